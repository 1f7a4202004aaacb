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
        TextView textView = (TextView) adminUserBinding.accountView;
        // The index counts down from the list size. With 10 users, position 0 shows 【10】 and the
        // last position shows 【1】.
        StringBuilder sbAppend = new StringBuilder("【").append(adminUserFragment.users.size() - position).append('】');
        String str2 = user.email;
        // Null email, vip and role values show as empty text.
        if (str2 == null) {
            str2 = "";
        }
        String str3 = user.vip;
        if (str3 == null) {
            str3 = "";
        }
        String str4 = user.role;
        if (str4 == null) {
            str4 = "";
        }
        textView.setText(sbAppend.append(str2).toString());
        ((TextView) adminUserBinding.channelView).setText(str3.isEmpty() || str4.isEmpty() ? str3.concat(str4) : str3 + " · " + str4);
        DateTimeValue dateTimeValue = user.createdAt;
        String createdText = dateTimeValue != null ? DateTimeValue.formatChineseDate(dateTimeValue) : "";
        ((TextView) adminUserBinding.createdView).setText(createdText);
        DateTimeValue dateTimeValue2 = user.lastLoginAt;
        String lastLoginText = dateTimeValue2 != null ? DateTimeValue.formatChineseDate(dateTimeValue2) : "";
        ((TextView) adminUserBinding.nameView).setText(lastLoginText);
        String str5 = user.channel;
        ((TextView) adminUserBinding.nicknameView).setText(str5);
        String str;
        // An age of zero or fewer days shows nothing, not "0天".
        if (user.getActiveDays() > 0L) {
            str = user.getActiveDays() + "天";
        } else {
            str = "";
        }
        ((TextView) adminUserBinding.userDaysView).setText(str);
        NoOpClickListener noOpClickListener = new NoOpClickListener();
        adminUserViewHolder.itemView.setOnClickListener(noOpClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.admin_user_item, parent, false);
        return new AdminUserViewHolder(inflate);
    }
}
