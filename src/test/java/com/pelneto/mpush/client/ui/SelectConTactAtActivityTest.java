package com.pelneto.mpush.client.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelneto.mpush.ChatTestCase;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.sdk.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelectConTactAtActivityTest extends ChatTestCase {

    @Test
    public void searchesTheMembersAndReturnsTheChosen() {
        String roomId = room(Arrays.asList(user("20180001", "李四"), user("20180002", "王五"), user("20180003", "王小二")));
        Intent intent = new Intent(app, SelectConTactAtActivity.class).putExtra("roomId", roomId);
        SelectConTactAtActivity screen = Robolectric.buildActivity(SelectConTactAtActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.mpush_at_somebody_listview);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        ((EditText) screen.findViewById(R.id.search_header)).setText("王");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((ViewGroup) screen.findViewById(R.id.mpush_layout_nav_bar_action)).getChildAt(0).performClick();

        assertEquals(6, shadowOf(screen).getResultCode());
        ArrayList<User> chosen = (ArrayList<User>) shadowOf(screen).getResultIntent().getSerializableExtra("users");
        assertEquals(1, chosen.size());
        assertEquals("王五", chosen.get(0).getUserName());
    }
}
