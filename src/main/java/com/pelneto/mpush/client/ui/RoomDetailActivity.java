/*
 * Shows the settings screen for one chat room: a grid of members with add and remove tiles, the
 * room name and announcement, a pin-to-top switch, and clear-history and leave actions. State is
 * read from four local stores set up in initStores. loadRoomData reloads the room from the
 * "roomId" intent extra and starts a background MemberLoadTask; its callback swaps in the new
 * member list and posts message 1 to the handler, which updates the grid on the UI thread. Push
 * broadcasts about the same room update the stores and then re-run loadRoomData or
 * refreshRoomInfo. Member edits go through a staff picker started for a result, and
 * onActivityResult turns the returned "persons" strings back into User objects before calling
 * ChatApi.
 */
package com.pelneto.mpush.client.ui;

import apollo.uc.ui.ConfirmDialog;
import apollo.uc.ui.DatabaseManager;
import apollo.uc.ui.MemberLoadTask;
import apollo.uc.ui.MessageStore;
import apollo.uc.ui.RoomMemberAdapter;
import apollo.uc.ui.RoomRepository;
import apollo.uc.ui.RoomUserDao;
import apollo.uc.ui.UserDao;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.client.ui.view.GroupMemberGridView;
import com.pelneto.mpush.client.ui.view.NavBarItem;
import com.pelneto.mpush.client.ui.view.NavBarLayout;
import com.pelneto.mpush.client.ui.view.NavBarMenu;
import com.pelneto.mpush.client.ui.view.MenuProvider;
import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.MPushCoreService;
import com.pelneto.mpush.sdk.domain.Room;
import com.pelneto.mpush.sdk.domain.RoomUser;
import com.pelneto.mpush.sdk.domain.User;
import com.pelneto.router.RouteBuilder;
import com.pelneto.router.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import ly.count.android.sdk.O0000Oo;

/**
 * Serves as the click listener for the clear-history, leave, name, announcement and "more members"
 * views, all dispatched by view id in onClick. The loader callbacks do nothing useful:
 * onCreateLoader returns null and the cursor hook is empty.
 */
public class RoomDetailActivity extends BaseActivity implements LoaderManager.LoaderCallbacks, View.OnClickListener {
    private GroupMemberGridView memberGrid;
    private LinearLayout moreUserLayout;
    private Button leaveRoomButton;

    private ToggleButton topSwitch;
    private RelativeLayout clearHistoryLayout;
    private RelativeLayout roomNameLayout;
    private TextView roomNameText;
    private TextView roomAnnounceText;
    private RelativeLayout announceLayout;
    private ImageView roomNameModifyIcon;
    private ImageView roomAnnounceModifyIcon;

    private MessageStore messageStore;
    private RoomUserDao roomUserStore;
    private UserDao userStore;
    private RoomRepository roomStore;

    private RoomMemberAdapter memberAdapter;

    /**
     * ACTION_UPDATE_NAME and ACTION_UPDATE_ANNOUNCE are sent both as the "action" extra and as the
     * request code. The edit screens must return RESULT_UPDATED for onActivityResult to reload the
     * room.
     */
    public static int ACTION_UPDATE_NAME = 1;
    public static int ACTION_UPDATE_ANNOUNCE = 2;
    public static int RESULT_UPDATED = 10;
    /**
     * The grid tells the add and remove tiles apart from real members by checking whether an
     * entry's head icon is exactly one of these two tag strings.
     */
    public static String ADD_MEMBER_TAG = "mpush-add";
    public static String DEL_MEMBER_TAG = "mpush-del";
    //代表是从群成员添加进入
    public static int FROM_GROUP_ADD = 2;
    /**
     * FROM_GROUP_ADD and FROM_GROUP_DELETE go into the picker's "from" extra. The REQUEST_* codes
     * tell onActivityResult which member operation the picker result belongs to.
     */
    public static int FROM_GROUP_DELETE = 3;
    public static int REQUEST_ADD_MEMBER = 999;
    public static int REQUEST_DEL_MEMBER = 998;
    public static int REQUEST_CREATE_GROUP = 997;

