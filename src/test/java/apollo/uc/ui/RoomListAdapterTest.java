package apollo.uc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelneto.mpush.ChatTestCase;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.sdk.domain.Room;
import com.pelneto.mpush.widget.slide.SlideActionListener;
import com.pelneto.mpush.widget.slide.SlideItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RoomListAdapterTest extends ChatTestCase {

    @Test
    public void pinnedFirstWithUnreadCountsAndSwipeActions() {
        RoomRepository rooms = DatabaseManager.getInstance(app).getRoomRepository();
        String li = room(Collections.singletonList(user("20180001", "李四")));
        String wang = room(Collections.singletonList(user("20180002", "王五")));
        String group = room(Arrays.asList(user("20180001", "李四"), user("20180002", "王五")));
        rooms.updateLastMessageWithUnread(li, "", 3000, 3);
        rooms.updateLastMessageWithUnread(wang, "", 2000, 0);
        rooms.updateLastMessageWithUnread(group, "", 1000, 150);
        rooms.updateTop(group, 1000, true);

        final ArrayList<Room> loaded = new ArrayList<>();
        final long[] total = {-1};
        new RoomLoadTask(app, new RoomLoadTask.RoomLoadCallback() {
            @Override
            public void onRoomsLoaded(ArrayList<Room> list) {
                loaded.addAll(list);
            }

            @Override
            public void onUnreadTotalLoaded(long count) {
                total[0] = count;
            }
        }).execute("10");
        waitFor(() -> total[0] >= 0);
        assertEquals(153, total[0]);
        assertEquals(Arrays.asList(group, li, wang), Arrays.asList(loaded.get(0).getRoomId(), loaded.get(1).getRoomId(), loaded.get(2).getRoomId()));

        RoomListAdapter adapter = new RoomListAdapter(app, loaded);
        final int[] clicked = {-1, -1};
        adapter.setActionListener(new SlideActionListener() {
            @Override
            public void onItemSlideClick(SlideItem item, View view, int position) {
            }

            @Override
            public void onItemClick(SlideItem item, View view, int position) {
                clicked[0] = view.getId();
                clicked[1] = position;
            }
        });
        FrameLayout parent = new FrameLayout(app);
        View top = adapter.getView(0, null, parent);
        assertEquals("99+", text(top, R.id.mpush_list_item_unread_count));
        assertEquals("取消置顶", text(top, R.id.mpush_room_list_item_top));
        View second = adapter.getView(1, null, parent);
        assertEquals("3", text(second, R.id.mpush_list_item_unread_count));
        assertEquals("李四", text(second, R.id.rl_item_name));
        assertEquals(View.INVISIBLE, adapter.getView(2, null, parent).findViewById(R.id.mpush_list_item_unread_count).getVisibility());

        second.findViewById(R.id.mpush_room_list_item_delete).performClick();
        assertEquals(R.id.mpush_room_list_item_delete, clicked[0]);
        assertEquals(1, clicked[1]);
        top.findViewById(R.id.mpush_room_list_item_top).performClick();
        assertEquals(R.id.mpush_room_list_item_top, clicked[0]);
        assertEquals(0, clicked[1]);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
