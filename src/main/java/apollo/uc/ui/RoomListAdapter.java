package apollo.uc.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneto.middleware.imageloader.MImageLoaderHelper;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.client.ui.view.CircleImageView;
import com.pelneto.mpush.sdk.domain.Room;
import com.pelneto.mpush.widget.slide.SlideAdapter;
import com.pelneto.mpush.widget.slide.SlideTouchView;

import java.util.ArrayList;
import java.util.Date;

public class RoomListAdapter extends SlideAdapter {

    private final int[] avatarIds;
    private ArrayList<Room> rooms;

    private Context context;


    public RoomListAdapter(Context context, ArrayList<Room> rooms) {
        this.context = context;
        if (rooms == null) {
            this.rooms = new ArrayList<>();
        } else {
            this.rooms = rooms;
        }

        TypedArray avatars = context.getResources()
                .obtainTypedArray(R.array.avatars);
        int count = avatars.length();
        this.avatarIds = new int[count];
        for (int i = 0; i < avatarIds.length; i++)
            avatarIds[i] = avatars.getResourceId(i, 0);
        avatars.recycle();

    }

    @Override
    public Object getItem(int i) {
        return rooms.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public int[] getClickableIds() {
        return new int[]{R.id.mpush_room_list_item_delete,
                R.id.mpush_room_list_item_top};
    }


    public synchronized void replaceRooms(final ArrayList<Room> rooms) {
        this.rooms.clear();
        this.rooms = rooms;
    }

    public ArrayList<Room> getRooms() {
        return rooms;
    }

    RoomViewHolder holder;

    @Override
    public View getView(int arg0, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.mpush_adapter_roomlist, parent, false);
            holder = new RoomViewHolder();
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.rl_item_icon);

