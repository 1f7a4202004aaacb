// Stand-in for a marker interface of a library merged into the app; it declares nothing.
package coroutine.context;

public interface ReleaseTask {
}
