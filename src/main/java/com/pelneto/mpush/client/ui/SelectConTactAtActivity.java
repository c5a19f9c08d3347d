/*
 * Lets the user pick members of a chat room and hands the picks back to the calling screen as the
 * activity result. initData sets up the stores, reads the room id from the intent, starts an async
 * load of the room's users, asks the server to sync the group and binds the list and search box.
 * Two lists are shared: allUsers holds every loaded member with its checked flag, and
 * selectedUsers holds the picks. The adapter shows either allUsers or a filtered copy of it. Group
 * push broadcasts for this room edit the local database and then trigger another sync and reload.
 */
package com.pelneto.mpush.client.ui;

import apollo.uc.ui.DatabaseManager;
import apollo.uc.ui.RoomRepository;
import apollo.uc.ui.RoomUserDao;
import apollo.uc.ui.LoadRoomUsersTask;
import apollo.uc.ui.UserDao;
import apollo.uc.ui.UserSelectAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import cc.solart.turbo.OnItemClickListener;

import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.client.ui.view.MenuProvider;
import com.pelneto.mpush.client.ui.view.NavBarItem;
import com.pelneto.mpush.client.ui.view.NavBarLayout;
import com.pelneto.mpush.client.ui.view.NavBarMenu;
import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.domain.Room;
import com.pelneto.mpush.sdk.domain.RoomUser;
import com.pelneto.mpush.sdk.domain.User;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class SelectConTactAtActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView listView;
    private UserSelectAdapter adapter;
    private EditText searchEdit;
    private NavBarLayout navBar2;

    private User currentUser;
    private Room room;
    private String roomId;
    /**
     * Replaced as a whole by setUserList on each load rather than changed in place, so the adapter
     * must be handed the new list through setNewData.
     */
    private ArrayList<User> allUsers = new ArrayList<>();
    /**
     * Kept across reloads and compared only by user id in isSelected, so checkmarks come back
     * after the list is rebuilt.
     */
    private ArrayList<User> selectedUsers = new ArrayList<>();
    private UserDao userStore;
    private RoomUserDao roomUserStore;
    private RoomRepository roomStore;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // What 1 means: the data changed and the list must redraw. Posting it delays
            // notifyDataSetChanged until the handler's thread, which is the one that built this
            // activity, gets to it.
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    @Instrumented
    public void onClick(View view) {
        // Only reports the click to the analytics agent. The Done action is handled by the nav bar
        // menu listener instead.
        VdsAgent.onClick(this, view);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mpush_activity_at_somebody;
    }

    @Override
    protected void setupNavBar(final NavBarLayout navBar) {
        // Kept so updateSelectionUi can later restyle the Done item. The title and the menu are
        // set on the nav bar looked up by id.
        navBar2 = navBar;
        final NavBarLayout navBar1 = findViewById(R.id.mpush_layout_nav_bar);
        navBar1.setTitle(getString(R.string.mpush_at_somebody_title));
        navBar1.setHomeAsUp(this);
        navBar1.setNavBarMenuListener(new MenuProvider() {
            @Override
            public boolean accept(final NavBarItem item) {
                // The Done item ends the screen and returns the current selection.
                if (item.getId() == R.id.mpush_menu_room_one) {
                    returnSelected();
                }
                return false;
            }

            @Override
            public NavBarMenu getMenu() {
                final NavBarMenu menu = new NavBarMenu();
                menu.addItem(R.id.mpush_menu_room_one, 0, R.string.mpush_general_done, true, 1);
                return menu;
            }
        });
    }

    @Override
    protected boolean needReceiver() {
        return true;
    }

    @Override
    protected void addFilters(final IntentFilter intentFilter) {
        // The group events this screen reacts to in onPushMessage.
        intentFilter.addAction("NOTIFY_GROUP_DEL");
        intentFilter.addAction("NOTIFY_GROUP_INVITE");
        intentFilter.addAction("NOTIFY_GROUP_CHANGE_KICK");
    }

    @Override
    public void onPushMessage(final String action, final int mId, final Bundle bundle) {
        // Only events for the room on screen are handled here. Every event, matching or not, still
        // reaches super at the end.
        if (bundle.getString("roomId").equals(room.getRoomId())) {
            if (action.equals("NOTIFY_GROUP_CHANGE_KICK")) {// Be kicked out
                // When the user is kicked out, the room's local messages and room record are
                // deleted. The room's membership rows are deleted too, but only when the current
                // user still has a row, and then the screen closes.
                DatabaseManager.getInstance(this).getMessageStore().deleteMessages(room.getRoomId());
                DatabaseManager.getInstance(this).getRoomRepository().deleteRoom(room.getRoomId());
                final RoomUser thisUser = roomUserStore.queryByRoomIdAndUserId(room.getRoomId(), currentUser.getUserId());
                if (thisUser != null) {
                    roomUserStore.deleteByRoomId(room.getRoomId());
                }
                finish();
            } else if (action.equals("NOTIFY_GROUP_DEL")) {//Delete group members
                // Each removed user's membership row for this room is deleted if it exists. The
                // server sync afterwards reloads the list.
                final List<User> delInfos = (List<User>) bundle.get("BUNDLE_GROUP_DEL");
                for (int i = 0; i < delInfos.size(); i++) {
                    final User userInfo = delInfos.get(i);
                    final RoomUser thisUser = roomUserStore.queryByRoomIdAndUserId(room.getRoomId(), userInfo.getUserId());
                    if (thisUser != null) {
                        roomUserStore.deleteByRoomIdAndUserId(room.getRoomId(), userInfo.getUserId());
                    }
                }
                // Trigger Sync Group member
                refreshGroupMembers();
            } else if (action.equals("NOTIFY_GROUP_INVITE")) {//newly added group members
                // Each invited user is upserted into the user store. Their membership row is then
                // inserted or updated with the user name as display name and notifications on.
                final List<User> addUserInfos = (List<User>) bundle.get("BUNDLE_GROUP_INVITE");
                for (int i = 0; i < addUserInfos.size(); i++) {
                    final User userInfo = addUserInfos.get(i);
                    if (userStore.findUser(userInfo.getUserId()) != null) {
                        userStore.updateUser(userInfo.getUserId(), userInfo);
                    } else {
                        userStore.saveUser(userInfo);
                    }
                    final RoomUser thisUser = roomUserStore.queryByRoomIdAndUserId(room.getRoomId(), userInfo.getUserId());
                    if (thisUser == null) {
                        final RoomUser user = new RoomUser();
                        user.setRoomId(room.getRoomId());
                        user.setUserId(userInfo.getUserId());
                        user.setDisplayName(userInfo.getUserName());
                        user.setNotify(true);
                        roomUserStore.insert(user);
                    } else {
                        thisUser.setRoomId(room.getRoomId());
                        thisUser.setUserId(userInfo.getUserId());
                        thisUser.setDisplayName(userInfo.getUserName());
                        thisUser.setNotify(true);
                        roomUserStore.update(thisUser);
                    }
                }
                // Trigger sync group member information
                refreshGroupMembers();
            }
        }
        super.onPushMessage(action, mId, bundle);
    }

    @Override
    protected void initWidgets() {
        listView = findViewById(R.id.mpush_at_somebody_listview);
        searchEdit = findViewById(R.id.search_header);
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        // The stores must exist before the current user lookup and before loadRoomUsers.
        initServices();

        if (getIntent() != null) {
            roomId = getIntent().getStringExtra("roomId");
        }

        // Falls back to a User built from the saved login data when the local store has no record
        // for the saved id.
        currentUser = userStore.findUser(ChatApi.getSavedUserId(this));
        if (currentUser == null) {
            currentUser = new User();
            currentUser.setUserId(ChatApi.getSavedUser(this).getUserId());
            currentUser.setUserName(ChatApi.getSavedUser(this).getUserName());
            currentUser.setHeadIcon(ChatApi.getSavedUser(this).getHeadIcon());
        }
        // loadRoomUsers sets room, which refreshGroupMembers reads, so this order is required.
        loadRoomUsers();
        refreshGroupMembers();
        initList();
        searchEdit.addTextChangedListener(searchWatcher);
    }

    private void initServices() {
        roomUserStore = DatabaseManager.getInstance(this).getRoomUserDao();
        userStore = DatabaseManager.getInstance(this).getUserDao();
        roomStore = DatabaseManager.getInstance(this).getRoomRepository();
    }

    private void loadRoomUsers() {
        allUsers.clear();
        // The room id is read again from the intent on every reload.
        roomId = getIntent().getStringExtra("roomId");
        if (TextUtils.isEmpty(roomId)) {
            throw new RuntimeException("No MXSession.");
        }
        if (TextUtils.isEmpty(roomId)) {
            finish();
        }
        // This room is what onPushMessage and refreshGroupMembers compare against and read the
        // type of.
        room = roomStore.findRoom(roomId);
        final LoadRoomUsersTask users = new LoadRoomUsersTask(this, new LoadRoomUsersTask.UsersCallback() {
            @Override
            public void onUsersLoaded(final ArrayList<User> users) {
                // Puts the checkmarks back, then shows the full list or the list filtered by the
                // current search text, then asks for a redraw.
                setUserList(users);
                if (TextUtils.isEmpty(searchEdit.getEditableText().toString())) {
                    adapter.setNewData(allUsers);
                } else {
                    filterUsers(searchEdit.getEditableText().toString());
                }
                handler.sendEmptyMessage(1);
            }
        });
        // The room id is the task's only parameter. THREAD_POOL_EXECUTOR lets it run beside other
        // AsyncTasks instead of waiting in the default serial queue.
        final String[] roomIds = {roomId};
        users.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, roomIds);
    }

    private void setUserList(final ArrayList<User> userses) {
        final ArrayList<User> newUsers = new ArrayList<>();
        // Only marks users who are selected. For example, if selectedUsers holds id 7, the new
        // User with id 7 gets checked, and the others keep whatever flag they arrived with.
        for (final User user : userses) {
            if (isSelected(user)) {
                user.setChecked(true);
            }
            newUsers.add(user);
        }
        allUsers = newUsers;
    }

    /**
     * Linear scan by user id that skips null entries. updateSelectionUi calls it once per user, so
     * the cost grows with users times picks.
     */
    private boolean isSelected(final User model) {
        boolean ret = false;
        for (final User user : selectedUsers) {
            if (user != null) {
                if (user.getUserId().equals(model.getUserId())) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    private void refreshGroupMembers() {
        // Only group rooms are synced. On success the list is reloaded from the database on the UI
        // thread, and on failure the server message is shown as a toast.
        if (room.getType() == Room.TYPE_GROUP) {
            ChatApi.fetchRoom(this, roomId, new ChatApi.FetchRoomCallback() {
                @Override
                public void onResult(final boolean success, final String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (success) {
                                loadRoomUsers();
                            } else {
                                ToastUtils.showToast(SelectConTactAtActivity.this, message, true);
                            }
                        }
                    });
                }
            });
        }
    }

    // Search filter
    private void filterUsers(final String word) {
        // Case-sensitive substring match: "an" matches "Dana" but not "ANNA". The result is a new
        // list of the same User objects, so checked flags set on allUsers still show.
        final List<User> filterFriends = new ArrayList<>();
        for (final User user : allUsers) {
            if (user != null) {
                if (user.getUserName().indexOf(word) != -1) {
                    filterFriends.add(user);
                }
            }
        }
        adapter.setNewData(filterFriends);
    }

    private void initList() {
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserSelectAdapter(this, allUsers, true);
        listView.setAdapter(adapter);
        // Modify data selection status
        adapter.addOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final RecyclerView.ViewHolder viewHolder, final int position) {
                // position indexes the adapter's current data, which may be the filtered list, so
                // taps pick the right user while searching.
                final User user = (User) adapter.getData().get(position);
                // Tapping toggles the user in or out of selectedUsers.
                if (isSelected(user)) {
                    selectedUsers.remove(user);
                } else {
                    selectedUsers.add(user);
                }
                updateSelectionUi();
            }
        });
    }

    private void updateSelectionUi() {
        // Every user's checked flag is worked out again from selectedUsers, so unchecking also
        // clears the flag.
        for (int i = 0; i < allUsers.size(); i++) {
            final User model = allUsers.get(i);
            if (isSelected(model)) {
                allUsers.get(i).setChecked(true);
            } else {
                allUsers.get(i).setChecked(false);
            }
        }
        // The current search is applied again so the visible list keeps its filter after a tap.
        if (TextUtils.isEmpty(searchEdit.getEditableText().toString())) {
            adapter.setNewData(allUsers);
        } else {
            filterUsers(searchEdit.getEditableText().toString());
        }
        handler.sendEmptyMessage(1);

        // update button status
        if (selectedUsers.size() > 0) {
            navBar2.findMenuItem(R.id.mpush_menu_room_one).setSelected(true);
            navBar2.findMenuItem(R.id.mpush_menu_room_one).requestRefresh(R.color.mpush_title_done);
        } else {
            navBar2.findMenuItem(R.id.mpush_menu_room_one).setSelected(false);
            navBar2.findMenuItem(R.id.mpush_menu_room_one).requestRefresh(R.color.mpush_title_start);
        }
    }

    private void returnSelected() {
        final Intent chooseIntent = new Intent();
        // The picks go back under the key "users" with result code 6, which the caller has to
        // check for.
        chooseIntent.putExtra("users", selectedUsers);
        setResult(6, chooseIntent);
        finish();
    }

    private TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Clearing the search shows the full list again. Any other text filters it.
            if (s.length() == 0) {
                adapter.setNewData(allUsers);
                handler.sendEmptyMessage(1);
            } else {
                final String word = searchEdit.getEditableText().toString();
                filterUsers(word);
                handler.sendEmptyMessage(1);
            }
        }
    };

}
