/*
 * Shows the members of one chat room in a grid and keeps that grid in step with the local
 * database, the server and group push broadcasts. bindViews reads the room id from the intent,
 * gets the DAOs, starts a first reloadMembers and attaches the adapter. initData then resolves the
 * current user and fetches the room from the server, reloading on success. reloadMembers runs a
 * MemberLoadTask on the thread pool; its callback swaps in the new list and posts message 1 so the
 * handler hands it to the adapter on the UI thread. Tapping the add or delete tile opens a staff
 * picker, whose result onActivityResult turns into an invite or kick call followed by another
 * reload.
 */
package com.pelneto.mpush.client.ui;

import apollo.uc.ui.DatabaseManager;
import apollo.uc.ui.MemberLoadTask;
import apollo.uc.ui.RoomMemberAdapter;
import apollo.uc.ui.RoomUserDao;
import apollo.uc.ui.UserDao;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.client.ui.view.GroupMemberGridView;
import com.pelneto.mpush.client.ui.view.NavBarItem;
import com.pelneto.mpush.client.ui.view.NavBarLayout;
import com.pelneto.mpush.client.ui.view.NavBarMenu;
import com.pelneto.mpush.client.ui.view.MenuProvider;
import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.domain.Room;
import com.pelneto.mpush.sdk.domain.RoomUser;
import com.pelneto.mpush.sdk.domain.User;
import com.pelneto.router.RouteBuilder;
import com.pelneto.router.Router;

import java.util.ArrayList;
import java.util.List;

import ly.count.android.sdk.O0000Oo;

