// Stand-in for Material's DropdownMenuEndIconDelegate (com.google.android.material.textfield, package-private).
package textfield;

import android.widget.AutoCompleteTextView;

public abstract class DropdownMenuEndIconDelegate {
    public AutoCompleteTextView autoCompleteView;
    public boolean popupShowing;

    public abstract void setEndIconChecked(boolean checked);
}
