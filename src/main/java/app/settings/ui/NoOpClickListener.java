/*
 * Click listener that ignores every click, for rows without an action.
 */
package app.settings.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
