// Stand-in for Material's ClearTextEndIconDelegate (com.google.android.material.textfield, package-private).
package textfield;

public interface ClearTextEndIconDelegate {
    void setIconVisible(boolean visible);
}
