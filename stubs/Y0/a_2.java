// Stand-in for androidx.viewbinding.ViewBinding (R8-renamed): b() is getRoot().
package Y0;

import android.view.View;

public interface a_2 extends androidx.viewbinding.ViewBinding {
    View b();

    @Override
    default View getRoot() {
        return b();
    }
}
