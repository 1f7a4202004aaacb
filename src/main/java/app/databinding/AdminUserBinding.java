package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The admin list's row (layout admin_user_item); AdminUserViewHolder looks its views up. */
public final class AdminUserBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView accountView;
    public final TextView channelView;
    public final TextView createdView;
    public final TextView nameView;
    public final TextView nicknameView;
    public final TextView userDaysView;

    public AdminUserBinding(ConstraintLayout rootView, TextView accountView, TextView channelView, TextView createdView,
            TextView nameView, TextView nicknameView, TextView userDaysView) {
        this.rootView = rootView;
        this.accountView = accountView;
        this.channelView = channelView;
        this.createdView = createdView;
        this.nameView = nameView;
        this.nicknameView = nicknameView;
        this.userDaysView = userDaysView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
