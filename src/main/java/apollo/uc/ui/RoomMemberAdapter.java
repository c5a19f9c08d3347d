/*
 * Supplies a list of users to a list or grid view, one inflated layoutRes row per user showing a
 * name and a round avatar. Two marker values in the head-icon field turn an entry into an add or
 * remove icon. Other entries get their picture loaded, or, with no usable URL, the last two
 * characters of their name over a plain round background. The adapter keeps and changes in place
 * the list it was given.
 */
package apollo.uc.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelneto.middleware.imageloader.MImageLoaderHelper;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.client.ui.RoomDetailActivity;
import com.pelneto.mpush.client.ui.view.CircleImageView;
import com.pelneto.mpush.client.ui.view.RoundedTransformation;
import com.pelneto.mpush.sdk.domain.User;

import java.util.List;

public class RoomMemberAdapter extends BaseAdapter {

    protected Context context;

    private LayoutInflater inflater;
    /**
     * The same list object the caller passed in; replaceUsers changes it in place, so the caller
     * sees the change too.
     */
    List<User> users;
    private int layoutRes;
    private final int[] avatarIds;
    /**
     * Holder of the row last passed through getView, stored as a field but only meaningful within
     * a single call.
     */
    MemberViewHolder holder;

    @Override
    public Object getItem(int arg0) {
        return users.get(arg0);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the ID, so an ID follows the position rather than the user after
        // replaceUsers.
        return arg0;
    }

    public RoomMemberAdapter(Context context, List<User> users, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.inflater = LayoutInflater.from(this.context);
        this.users = users;
        TypedArray avatars = context.getResources()
                .obtainTypedArray(R.array.avatars);
        int count = avatars.length();
        this.avatarIds = new int[count];
        for (int i = 0; i < avatarIds.length; i++)
            avatarIds[i] = avatars.getResourceId(i, 0);
        avatars.recycle();
    }


    /**
     * Copies into the existing list rather than swapping it, then notifies the view. Passing the
     * adapter's own list would clear it before the copy and leave it empty.
     */
    public void replaceUsers(List<User> users) {
        this.users.clear();
        for (User user : users) {
            this.users.add(user);
        }
        notifyDataSetChanged();
    }


    @Override
    public View getView(int arg0, View convertView, ViewGroup parent) {

        // Holder pattern: a new row is inflated without attaching it to the parent, because the
        // list view attaches it itself, and its views are cached in the row's tag. A recycled row
        // reads them back instead of searching again.
        if (convertView == null) {
            holder = new MemberViewHolder();
            convertView = inflater.inflate(layoutRes, parent, false);
            holder.name = convertView.findViewById(R.id.roomMembersAdapter_name);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.avatar_img);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }

        final User user = users.get(arg0);
        String iconUrl = user.getHeadIcon();

        holder.name.setText(user.getUserName());

        // The add and remove markers match only by exact equality with the constants from
        // RoomDetailActivity, and they show a local drawable instead of a picture. The name text
        // set above still applies to these entries.
        if (!TextUtils.isEmpty(iconUrl) && iconUrl.equals(RoomDetailActivity.ADD_MEMBER_TAG)) {

            holder.avatar.setBackground(null);
            holder.avatar.setImageResource(0);
            holder.avatar.setText(null);
            MImageLoaderHelper.getInstance()
                    .loadImage(context, R.drawable.mpush_room_activity_detail_add,
                            R.drawable.mpush_room_activity_detail_add,
                            R.drawable.mpush_room_activity_detail_add,
                            holder.avatar, new RoundedTransformation(context,
                                    context.getResources().getColor(R.color.mpush_room_gray_20), 1));


        } else if (!TextUtils.isEmpty(iconUrl) && iconUrl.equals(RoomDetailActivity.DEL_MEMBER_TAG)) {
            holder.avatar.setBackground(null);
            holder.avatar.setImageResource(0);
            holder.avatar.setText(null);
            MImageLoaderHelper.getInstance()
                    .loadImage(context, R.drawable.mpush_room_activity_detail_del,
                            R.drawable.mpush_room_activity_detail_del,
                            R.drawable.mpush_room_activity_detail_del,
                            holder.avatar, new RoundedTransformation(context,
                                    context.getResources().getColor(R.color.mpush_room_gray_20), 1));
        } else if (!TextUtils.isEmpty(iconUrl) && !iconUrl.contains(
                "7679fdc7464ae1043a4ea21a3230e67e.png") && !iconUrl.equals("null")) {
            holder.avatar.setText("");
            holder.avatar.setImageResource(0);
            holder.avatar.setBackground(null);
            AvatarLoader.loadAvatar(context, user.getHeadIcon(), holder.avatar);
        } else {
            // Fallback example: a user named "Alexander" shows "er"; a one-character name stays
            // whole, and an empty or null name shows no text.
            holder.avatar.setImageResource(0);
            holder.avatar.setBackground(null);

            String name = user.getUserName();
            if (!TextUtils.isEmpty(name)) {
                if (name.length() >= 2) {
                    name = name.substring(name.length() - 2, name.length());
                }
                holder.avatar.setText(name);
            } else {
                holder.avatar.setText("");
            }

            MImageLoaderHelper.getInstance()
                    .loadImage(context,
                            R.drawable.mpush_room_icon_single_bg,
                            R.drawable.mpush_room_icon_single_bg,
                            R.drawable.mpush_room_icon_single_bg,
                            holder.avatar,
                            new RoundedTransformation(context,
                                    context.getResources()
                                            .getColor(R.color.mpush_room_gray_20),
                                    1));
        }

        return convertView;
    }

    class MemberViewHolder {
        CircleImageView avatar;
        TextView name;
    }

}
