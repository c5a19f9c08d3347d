/*
 * Feeds chat messages to a list view, choosing a row class by message type: text, image or file
 * items, each of which inflates its own view and binds the message at that position. Rows are
 * recycled by storing the item object as the view tag and reusing it only when the tag is of the
 * needed class. The message list can be swapped or cleared, and the layout mode is read from the
 * room configuration once, in the constructor.
 */
package apollo.uc.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelneto.mpush.client.ui.RoomActivity;
import com.pelneto.mpush.sdk.domain.Message;

import java.util.ArrayList;

public class RoomMessageAdapter extends BaseAdapter {
    private ArrayList<Message> messages;
    private Activity activity;
    private boolean showAvatar;
    /**
     * Read once from RoomConfigProvider at construction; later config changes are not picked up by
     * this adapter.
     */
    private int layoutMode;

    public RoomMessageAdapter(RoomActivity activity,
                              ArrayList<Message> messages, boolean showAvatar) {
        this.activity = activity;
        // A null list becomes an empty one, so getCount works before any messages arrive.
        if (messages == null) {
            this.messages = new ArrayList();
        } else {
            this.messages = messages;
        }
        this.showAvatar = showAvatar;
        layoutMode = RoomConfigProvider.getConfig(this.activity).getLayoutMode();
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so an id follows the position, not the message, when the
        // list changes.
        return arg0;
    }

    @Override
    public Object getItem(int arg0) {
        return messages.get(arg0);
    }

    /**
     * The reference is swapped without clearing the old list, so a list handed in earlier keeps
     * its contents for its other holders.
     */
    public synchronized void replaceMessages(ArrayList<Message> messages) {
        this.messages = messages;
    }

    /**
     * Empties the current list in place, unlike replaceMessages, so every other holder of this
     * same list sees it emptied.
     */
    public void clearMessages() {
        messages.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbstractMessageItem item = null;
        switch (messages.get(position).getType()) {
            case 1:
            case 22:
            case 31:
                // A recycled view is reused only if its tag is the same item class; e.g. a view
                // tagged TextMessageItem offered for a type 4 row is dropped and a new
                // RoomImageItem inflates a fresh view.
                if (convertView != null
                        && convertView.getTag() instanceof TextMessageItem) {
                    item = (TextMessageItem) convertView.getTag();
                } else {
                    item = new TextMessageItem();
                    convertView = item.inflateView(activity);
                    convertView.setTag(item);
                }
                break;
            case 4:
                if (convertView != null
                        && convertView.getTag() instanceof RoomImageItem) {
                    item = (RoomImageItem) convertView.getTag();
                } else {
                    item = new RoomImageItem();
                    convertView = item.inflateView(activity);
                    convertView.setTag(item);
                }
                break;
            case 11:
            case 12:
            case 13:
            case 21:
                if (convertView != null
                        && convertView.getTag() instanceof FileMessageItem) {
                    item = (FileMessageItem) convertView.getTag();
                } else {
                    item = new FileMessageItem();
                    convertView = item.inflateView(activity);
                    convertView.setTag(item);
                }
                break;
            // Unknown types bind nothing and return convertView, or an empty view when it is null.
            default:
                if (convertView == null) {
                    convertView = new View(activity);
                }
                break;
        }
        // Only known types produce an item; each bind receives the message, its sender from
        // getFrom, this adapter, the activity and the avatar flag.
        if (item != null) {
            item.bind(messages.get(position), messages.get(position).getFrom(),
                    this, activity, showAvatar);
        }
        return convertView;
    }
}