public class RoomAllMembersActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Grid that shows the members list through the adapter; clicks on it go to the add tile, the
     * delete tile or a member's detail page.
     */
    private GroupMemberGridView memberGrid;

    /**
     * Built with the initial members list. Later reloads assign a new list object, so the handler
     * must pass each new list in through replaceUsers.
     */
    private RoomMemberAdapter adapter;

    private String roomId;

    private Room room;

    /**
     * Both DAOs are assigned in bindViews. initData and the push handler use them, so those paths
     * rely on initWidgets having run first.
     */
    private RoomUserDao roomUserDao;

    private UserDao userDao;

    /**
     * Recomputed in reloadMembers only when the room has a non-empty owner. Otherwise it keeps its
     * earlier value.
     */
    private boolean isOwner = false;

    /**
     * Set in initData from the stored user record, or rebuilt from the saved login user when no
     * record exists. Its id is kept out of the delete picker list.
     */
    public User currentUser;

    /**
     * 成员列表
     */
    private ArrayList<User> members = new ArrayList<User>();

    /**
     * RESULT_REFRESH and RESULT_EDIT are compared against the request code, not the result code,
     * in onActivityResult.
     */
    public static int RESULT_REFRESH = 1;

    public static int RESULT_EDIT = 2;

    public static int RESULT_CHANGED = 10;

    /**
     * A member whose head icon is this value is treated by the click handler as the add tile
     * rather than a person. DEL_ICON_TAG plays the same role for the delete tile.
     */
    public static String ADD_ICON_TAG = "mpush-add";

    public static String DEL_ICON_TAG = "mpush-del";

    public static int FROM_ADD = 2;
    public static int FROM_DELETE = 3;

    /**
     * Same values as the literal request codes used when launching the picker and in the kick
     * branch of onActivityResult.
     */
    public static int REQUEST_ADD = 999;
    public static int REQUEST_DELETE = 998;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    adapter.replaceUsers(members);
                    adapter.notifyDataSetChanged();
                    break;
            }

            super.handleMessage(msg);
        }

    };

    @Override
    protected boolean needReceiver() {
        return true;
    }

    @Override
    protected void addFilters(IntentFilter filter) {

        // Only these three group actions reach onPushMessage, so other broadcasts are never seen
        // by this screen.
        filter.addAction("NOTIFY_GROUP_DEL");
        filter.addAction("NOTIFY_GROUP_INVITE");
        filter.addAction("NOTIFY_GROUP_CHANGE_KICK");
    }

    @Override
    public void onPushMessage(String action, int id, Bundle extras) {

        // Broadcasts about other rooms fall straight through to the superclass call.
        if (extras.getString("roomId").equals(room.getRoomId())) {
            if (action.equals("NOTIFY_GROUP_CHANGE_KICK")) {
                // When the current user is kicked, local messages, the room record and this room's
                // member rows are all removed before the screen closes.
                DatabaseManager.getInstance(RoomAllMembersActivity.this).getMessageStore().deleteMessages(room.getRoomId());
                DatabaseManager.getInstance(RoomAllMembersActivity.this).getRoomRepository().deleteRoom(room.getRoomId());
                if (roomUserDao.queryByRoomIdAndUserId(room.getRoomId(), currentUser.getUserId()) != null) {
                    roomUserDao.deleteByRoomId(room.getRoomId());
                }
                finish();
            } else if (action.equals("NOTIFY_GROUP_DEL")) {
                // Deleted users arrive as a list in the extras. Each user's room row is removed
                // only if it exists, then the grid is reloaded from the database.
                List<User> users = (List<User>) extras.get("BUNDLE_GROUP_DEL");
                for (int m = 0; m < users.size(); m++) {
                    User u = users.get(m);
                    if (roomUserDao.queryByRoomIdAndUserId(room.getRoomId(), u.getUserId()) != null) {
                        roomUserDao.deleteByRoomIdAndUserId(room.getRoomId(), u.getUserId());
                    }
                }
                reloadMembers();
                adapter.notifyDataSetChanged();
            } else if (action.equals("NOTIFY_GROUP_INVITE")) {
                // Invited users are upserted twice: once as a user record keyed by id, and once as
                // a room membership row. The row takes its display name from the user name and has
                // notifications turned on.
                List<User> users = (List<User>) extras.get("BUNDLE_GROUP_INVITE");
                for (int m = 0; m < users.size(); m++) {
                    User u = users.get(m);
                    if (userDao.findUser(u.getUserId()) != null) {
                        userDao.updateUser(u.getUserId(), u);
                    } else {
                        userDao.saveUser(u);
                    }

                    RoomUser ru = roomUserDao.queryByRoomIdAndUserId(room.getRoomId(), u.getUserId());
                    if (ru == null) {
                        ru = new RoomUser();
                        ru.setRoomId(room.getRoomId());
                        ru.setUserId(u.getUserId());
                        ru.setDisplayName(u.getUserName());
                        ru.setNotify(true);
                        roomUserDao.insert(ru);
                    } else {
                        ru.setRoomId(room.getRoomId());
                        ru.setUserId(u.getUserId());
                        ru.setDisplayName(u.getUserName());
                        ru.setNotify(true);
                        roomUserDao.update(ru);
                    }
                }
                reloadMembers();
                adapter.notifyDataSetChanged();
            }
        }

        // Runs for every action, including the kick case after finish has been requested.
        super.onPushMessage(action, id, extras);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void setupNavBar(NavBarLayout navBar) {
        NavBarLayout nb = (NavBarLayout) findViewById(R.id.mpush_layout_nav_bar);
        nb.setHomeAsUp(this);
        nb.setTitle(R.string.mpush_group_num_title);
        nb.setBackgroundColor(getResources().getColor(R.color.mpush_white));
        nb.setTitleColor(getResources().getColor(R.color.mpush_black));
        nb.setThemeColor(getResources().getColor(R.color.mpush_white));

        nb.setHomeBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The provider returns an empty menu and accepts no item, so the bar shows only the title
        // and the back button.
        nb.setNavBarMenuListener(new com.pelneto.mpush.client.ui.view.MenuProvider() {
            @Override
            public NavBarMenu getMenu() {
                return new NavBarMenu();
            }

            @Override
            public boolean accept(NavBarItem item) {
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        currentUser = userDao.findUser(ChatApi.getSavedUserId(this));
        if (currentUser == null) {
            currentUser = new User();
            currentUser.setUserId(ChatApi.getSavedUser(this).getUserId());
            currentUser.setUserName(ChatApi.getSavedUser(this).getUserName());
            currentUser.setHeadIcon(ChatApi.getSavedUser(this).getHeadIcon());
        }

        // The server fetch refreshes the locally stored room. Only after it succeeds does
        // reloadMembers see a room it may have skipped at startup; on failure the error text is
        // shown in a toast.
        ChatApi.fetchRoom(this, roomId, new ChatApi.FetchRoomCallback() {

            @Override
            public void onResult(final boolean success, final String errMsg) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (success) {
                            reloadMembers();
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(RoomAllMembersActivity.this, errMsg, true);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initWidgets() {
        bindViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mpush_activity_room_allmembers;
    }

    private void bindViews() {

        // Must run before reloadMembers and initData, since both read these DAOs.
        roomUserDao = DatabaseManager.getInstance(this).getRoomUserDao();
        userDao = DatabaseManager.getInstance(this).getUserDao();

        roomId = this.getIntent().getStringExtra("roomId");
        // A missing room id aborts creation here, so every later step can assume roomId is set.
        if (TextUtils.isEmpty(roomId)) {
            throw new RuntimeException("No MXSession.");
        }

        if (TextUtils.isEmpty(roomId)) {
            finish();
        }

        // Loading starts before the adapter exists. This is workable because results are applied
        // only through the handler.
        reloadMembers();

        memberGrid = (GroupMemberGridView) findViewById(R.id.mpush_room_allmembers_grid);
        memberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                if (members.get(position).getHeadIcon() == ADD_ICON_TAG) {
                    //跳转到员工选择
                    Bundle buddle = new Bundle();
                    ArrayList<String> list = new ArrayList<>();
                    // Every member with a non-empty id is sent as an "id,name,icon" string, so the
                    // add and delete tiles are left out when they carry no id. The picker can then
                    // mark who is already in the room.
                    for (User u : members
                            ) {
                        if (!TextUtils.isEmpty(u.getUserId())) {
                            list.add(u.getUserId() + "," + u.getUserName() + "," + u.getHeadIcon());
                        }
                    }
                    buddle.putInt("from", FROM_ADD);

                    buddle.putSerializable("persons", list);
                    buddle.putBoolean("mpush", true);
                    Router.getInstance();
                    String staffActivity = (String) Router.getRouteMap().get("StaffActivity");
                    // Request code 999 equals REQUEST_ADD, which onActivityResult uses to pick the
                    // invite branch.
                    RouteBuilder.with(RoomAllMembersActivity.this).requestCode(999)
                            .extras(buddle).navigate(staffActivity);
                    O0000Oo.O000000o("mpush_im_detail_add", 1);
                } else if (members.get(position).getHeadIcon() == DEL_ICON_TAG) {
                    //跳转到员工选择
                    Bundle buddle = new Bundle();
                    ArrayList<String> list = new ArrayList<>();
                    for (User u : members
                            ) {
                        // Unlike the add list, the current user is also excluded here, so the
                        // delete picker never offers yourself.
                        if (!TextUtils.isEmpty(u.getUserId()) && !u.getUserId().equals(currentUser.getUserId())) {
                            list.add(u.getUserId() + "," + u.getUserName() + "," + u.getHeadIcon());
                        }
                    }
                    buddle.putInt("from", FROM_DELETE);
                    buddle.putSerializable("persons", list);
                    buddle.putBoolean("mpush", true);
                    Router.getInstance();
                    String staffActivity = (String) Router.getRouteMap().get("StaffActivity");
                    RouteBuilder.with(RoomAllMembersActivity.this).requestCode(998)
                            .extras(buddle).navigate(staffActivity);
                    O0000Oo.O000000o("mpush_im_detail_del", 1);
                } else {
                    // Any other tile is treated as a real member and opens that user's detail
                    // page.
                    openStaffDetail(members.get(position).getUserId());
                }

            }
        });

        adapter = new RoomMemberAdapter(this, members, R.layout.mpush_room_activity_detail_user);
        memberGrid.setAdapter(adapter);

    }

    private void openStaffDetail(String userId) {
        Bundle bundle = new Bundle();
        // The user id is passed under the key "username", which is the key the detail route
        // receives here.
        bundle.putString("username", userId);
        bundle.putBoolean("mpush", true);
        Router.getInstance().open(this, "StaffDetailActivity", bundle);
    }


    private void reloadMembers() {

        // Clearing happens at once, but the adapter is only told when the loader posts its result.
        // The grid keeps drawing the old list until then.
        members.clear();
        roomId = this.getIntent().getStringExtra("roomId");
        if (TextUtils.isEmpty(roomId)) {
            finish();
        }
        // A room not yet stored locally is skipped here; the reload after the fetch in initData
        // picks it up.
        room = DatabaseManager.getInstance(this).getRoomRepository().findRoom(roomId);
        // Returning here leaves members empty and the title unchanged.
        if (room == null) {
            return;
        }

        if (!TextUtils.isEmpty(room.getOwner())) {
            isOwner = room.getOwner().equals(ChatApi.getSavedUserId(this));
        }
        // The second parameter is "0" for the owner and "1" for anyone else, so the loader can
        // tell the two apart.
        String[] params = new String[]{roomId, isOwner ? "0" : "1"};
        MemberLoadTask task = new MemberLoadTask(this, 9999, new MemberLoadTask.MemberLoadCallback() {
            @Override
            public void onMembersLoaded(ArrayList<User> users) {

            }

            @Override
            public void onVisibleMembersLoaded(ArrayList<User> users) {
                if (isOwner) {
                    // The count subtracts two entries for the owner and one for others, which
                    // matches the add and delete tiles the click handler recognises. For example,
                    // an owner with 7 loaded entries sees 5.
                    navBar.setTitle(getString(R.string.mpush_group_num_show, (users.size() - 2)));
                } else {
                    navBar.setTitle(getString(R.string.mpush_group_num_show, (users.size() - 1)));
                }
                // The new list replaces the field, and the handler then gives this same object to
                // the adapter on the UI thread.
                members = users;

                handler.sendEmptyMessage(1);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);

    }

    @Override
    public void onClick(View v) {

    }

    private void reloadRoom() {
        // Updates only the cached room record. The member list is rebuilt by the reload in
        // onResume, which runs after a returning result.
        room = DatabaseManager.getInstance(this).getRoomRepository().findRoom(roomId);
    }

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, including after the picker or the detail page
        // closes.
        reloadMembers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            List<String> persons = data.getStringArrayListExtra("persons");
            List<User> users = new ArrayList<User>();
            for (String person : persons) {
                // Each returned entry is split into id (before the first comma), icon (after the
                // last comma) and name (everything between); fewer than two commas throws.
                int first = person.indexOf(',');
                // For example, "42,Li, Ming,a.png" gives id "42", name "Li, Ming" and icon
                // "a.png".
                int last = person.lastIndexOf(',');
                User u = new User();
                u.setUserId(person.substring(0, first));
                u.setUserName(person.substring(first + 1, last));
                u.setHeadIcon(person.substring(last + 1));
                users.add(u);
            }
            if (requestCode == REQUEST_ADD) {
                // The server call's result comes back off the UI thread. The grid reloads only on
                // success, and failures are dropped without a message.
                ChatApi.invitePersons(this, roomId, users, currentUser, new ChatApi.InvitePersonCallback() {

                    @Override
                    public void onResult(final boolean success, String errMsg) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (success) {
                                    reloadMembers();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
            } else if (requestCode == 998) {
                // Request code 998 matches the delete tile launch, so the selected users are
                // removed from the room.
                ChatApi.kickPersons(this, roomId, users, currentUser, new ChatApi.KickPersonCallback() {

                    @Override
                    public void onResult(final boolean success, String errMsg) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (success) {
                                    reloadMembers();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
            }
        } else if (resultCode == RoomAllMembersActivity.RESULT_CHANGED) {
            // A changed result under either code just refreshes the cached room record.
            if (requestCode == RoomAllMembersActivity.RESULT_REFRESH) {
                reloadRoom();
            } else if (requestCode == RoomAllMembersActivity.RESULT_EDIT) {
                reloadRoom();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

    }
}
