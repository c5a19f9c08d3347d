/*
 * Shows User entries for picking users. Each row has a name, an optional job and department row,
 * an optional check mark and an avatar. BaseTurboAdapter calls convert for each row, which casts
 * the item and hands it to bindUser. The view type comes from each user's getType, but every type
 * uses the same UserViewHolder layout. The check image depends on showCheck, on selectedUsers and
 * on each user's own checked flag. Without a usable head icon, the avatar shows the last two
 * characters of the user's name.
 */
package apollo.uc.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import cc.solart.turbo.BaseViewHolder;

import com.pelneto.middleware.imageloader.MImageLoaderHelper;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.client.ui.view.CircleImageView;
import com.pelneto.mpush.client.ui.view.RoundedTransformation;
import com.pelneto.mpush.sdk.domain.User;

import java.util.ArrayList;

public class UserSelectAdapter extends BaseTurboAdapter {

    /**
     * Compared with each row by display name, not by object identity.
     */
    private ArrayList<User> selectedUsers = new ArrayList<>();
    private boolean showCheck;
    /**
     * Chooses between the single-select image and the plain oval when a row matches an entry in
     * selectedUsers.
     */
    private boolean singleSelect;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindUser(holder, (User) item);
    }

    public UserSelectAdapter(Context context, ArrayList<User> data,boolean showCheck) {
        super(context, data);
        context.getResources().obtainTypedArray(R.array.avatars);
        this.showCheck = showCheck;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The user's type becomes the row view type, so rows are recycled only among users of the
        // same type.
        return ((User) getItem(position)).getType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new UserViewHolder(inflateItemView(R.layout.mpush_adapter_at_user_item, parent));
    }

    protected void bindUser(BaseViewHolder holder, User user) {
        if (holder instanceof UserViewHolder) {
            UserViewHolder viewHolder = (UserViewHolder) holder;
            viewHolder.nameView.setText(user.getUserName());
            // Setting the oval first gives every row a defined check image before the branches
            // below change it.
            viewHolder.checkView.setImageResource(R.drawable.mpush_staff_oval);
            // The bottom row is hidden only when both job and department are empty; otherwise it is
            // set visible, so a recycled row shows it again.
            if (TextUtils.isEmpty(user.getJob()) && TextUtils.isEmpty(user.getDepart_name())) {
                viewHolder.bottomLayout.setVisibility(View.GONE);
            } else {
                viewHolder.bottomLayout.setVisibility(View.VISIBLE);
                viewHolder.jobView.setText(user.getJob());
                viewHolder.departView.setText(user.getDepart_name());
            }

            if (showCheck) {
                viewHolder.checkView.setVisibility(View.VISIBLE);
                // The loop stops at the first display-name match, and each non-matching entry
                // before it sets the image from the row's own checked flag. With entries A and B
                // and row B, the row ends with the single-select or oval image. With no match, it
                // ends with the flag-based image from the last entry.
                if (selectedUsers.size() > 0) {
                    for (User users : selectedUsers) {
                        if (users.getDisplayName().equals(user.getDisplayName())) {
                            if (singleSelect) {
                                viewHolder.checkView.setImageResource(R.drawable.mpush_staff_selected2);
                            } else {
                                viewHolder.checkView.setImageResource(R.drawable.mpush_staff_oval);
                            }
                            break;
                        } else if (user.isChecked()) {
                            viewHolder.checkView.setImageResource(R.drawable.mpush_staff_selected);
                        } else {
                            viewHolder.checkView.setImageResource(R.drawable.mpush_staff_oval);
                        }
                    }
                } else {
                    // With nothing selected, the image follows only the user's own checked flag.
                    if (user.isChecked()) {
                        viewHolder.checkView.setImageResource(R.drawable.mpush_staff_selected);
                    } else {
                        viewHolder.checkView.setImageResource(R.drawable.mpush_staff_oval);
                    }
                }
            } else {
                viewHolder.checkView.setVisibility(View.GONE);
            }
            String imgUrl = user.getHeadIcon();
            // The head icon counts as missing when it is empty, is the literal text "null", or
            // contains one fixed file name; in those cases text is drawn instead of a photo.
            if (TextUtils.isEmpty(imgUrl) || imgUrl.contains("7679fdc7464ae1043a4ea21a3230e67e.png")
                    || imgUrl.equals("null")) {
                // Clearing the image and background first stops a recycled row from showing the
                // previous user's photo behind the text.
                viewHolder.avatarView.setImageResource(0);
                viewHolder.avatarView.setBackground(null);
                String display = user.getUserName();
                if (!TextUtils.isEmpty(display)) {
                    if (display.length() >= 2) {
                        // Keeps the last two characters, so "ABCD" gives "CD"; a one-character
                        // name is shown whole.
                        display = display.substring(display.length() - 2, display.length());
                    }
                    viewHolder.avatarView.setText(display);
                } else {
                    viewHolder.avatarView.setText("");
                }
                // Loads the round single-user background drawable, with a RoundedTransformation in
                // the gray color, as the backdrop for the text.
                MImageLoaderHelper.getInstance().loadImage(mContext, R.drawable.mpush_room_icon_single_bg, R.drawable.mpush_room_icon_single_bg, R.drawable.mpush_room_icon_single_bg, viewHolder.avatarView, new BitmapTransformation[]{new RoundedTransformation(mContext, mContext.getResources().getColor(R.color.mpush_room_gray_20), 1)});
            } else {
                // The text is cleared so a recycled row's initials do not sit over the loaded
                // photo.
                viewHolder.avatarView.setText("");
                viewHolder.avatarView.setImageResource(0);
                viewHolder.avatarView.setBackground(null);
                AvatarLoader.loadAvatar(mContext, imgUrl, viewHolder.avatarView);
            }
        }
    }

    /**
     * Holds the item views, looked up once per inflated row, so bindUser does not search the
     * layout on every bind.
     */
    class UserViewHolder extends BaseViewHolder {

        ImageView checkView;
        CircleImageView avatarView;
        TextView nameView;
        TextView jobView;
        TextView departView;
        LinearLayout bottomLayout;

        public UserViewHolder(View itemView) {
            super(itemView);
            checkView = (ImageView) findViewById(R.id.mpush_contact_item_check);
            avatarView = (CircleImageView) findViewById(R.id.mpush_contact_item_avatar);
            nameView = (TextView) findViewById(R.id.mpush_contact_item_name);
            jobView = (TextView) findViewById(R.id.mpush_contact_item_job);
            departView = (TextView) findViewById(R.id.mpush_contact_item_depart);
            bottomLayout = (LinearLayout) findViewById(R.id.mpush_contact_bottom);
        }
    }
}