            holder.timeView = (TextView) convertView.findViewById(R.id.rl_item_time);
            holder.roomNameView = (TextView) convertView.findViewById(R.id.rl_item_name);
            holder.lastMsgType = (TextView) convertView.findViewById(R.id.mpush_list_item_last_msg_type);
            holder.lastMsgView = (TextView) convertView.findViewById(R.id.rl_item_lastmsg);
            holder.topLabel = (TextView) convertView.findViewById(R.id.mpush_room_list_item_top);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.room_back_item);
            holder.slideView = (SlideTouchView) convertView.findViewById(R.id.mpush_room_list_item_slideview);
            holder.unreadView = (TextView) convertView.findViewById(R.id.mpush_list_item_unread_count);
            convertView.setTag(holder);
            bindItem(holder.slideView);
        } else {
            holder = (RoomViewHolder) convertView.getTag();
        }
        if (rooms.get(arg0).getType() == Room.TYPE_BROADCAST) {
            holder.slideView.setVisibility(View.GONE);
        } else {
            holder.slideView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(rooms.get(arg0).getHeadIcon()) && !rooms
                .get(arg0)
                .getHeadIcon()
                .contains("7679fdc7464ae1043a4ea21a3230e67e.png") && !rooms.get(arg0)
                .getHeadIcon()
                .equals("null")) {
            holder.avatar.setText("");
            holder.avatar.setText("");
            holder.avatar.setImageResource(0);
            holder.avatar.setBackground(null);
            AvatarLoader.loadAvatar(context, rooms.get(arg0).getHeadIcon(), holder.avatar);
        } else {
            if (rooms.get(arg0).getType() == Room.TYPE_GROUP) {
                holder.avatar.setText("");
                MImageLoaderHelper.getInstance()
                        .loadImage(context,
                                R.drawable.mpush_room_icon_group_bg,
                                R.drawable.mpush_room_icon_group_bg,
                                R.drawable.mpush_room_icon_group_bg,
                                holder.avatar);
            } else if (rooms.get(arg0).getType() == Room.TYPE_SINGLE) {
                String name = rooms.get(arg0).getRoomName();
                holder.avatar.setText("");
                MImageLoaderHelper.getInstance()
                        .loadImage(context,
                                R.drawable.mpush_room_icon_single_bg,
                                R.drawable.mpush_room_icon_single_bg,
                                R.drawable.mpush_room_icon_single_bg,
                                holder.avatar);
                if (!TextUtils.isEmpty(name)) {
                    if (name.length() >= 2) {
                        name = name.substring(name.length() - 2, name.length());
                    }
                    holder.avatar.setText(name);
                } else {
                    holder.avatar.setText("");
                }
            }
        }
        String timestr = null;
        if (rooms.get(arg0).getLastMessage() != null) {
            timestr = TimeFormatter.formatFriendly(TimeFormatter.formatDate(new Date(rooms.get(arg0)
                    .getLastMessage().getTime()), TimeFormatter.dateMinutePattern), TimeFormatter.dateMinutePattern);
        } else {
            timestr = TimeFormatter.formatFriendly(TimeFormatter.formatDate(new Date(rooms.get(arg0)
                    .getLastModify()), TimeFormatter.dateMinutePattern), TimeFormatter.dateMinutePattern);
        }
        holder.timeView.setText(timestr);
        holder.roomNameView.setText(rooms.get(arg0).getRoomName());

        if (rooms.get(arg0).getUnreadCount() != 0) {
            holder.unreadView.setText(String.valueOf(rooms.get(arg0).getUnreadCount() > 99 ? "99+" : rooms.get(arg0).getUnreadCount()));
            holder.unreadView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadView.setVisibility(View.INVISIBLE);
        }

        if (rooms.get(arg0).isTop()) {
            holder.itemLayout.setBackgroundResource(R.drawable.mpush_listitem_top_selector);
            holder.topLabel.setText(R.string.mpush_room_cancel_top);
        } else {
            holder.itemLayout.setBackgroundResource(R.drawable.mpush_listitem_selector);
            holder.topLabel.setText(R.string.mpush_room_top);
        }
        setItemPosition(holder.slideView, arg0);
        if (rooms.get(arg0).getLastMessage() != null) {
            try {
                if (rooms.get(arg0).getLastMessage()
                        .getType() == 4) {
                    holder.lastMsgView.setText("[图片]");
                } else if (rooms.get(arg0).getLastMessage()
                        .getType() == 1) {
                    SpannableStringBuilder spanText = FaceEmoticonHelper.buildFaceText(context, holder.lastMsgView, rooms
                            .get(arg0)
                            .getLastMessage()
                            .getContent().body);
                    holder.lastMsgView.setText(spanText);
                } else {
                    holder.lastMsgView.setText(rooms.get(arg0)
                            .getLastMessage()
                            .getContent().body);
                }
            } catch (Exception e) {
                holder.lastMsgView.setText("");
            }
        } else {
            holder.lastMsgView.setText("");
        }
        bindAtMark(arg0, holder.lastMsgType);
        return convertView;
    }

    private void bindAtMark(int position, TextView lastMsgType) {
        if (hasAtMe(position)) {
            lastMsgType.setVisibility(View.VISIBLE);
            SpannableStringBuilder textForAt = buildColoredText(R.string
                    .mpush_general_type_text_at);
            lastMsgType.setText(textForAt);
        } else {
            lastMsgType.setVisibility(View.GONE);
        }
    }

    private boolean hasAtMe(int position) {
        return rooms.get(position).isAtMe();
    }

    private SpannableStringBuilder buildColoredText(int stringId) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(context.getString(stringId));
        builder.setSpan(new ForegroundColorSpan(context.getResources()
                        .getColor(R.color.mpush_c_del)), 0,
                context.getString(stringId).length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    class RoomViewHolder {
        CircleImageView avatar;
        TextView timeView, roomNameView,
                lastMsgView, topLabel;
        LinearLayout itemLayout;
        TextView lastMsgType;
        SlideTouchView slideView;
        TextView unreadView;
    }
}