    private String roomId;
    private Room room;
    public User currentUser;
    /**
     * Passed to MemberLoadTask and compared in the handler to decide whether to show the "more
     * members" link. loadRoomData sets it to 28 for the owner and 29 for everyone else.
     */
    private int maxShownMembers = 28;
    private boolean isOwner = false;

    /**
     * members is the list the grid shows, filled by onMembersLoaded. allMembers is filled by
     * onVisibleMembersLoaded and is used for the title count and the picker lists. loadRoomData
     * clears both and then replaces them.
     */
    private List<User> members = new ArrayList<>();
    private List<User> allMembers = new ArrayList<>();

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // Casts the result to a Cursor and passes it to onCursorLoaded, which is empty, so loaded
        // data is discarded.
        onCursorLoaded(loader, (Cursor) data);
    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor cursor) {

    }

    @Override
    protected boolean needReceiver() {
        // Returning true opts this screen into the push broadcasts whose actions addFilters lists.
        return true;
    }

    @Override
    protected void addFilters(IntentFilter intentFilter) {
        // Registers the five room actions; onPushMessage handles each one.
        intentFilter.addAction("NOTIFY_GROUP_CHANGE_ANNOUNCE");
        intentFilter.addAction("NOTIFY_GROUP_CHANGE_NAME");
        intentFilter.addAction("NOTIFY_GROUP_DEL");
        intentFilter.addAction("NOTIFY_GROUP_INVITE");
        intentFilter.addAction("NOTIFY_GROUP_CHANGE_KICK");
    }

    @Override
    public void onPushMessage(String action, int flag, Bundle bundle) {
        // Only events whose "roomId" matches the displayed room are handled. Events for any other
        // room go straight to super.
        String roomId = bundle.getString("roomId");
        if (roomId.equals(room.getRoomId())) {
            if (action.equals("NOTIFY_GROUP_CHANGE_ANNOUNCE")) {
                // A name change and an announcement change are handled the same way: re-read the
                // room from the store and redraw the header rows.
                room = roomStore.findRoom(room.getRoomId());
                refreshRoomInfo();
            } else if (action.equals("NOTIFY_GROUP_CHANGE_NAME")) {
                room = roomStore.findRoom(room.getRoomId());
                refreshRoomInfo();
            } else if (action.equals("NOTIFY_GROUP_CHANGE_KICK")) {
                // Handles the current user being removed. It sends a read receipt, deletes the
                // room's messages and the room row, deletes room-user rows if the user's own row
                // still exists, then returns result 5 and closes.
                exitGroup();
                messageStore.deleteMessages(room.getRoomId());
                roomStore.deleteRoom(room.getRoomId());
                if (roomUserStore.queryByRoomIdAndUserId(room.getRoomId(), currentUser.getUserId()) != null) {
                    roomUserStore.deleteByRoomId(room.getRoomId());
                }
                setResult(5);
                finish();
            } else if (action.equals("NOTIFY_GROUP_DEL")) {//其他人被踢
                // Handles other members being removed, listed under "BUNDLE_GROUP_DEL". Only rows
                // that exist locally are deleted, and the member list is reloaded afterwards.
                List<User> users = (List<User>) bundle.get("BUNDLE_GROUP_DEL");
                for (int i = 0; i < users.size(); i++) {
                    User user = users.get(i);
                    if (roomUserStore.queryByRoomIdAndUserId(room.getRoomId(), user.getUserId()) != null) {
                        roomUserStore.deleteByRoomIdAndUserId(room.getRoomId(), user.getUserId());
                    }
                }
                loadRoomData();
            } else if (action.equals("NOTIFY_GROUP_INVITE")) {
                // Handles new members, listed under "BUNDLE_GROUP_INVITE". Each User is upserted
                // into the user store. A room-user row is also upserted, with the display name set
                // to the user name and notifications on. The grid and header are then refreshed.
                List<User> users = (List<User>) bundle.get("BUNDLE_GROUP_INVITE");
                //更新本地User信息
                for (int i = 0; i < users.size(); i++) {
                    User user = users.get(i);
                    if (userStore.findUser(user.getUserId()) != null) {
                        userStore.updateUser(user.getUserId(), user);
                    } else {
                        userStore.saveUser(user);
                    }
                    RoomUser roomUser = roomUserStore.queryByRoomIdAndUserId(room.getRoomId(), user.getUserId());
                    if (roomUser == null) {
                        roomUser = new RoomUser();
                        roomUser.setRoomId(room.getRoomId());
                        roomUser.setUserId(user.getUserId());
                        roomUser.setDisplayName(user.getUserName());
                        roomUser.setNotify(true);
                        roomUserStore.insert(roomUser);
                    } else {
                        roomUser.setRoomId(room.getRoomId());
                        roomUser.setUserId(user.getUserId());
                        roomUser.setDisplayName(user.getUserName());
                        roomUser.setNotify(true);
                        roomUserStore.update(roomUser);
                    }
                }
                loadRoomData();
                refreshRoomInfo();
            }
        }
        super.onPushMessage(action, flag, bundle);
    }

    private void initStores() {
        // All four stores come from the same DatabaseManager instance. This must run before
        // loadRoomData, which reads roomStore.
        messageStore = DatabaseManager.getInstance(this).getMessageStore();
        roomUserStore = DatabaseManager.getInstance(this).getRoomUserDao();
        userStore = DatabaseManager.getInstance(this).getUserDao();
        roomStore = DatabaseManager.getInstance(this).getRoomRepository();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void setupNavBar(NavBarLayout navBarLayout) {
        // Styles the bar found by id in the layout: white background, black title, and a back
        // arrow that closes the screen.
        NavBarLayout navLayout = (NavBarLayout) findViewById(R.id.mpush_layout_nav_bar);
        navLayout.setHomeAsUp(this);
        navLayout.setTitle("聊天信息");
        navLayout.setBackgroundColor(getResources().getColor(R.color.mpush_white));
        navLayout.setTitleColor(getResources().getColor(R.color.mpush_black));
        navLayout.setThemeColor(getResources().getColor(R.color.mpush_white));

        navLayout.setHomeBackListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                RoomDetailActivity.this.finish();
            }
        });

        // The menu is empty and accept always returns false, so the bar offers no action items.
        navLayout.setNavBarMenuListener(new MenuProvider() {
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
        // Looks up the current user in the user store by the saved id. If there is no row, the
        // user is built from ChatApi's saved user (id, name, icon), so currentUser is never null
        // after this block.
        currentUser = userStore.findUser(ChatApi.getSavedUserId(this));
        if (currentUser == null) {
            currentUser = new User();
            currentUser.setUserId(ChatApi.getSavedUser(this).getUserId());
            currentUser.setUserName(ChatApi.getSavedUser(this).getUserName());
            currentUser.setHeadIcon(ChatApi.getSavedUser(this).getHeadIcon());
        }

        // Only group rooms are refreshed from the server. On success the local data is reloaded
        // and redrawn. On failure the returned string is shown as a toast. Both branches run on
        // the UI thread because they touch views.
        if (room.getType() == Room.TYPE_GROUP) {
            ChatApi.fetchRoom(this, roomId, new ChatApi.FetchRoomCallback() {
                @Override
                public void onResult(final boolean success, final String roomId) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (success) {
                                loadRoomData();
                                refreshRoomInfo();
                            } else {
                                ToastUtils.showToast(RoomDetailActivity.this, roomId, true);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void initWidgets() {
        bindViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mpush_activity_room_detail;
    }

    /**
     * Stores and room data are loaded before any view is found, because the listeners below and
     * refreshRoomInfo at the end all read room.
     */
    private void bindViews() {
        initStores();
        loadRoomData();
        topSwitch = (ToggleButton) findViewById(R.id.mpush_room_top_switch);
        clearHistoryLayout = (RelativeLayout) findViewById(R.id.mpush_room_clean_history_msg_rl);
        leaveRoomButton = (Button) findViewById(R.id.mpush_room_detail_leaveroom);

        roomNameLayout = (RelativeLayout) findViewById(R.id.mpush_room_detail_roomname_rl);
        roomNameText = (TextView) findViewById(R.id.mpush_room_detail_roomname);
        roomNameModifyIcon = (ImageView) findViewById(R.id.mpush_room_detail_roomname_modify);
        announceLayout = (RelativeLayout) findViewById(R.id.mpush_room_detail_roomannounce_rl);
        roomAnnounceText = (TextView) findViewById(R.id.mpush_room_detail_roomannounce);
        roomAnnounceModifyIcon = (ImageView) findViewById(R.id.mpush_room_detail_roomannounce_modify);

        topSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Pinning sets the top stamp to the current time. Unpinning restores the last
                // message's time, or the room's last-modify time if there is no last message. For
                // example, unpinning a room whose last message is at time T writes T. Either way,
                // NOTIFY_ROOM_CHANGED is broadcast with no extras.
                if (isChecked) {
                    roomStore.updateTop(room.getRoomId(), System.currentTimeMillis(), isChecked);
                } else {
                    if (room.getLastMessage() != null) {
                        roomStore.updateTop(room.getRoomId(), room.getLastMessage().getTime(), isChecked);
                    } else {
                        roomStore.updateTop(room.getRoomId(), room.getLastModify(), isChecked);
                    }
                }
                MPushCoreService.getInstance().getHelper().sendBroadcast("NOTIFY_ROOM_CHANGED", 1048577, null);
            }
        });

        moreUserLayout = (LinearLayout) findViewById(R.id.mpush_room_detail_moreuser);

        moreUserLayout.setOnClickListener(this);
        roomNameLayout.setOnClickListener(this);
        announceLayout.setOnClickListener(this);
        clearHistoryLayout.setOnClickListener(this);
        leaveRoomButton.setOnClickListener(this);
        memberGrid = (GroupMemberGridView) findViewById(R.id.mpush_room_detail_grid);
        memberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // A tile whose head icon is ADD_MEMBER_TAG starts the add flow, one with
                // DEL_MEMBER_TAG starts the remove flow, and any other tile opens that member's
                // detail screen.
                if (members.get(position).getHeadIcon() == ADD_MEMBER_TAG) {
                    //添加
                    Bundle extras = new Bundle();
                    // Each person is encoded as "id,name,icon". For example, user u1 named Ann
                    // with icon a.png becomes "u1,Ann,a.png". Entries with an empty id, such as
                    // the tiles, are skipped. The current user is added last so the picker treats
                    // them as already present.
                    ArrayList<String> persons = new ArrayList<>();
                    for (User user : allMembers) {
                        if (!TextUtils.isEmpty(user.getUserId())) {
                            persons.add(user.getUserId() + "," + user.getUserName() + "," + user.getHeadIcon());
                        }
                    }
                    persons.add(currentUser.getUserId() + "," + currentUser.getUserName() + "," + currentUser.getHeadIcon());
                    extras.putInt("from", FROM_GROUP_ADD);
                    extras.putSerializable("persons", persons);
                    extras.putBoolean("mpush", true);
                    String staffAddress = Router.getInstance().getRoutes().get("StaffActivity");
                    // From a one-to-one room the picker result creates a new group
                    // (REQUEST_CREATE_GROUP). From a group it adds members (REQUEST_ADD_MEMBER).
                    // For any other room type nothing is opened.
                    if (room.getType() == Room.TYPE_SINGLE) {
                        //从单聊进来需要创建群聊
                        RouteBuilder.with(RoomDetailActivity.this)
                                .forResult(REQUEST_CREATE_GROUP)
                                .withExtras(extras)
                                .open(staffAddress);
                    } else if (room.getType() == Room.TYPE_GROUP) {
                        RouteBuilder.with(RoomDetailActivity.this)
                                .forResult(REQUEST_ADD_MEMBER)
                                .withExtras(extras)
                                .open(staffAddress);
                    }
                    O0000Oo.O000000o("mpush_im_detail_add", 1);
                } else if (members.get(position).getHeadIcon() == DEL_MEMBER_TAG) {
                    //删除
                    Bundle extras = new Bundle();
                    ArrayList<String> persons = new ArrayList<>();
                    for (User user : allMembers) {
                        // The removal list leaves out entries with an empty id and the current
                        // user, so the picker never offers to remove oneself.
                        if (!TextUtils.isEmpty(user.getUserId()) && !user.getUserId().equals(currentUser.getUserId())) {
                            persons.add(user.getUserId() + "," + user.getUserName() + "," + user.getHeadIcon());
                        }
                    }
                    extras.putInt("from", FROM_GROUP_DELETE);
                    extras.putSerializable("persons", persons);
                    extras.putBoolean("mpush", true);
                    String staffAddress = Router.getInstance().getRoutes().get("StaffActivity");
                    RouteBuilder.with(RoomDetailActivity.this)
                            .forResult(REQUEST_DEL_MEMBER)
                            .withExtras(extras)
                            .open(staffAddress);
                    O0000Oo.O000000o("mpush_im_detail_del", 1);
                } else {
                    // An ordinary member tile opens the staff detail screen, passing the user id
                    // as "username".
                    openStaffDetail(members.get(position).getUserId());
                }
            }
        });

        // The adapter starts with the current members list. Because loadRoomData later assigns a
        // new list, the handler hands it over with replaceUsers rather than relying on this
        // reference.
        memberAdapter = new RoomMemberAdapter(this, members, R.layout.mpush_room_activity_detail_user);
        memberGrid.setAdapter(memberAdapter);
        refreshRoomInfo();
    }

    //刷新界面信息
    private void refreshRoomInfo() {
        // For groups, the name and announcement rows are shown, and the announcement edit icon is
        // visible only to the owner; INVISIBLE keeps its space. For one-to-one rooms both rows are
        // removed. setChecked fires the switch listener whenever the state actually changes, so a
        // refresh that flips it also rewrites the top stamp and broadcasts.
        if (room.getType() == Room.TYPE_GROUP) {
            announceLayout.setVisibility(View.VISIBLE);
            roomNameLayout.setVisibility(View.VISIBLE);
            roomNameText.setText(room.getRoomName());
            roomAnnounceText.setText(room.getAnnounce());
            if (isOwner) {
                roomAnnounceModifyIcon.setVisibility(View.VISIBLE);
            } else {
                roomAnnounceModifyIcon.setVisibility(View.INVISIBLE);
            }
        } else if (room.getType() == Room.TYPE_SINGLE) {
            announceLayout.setVisibility(View.GONE);
            roomNameLayout.setVisibility(View.GONE);
        }

        if (room.isTop()) {
            topSwitch.setChecked(true);
        } else {
            topSwitch.setChecked(false);
        }
    }

    /**
     * Navigates by route name, passing the user id under "username" along with the "mpush" flag.
     */
    private void openStaffDetail(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("username", userId);
        bundle.putBoolean("mpush", true);
        Router.getInstance().navigate(this, "StaffDetailActivity", bundle);
    }

    /**
     * Resets both member lists, then reads the room id from the launching intent; an empty id
     * throws. The room must already exist in roomStore because it is dereferenced immediately. If
     * the owner field is empty, isOwner and maxShownMembers keep their previous values.
     */
    private void loadRoomData() {
        members.clear();
        allMembers.clear();
        roomId = getIntent().getStringExtra("roomId");
        if (TextUtils.isEmpty(roomId)) {
            throw new RuntimeException("No MXSession.");
        }
        if (TextUtils.isEmpty(roomId)) {
            finish();
        }

        room = roomStore.findRoom(roomId);  //加载聊天信息
        if (!TextUtils.isEmpty(room.getOwner())) {
            //群主与普通成员可显示的成员数不同
            isOwner = room.getOwner().equals(ChatApi.getSavedUserId(this));
            if (isOwner) {
                maxShownMembers = 28;
            } else {
                maxShownMembers = 29;
            }
        }
        // Runs on the shared thread pool with two arguments: the room id, and "0" for the owner or
        // "1" for other members.
        new MemberLoadTask(this, maxShownMembers, new MemberLoadTask.MemberLoadCallback() {
            @Override
            public void onMembersLoaded(ArrayList<User> users) {
                if (room.getType() == Room.TYPE_SINGLE) {
                    // For one-to-one rooms the title is reset. members is then assigned, and
                    // message 1 is posted so the grid update happens in the handler.
                    navBar.setTitle("聊天信息");
                }
                members = users;
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onVisibleMembersLoaded(ArrayList<User> users) {
                if (room.getType() == Room.TYPE_GROUP) {
                    if(isOwner){
                        // The title count subtracts 2 for the owner and 1 for others. For example,
                        // an owner whose list has 10 entries sees 8.
                        navBar.setTitle(getString(R.string.mpush_group_detail_show, users.size() - 2));
                    }else{
                        navBar.setTitle(getString(R.string.mpush_group_detail_show, users.size() - 1));
                    }
                }
                allMembers = users;
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, roomId, isOwner ? "0" : "1");
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (members.size() >= maxShownMembers) {
                        moreUserLayout.setVisibility(View.VISIBLE);
                    } else {
                        moreUserLayout.setVisibility(View.GONE);
                    }
                    memberAdapter.replaceUsers(members);
                    memberAdapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // After confirmation, this deletes the room's messages and clears the stored last-message
        // text to "" while keeping the last-modify time. It then broadcasts a room change with no
        // extras and a message change carrying the id under "RoomId".
        if (v.getId() == R.id.mpush_room_clean_history_msg_rl) {
            ConfirmDialog.showConfirmDialog(v, this, "确认清空聊天记录吗？", new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    messageStore.deleteMessages(roomId);
                    roomStore.updateLastMessage(roomId, "", room.getLastModify());
                    Bundle bundle = new Bundle();
                    bundle.putString("RoomId", roomId);
                    MPushCoreService.getInstance().getHelper().sendBroadcast("NOTIFY_ROOM_CHANGED", 1048577, null);//通知房间信息改变
                    MPushCoreService.getInstance().getHelper().sendBroadcast("NOTIFY_MESSAGE_CHANGED", 1048577, bundle);//通知消息信息改变
                    O0000Oo.O000000o("mpush_im_detail_clear", 1);
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (v.getId() == R.id.mpush_room_detail_leaveroom) {
            ConfirmDialog.showConfirmDialog(v, this, "确认退出并删除吗？", new ConfirmDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // For a group, a read receipt is sent first, then leaveRoom; the screen
                    // returns result 5 and closes only if the server call succeeds. For a
                    // one-to-one room the removal is purely local: messages, room and room-user
                    // rows are deleted, NOTIFY_ROOMUSER_CHANGED is broadcast, and the screen
                    // returns result 5 at once.
                    if (room.getType() == Room.TYPE_GROUP) {
                        exitGroup();
                        ChatApi.leaveRoom(RoomDetailActivity.this, roomId, currentUser, new ChatApi.LeaveRoomCallback() {
                            @Override
                            public void onResult(final boolean success, final String roomId) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (success) {
                                            setResult(5);
                                            RoomDetailActivity.this.finish();
                                        } else {
                                            ToastUtils.showToast(RoomDetailActivity.this, roomId, true);
                                        }
                                    }
                                });
                            }
                        });
                    } else if (room.getType() == Room.TYPE_SINGLE) {
                        messageStore.deleteMessages(roomId);
                        roomStore.deleteRoom(roomId);
                        roomUserStore.deleteByRoomId(roomId);
                        MPushCoreService.getInstance().getHelper().sendBroadcast("NOTIFY_ROOMUSER_CHANGED", 1048577, null);//通知群成员信息改变
                        exitGroup();
                        setResult(5);
                        RoomDetailActivity.this.finish();
                    }
                    O0000Oo.O000000o("mpush_im_detail_quit", 1);
                }

                @Override
                public void onCancel() {

                }
            });

        } else if (v.getId() == R.id.mpush_room_detail_roomname_rl) {
            // Opens the name editor for a result. The current name is passed so the editor can
            // prefill it.
            Intent intent = new Intent(this, RoomInfoUpdateActivity.class);
            intent.putExtra("roomId", roomId);
            intent.putExtra("action", ACTION_UPDATE_NAME);
            intent.putExtra("name", room.getRoomName());
            startActivityForResult(intent, ACTION_UPDATE_NAME);
        } else if (v.getId() == R.id.mpush_room_detail_roomannounce_rl) {
            // The announcement editor also receives the owner id, alongside the room id and the
            // current text.
            Intent intent = new Intent(this, RoomAnnounceUpdateActivity.class);
            intent.putExtra("ownerId", room.getOwner());
            intent.putExtra("roomId", roomId);
            intent.putExtra("action", ACTION_UPDATE_ANNOUNCE);
            intent.putExtra("announce", room.getAnnounce());
            startActivityForResult(intent, ACTION_UPDATE_ANNOUNCE);
        } else if (v.getId() == R.id.mpush_room_detail_moreuser) {
            // Opens the full member list as a plain start, with no result expected.
            Intent intent = new Intent(this, RoomAllMembersActivity.class);
            intent.putExtra("roomId", roomId);
            startActivity(intent);
        }
    }

    /**
     * Re-reads only the room row. The member lists are left as they are.
     */
    private void reloadRoom() {
        room = roomStore.findRoom(roomId);
    }

    /**
     * Sends a read-message call for this room and the saved user id. The callback ignores the
     * outcome, so callers go on whether or not it succeeds.
     */
    private void exitGroup() {
        ChatApi.readMessage(this, roomId, ChatApi.getSavedUserId(this), new ChatApi.ReadMessageCallback() {
            @Override
            public void onResult(boolean isSuccess, String roomId) {
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads room and members every time the screen comes back to the front, which picks up
        // changes made in the screens it opened.
        loadRoomData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Each returned string must hold at least three comma-separated fields. The split uses
            // limit -1 so trailing empty fields are kept; for example, "u2,Bob," becomes id u2,
            // name Bob and an empty icon.
            List<String> strUsers = data.getStringArrayListExtra("persons");
            List<User> users = new ArrayList<>();   //把接受的数据进行重组
            for (String str : strUsers) {
                String[] strs = str.split(",", -1);
                User user = new User();
                user.setUserId(strs[0]);
                user.setUserName(strs[1]);
                user.setHeadIcon(strs[2]);
                users.add(user);
            }
            if (requestCode == REQUEST_ADD_MEMBER) {
                // After a successful invite, both the grid and the header are refreshed. After a
                // successful kick, only the grid is reloaded.
                ChatApi.invitePersons(this, roomId, users, currentUser, new ChatApi.InvitePersonCallback() {
                    @Override
                    public void onResult(final boolean success, final String userName) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (success) {
                                    loadRoomData();
                                    refreshRoomInfo();
                                } else {
                                    ToastUtils.showToast(RoomDetailActivity.this, userName, true);
                                }
                            }
                        });
                    }
                });
            } else if (requestCode == REQUEST_DEL_MEMBER) {
                ChatApi.kickPersons(this, roomId, users, currentUser, new ChatApi.KickPersonCallback() {
                    @Override
                    public void onResult(final boolean success, final String userName) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (success) {
                                    loadRoomData();
                                } else {
                                    ToastUtils.showToast(RoomDetailActivity.this, userName, true);
                                }
                            }
                        });
                    }
                });
            } else if (requestCode == REQUEST_CREATE_GROUP) {
                // Adds the first entry of members to the picked users, so members must not be
                // empty here. On success the screen returns result 4 with the new room's id and
                // closes.
                users.add(members.get(0));
                ChatApi.createRoom(this, currentUser, users, new ChatApi.CreateRoomCallback() {
                    @Override
                    public void onResult(final boolean success, final String roomId) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (success) {
                                    Intent i = new Intent();
                                    i.putExtra("roomId", roomId);
                                    setResult(4, i);
                                    RoomDetailActivity.this.finish();
                                } else {
                                    ToastUtils.showToast(RoomDetailActivity.this, roomId, true);
                                }
                            }
                        });
                    }
                });
            }
        } else if (resultCode == RESULT_UPDATED) {
            // RESULT_UPDATED comes back from the name or announcement editor. The room row is
            // re-read and the header redrawn.
            if (requestCode == ACTION_UPDATE_NAME) {
                reloadRoom();
                refreshRoomInfo();
                O0000Oo.O000000o("mpush_im_detail_roomname", 1);
            } else if (requestCode == ACTION_UPDATE_ANNOUNCE) {
                reloadRoom();
                refreshRoomInfo();
                O0000Oo.O000000o("mpush_im_detail_announce", 1);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
