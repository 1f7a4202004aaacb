/*
 * Shows the users held by AdminUserFragment, one AdminUserViewHolder row per entry. It reads the
 * fragment's users list directly in count and bind rather than keeping a copy. Each row shows a
 * numbered email, VIP and role, creation and last-login dates, channel and active days, and
 * tapping a row does nothing.
 */
package app.settings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardanex.R;
import com.ixrenia.common.ui.settings.AdminUserFragment;

import app.databinding.AdminUserBinding;
import app.models.UserAdminProfile;
import app.repository.DateTimeValue;

public final class AdminUserAdapter extends RecyclerView.Adapter {
    public final AdminUserFragment fragment;

    public AdminUserAdapter(AdminUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        return this.fragment.users.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdminUserViewHolder adminUserViewHolder = (AdminUserViewHolder) holder;
        AdminUserFragment adminUserFragment = this.fragment;
        UserAdminProfile user = (UserAdminProfile) adminUserFragment.users.get(position);
        AdminUserBinding adminUserBinding = adminUserViewHolder.binding;
        TextView accountView = adminUserBinding.accountView;
        // Numbers count down from the list size: with 5 users, position 0 shows 【5】 and position 4
        // shows 【1】.
        StringBuilder accountText = new StringBuilder("【").append(adminUserFragment.users.size() - position).append('】');
        String email = user.email;
        if (email == null) {
            email = "";
        }
        String vip = user.vip;
        if (vip == null) {
            vip = "";
        }
        String role = user.role;
        if (role == null) {
            role = "";
        }
        accountView.setText(accountText.append(email).toString());
        // The separator is added only when both parts are non-empty; otherwise concat yields
        // whichever one exists, or an empty string.
        adminUserBinding.vipRoleView.setText(vip.isEmpty() || role.isEmpty() ? vip.concat(role) : vip + " · " + role);
        DateTimeValue createdAt = user.createdAt;
        String createdText = createdAt != null ? DateTimeValue.formatChineseDate(createdAt) : "";
        adminUserBinding.createdView.setText(createdText);
        DateTimeValue lastLoginAt = user.lastLoginAt;
        String lastLoginText = lastLoginAt != null ? DateTimeValue.formatChineseDate(lastLoginAt) : "";
        adminUserBinding.lastLoginView.setText(lastLoginText);
        String channel = user.channel;
        adminUserBinding.channelView.setText(channel);
        String activeDaysText;
        // Zero or negative active days leave the field empty instead of showing a count.
        if (user.getActiveDays() > 0L) {
            activeDaysText = user.getActiveDays() + "天";
        } else {
            activeDaysText = "";
        }
        adminUserBinding.userDaysView.setText(activeDaysText);
        NoOpClickListener noOpClickListener = new NoOpClickListener();
        // A fresh no-op listener is set on every bind, so a reused row keeps no earlier action.
        adminUserViewHolder.itemView.setOnClickListener(noOpClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_user_item, parent, false);
        return new AdminUserViewHolder(itemView);
    }
}
