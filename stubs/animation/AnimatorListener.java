// Stand-in for an animation listener of a library merged into the app; only its type is used.
package animation;

public interface AnimatorListener {
}
