// Stand-in for a type of a library merged into the app (RunnableTask kind 7 switches it off).
package controls;

public interface StateController {
    void setActive(boolean active);
}
