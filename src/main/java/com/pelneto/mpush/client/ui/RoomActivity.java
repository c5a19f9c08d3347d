/*
 * A chat room screen that takes a room id from its launching intent, loads the room and its
 * participants from the local database, shows the conversation in a pull-to-refresh list, and
 * sends text, @-mention and image messages. Message loading runs as a pipeline:
 * scheduleMessageRefresh posts refreshMessagesTask, loadMessages starts a background
 * MessageLoadTask, onMessagesLoaded stores the result in fields, and handler message 1 applies it
 * to the adapter and the scroll position. The fields room, selfUser and peerUser are set by
 * loadRoomInfo and read by nearly every send, read-receipt and title path, so the room must be
 * loaded before those run. Broadcasts about room or message changes, and results from the detail,
 * mention, picker and camera screens, feed back into the same load and refresh paths.
 */
package com.pelneto.mpush.client.ui;

import apollo.uc.ui.DatabaseManager;
import apollo.uc.ui.FaceEmoticonHelper;
import apollo.uc.ui.KeyboardUtil;
import apollo.uc.ui.Logger;
import apollo.uc.ui.MessageLoadTask;
import com.pelneto.mpush.widget.photopicker.utils.PhotoHelper;
import apollo.uc.ui.PlaceholderPresent;
import apollo.uc.ui.RoomMessageAdapter;
import apollo.uc.ui.RoomRepository;
import apollo.uc.ui.RoomUserDao;
import apollo.uc.ui.UserDao;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.client.ui.bonusscene.HelooBonus;
import com.pelneto.mpush.client.ui.bonusscene.NewYearView;
import com.pelneto.mpush.client.ui.view.MenuProvider;
import com.pelneto.mpush.client.ui.view.NavBarItem;
import com.pelneto.mpush.client.ui.view.NavBarLayout;
import com.pelneto.mpush.client.ui.view.NavBarMenu;
import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.MPushCoreService;
import com.pelneto.mpush.sdk.MessageFactory;
import com.pelneto.mpush.sdk.core.ChatSessionManager;
import com.pelneto.mpush.sdk.domain.AtSomebodyModel;
import com.pelneto.mpush.sdk.domain.Message;
import com.pelneto.mpush.sdk.domain.Room;
import com.pelneto.mpush.sdk.domain.RoomUser;
import com.pelneto.mpush.sdk.domain.User;
import com.pelneto.mpush.widget.camera.activity.CameraActivity;
import com.pelneto.mpush.widget.photopicker.beans.Photo;
import com.pelneto.mpush.widget.photopicker.beans.PictureInfo;
import com.pelneto.router.Router;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import ly.count.android.sdk.O0000Oo;

/**
 * Implements FaceSpanCallback so FaceEmoticonHelper can write emoji spans into the input box
 * through onSpanReady and onDeleteRange. Implements View.OnClickListener for the send and emoticon
 * buttons.
 */
public class RoomActivity extends BaseActivity implements FaceEmoticonHelper.FaceSpanCallback, View.OnClickListener {

    private EditText messageEditText;
    private ImageButton sendButton;
    private ListView messageListView;
    private ImageView emoticonButton;
    private ChatMenuFragment menuFragment;
    private ChatEmojiFragment emojiFragment;
    private PtrClassicFrameLayout refreshLayout;
    private RoomMessageAdapter messageAdapter;

    /**
     * Both are set by loadRoomInfo. In a group room peerUser is a synthetic user whose id is the
     * room id, so sends and read receipts address the room.
     */
    private User selfUser, peerUser;
    private Room room;
    private String roomId;
    /**
     * Read from the "isClient" intent extra. When true, the title is fixed, the details menu item
     * is hidden, and an empty history triggers the welcome path.
     */
    private boolean isClient;
    /**
     * Set only by requestLatestMessages and cleared the first time the handler applies a load, so
     * only that load scrolls to the bottom.
     */
    private boolean needScrollToEnd;

    private RoomUserDao roomUserDao;
    private RoomRepository roomDao;
    private UserDao userDao;
    private HelooBonus helooBonusView;
    private NewYearView newYearView;
    /**
     * These two flags are raised by onMessagesLoaded on a load result and consumed by the handler,
     * which shows at most one animation per load.
     */
    private boolean showHelooBonus = false;
    private boolean showNewYearBonus = false;
    /**
     * Replaced wholesale by each load result. Its last element's time is used as the reference id
     * for new outgoing messages, and 0 is used when it is empty.
     */
    ArrayList<Message> messages = new ArrayList<>();
    private RelativeLayout bonusAnimationLayout;
    /**
     * Scratch array shared by the send and delete-key listeners. Each use re-queries the spans
     * before reading it.
     */
    private AtSomebodyModel[] atModels;
    private long lastRefreshTime;
    /**
     * Text length captured in beforeTextChanged, so onTextChanged can tell whether the edit made
     * the text longer.
     */
    private int lastTextLength;
    /**
     * Each load asks for adapter count plus this value. With 10 messages shown, the next load asks
     * for 20.
     */
    private int pageSize = 10;
    /**
     * Smallest message id from the last non-empty load. It is reset to 0 before a pull refresh, a
     * room switch, or an empty result, and it is passed as the third load parameter.
     */
    private long lastMessageId = 0;
    /**
     * Set by the pull-refresh callback and cleared by the handler. It makes the handler keep the
     * reading position instead of jumping to the end.
     */
    private boolean isRefreshing = false;
    protected InputMethodManager inputMethodManager = null;

    /**
     * Routes emoji panel events into FaceEmoticonHelper. Insertion comes back through onSpanReady,
     * and deletion acts directly on messageEditText.
     */
    ChatEmojiFragment.EmojiCallback emojiListener = new ChatEmojiFragment.EmojiCallback() {
        @Override
        public void onEmojiSelected(String emoji) {
            FaceEmoticonHelper.insertFaceSpan(RoomActivity.this, emoji, RoomActivity.this);
        }

        @Override
        public void onDelete() {
            FaceEmoticonHelper.deleteFaceOrChar(RoomActivity.this, messageEditText);
        }
    };

    /**
     * Only the gallery and camera entries do anything, and each first asks for runtime
     * permissions. The remaining entries are empty.
     */
    ChatMenuFragment.MenuListener menuListener = new ChatMenuFragment.MenuListener() {
        @Override
        public void onGalleryClick() {
            RoomActivity.this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    new BaseActivity.BaseActivityPermissionCallback() {
                        @Override
                        public void onGranted() {
                            RoomActivity.this.openPhotoPicker();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            Logger.error("相册打开失败");
                        }
                    });
        }

        @Override
        public void onCameraClick() {
            RoomActivity.this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, new BaseActivity.BaseActivityPermissionCallback() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(RoomActivity.this, CameraActivity.class);
                    // Request code 2 is matched by case 2 in onActivityResult, which reads the
                    // "result" and "path" extras.
                    RoomActivity.this.startActivityForResult(intent, 2);
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    Logger.error("拍照失败");
                }
            });
        }

        @Override
        public void onLocationClick() {
        }

        @Override
        public void onFileClick() {
        }

        @Override
        public void onVideoClick() {
        }

        @Override
        public void onContactClick() {
        }
    };


    @Override
    protected BasePresenter createPresenter() {
        // createRoomPresenter returns null here, so this screen has no presenter unless a subclass
        // overrides it.
        return createRoomPresenter();
    }

    @Override
    protected boolean needReceiver() {
        return true;
    }

    @Override
    protected void addFilters(IntentFilter filter) {
        // Both actions are handled in onPushMessage.
        filter.addAction("NOTIFY_ROOM_CHANGED");
        filter.addAction("NOTIFY_MESSAGE_CHANGED");
    }

    @Override
    public void onPushMessage(String action, int status, Bundle extra) {
        if (action.equals("NOTIFY_ROOM_CHANGED")) {
            refreshRoomInfo();
            loadRoomInfo();
        } else if (action.equals("NOTIFY_MESSAGE_CHANGED")) {
            String roomId = extra.getString("RoomId");
            if (roomId.equals(this.roomId)) {
                scheduleMessageRefresh();
            }
        }
        super.onPushMessage(action, status, extra);
    }

    protected PlaceholderPresent createRoomPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mpush_activity_room;
    }

    /**
     * Reads room.getRoomName() when not a client, so loadRoomInfo must already have set room
     * before the nav bar is built.
     */
    @Override
    protected void setupNavBar(NavBarLayout navBarLayout) {
        NavBarLayout navBar = findViewById(R.id.mpush_layout_nav_bar);
        navBar.setHomeAsUp(this);
        if (isClient) {
            navBar.setTitle("专属顾问");
        } else {
            navBar.setTitle(room.getRoomName());
        }
        navBar.setBackgroundColor(getResources().getColor(R.color.mpush_white));
        navBar.setTitleColor(getResources().getColor(R.color.mpush_black));
        navBar.setThemeColor(getResources().getColor(R.color.mpush_white));
        navBar.setHomeBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        navBar.setNavBarMenuListener(new MenuProvider() {
            @Override
            public NavBarMenu getMenu() {
                NavBarMenu menu = new NavBarMenu();
                menu.addItem(R.id.mpush_menu_room_one, R.drawable.mpush_navbar_details_icon,
                        0, true);
                return menu;
            }

            @Override
            public boolean accept(NavBarItem item) {
                boolean handled = true;
                if (item.getId() == R.id.mpush_menu_room_one) {
                    Intent intent = new Intent(RoomActivity.this, RoomDetailActivity.class);
                    intent.putExtra("roomId", RoomActivity.this.roomId);
                    startActivityForResult(intent, 0);
                    O0000Oo.O000000o("mpush_im_detail", 1);
                } else {
                    handled = false;
                }
                return handled;
            }
        });
    }

    /**
     * All three DAOs come from the same DatabaseManager. This must run before loadRoomInfo, which
     * reads userDao and roomUserDao.
     */
    private void initDaos() {
        roomUserDao = DatabaseManager.getInstance(this).getRoomUserDao();
        userDao = DatabaseManager.getInstance(this).getUserDao();
        roomDao = DatabaseManager.getInstance(this).getRoomRepository();
    }

    /**
     * Makes the shared animation container visible and adds a full-size HelooBonus view. Nothing
     * in this method removes the view afterwards.
     */
    private void showHelooBonus() {
        bonusAnimationLayout = (RelativeLayout) findViewById(R.id.mpush_bonus_animation_layout);
        bonusAnimationLayout.setVisibility(View.VISIBLE);
        helooBonusView = new HelooBonus(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        helooBonusView.setLayoutParams(params);
        bonusAnimationLayout.addView(helooBonusView);
        helooBonusView.beginAnimation();
    }

    /**
     * Adds a full-size NewYearView to the shared container. When its animation finishes, the
     * reference is cleared and every child of the container is removed, including any other bonus
     * view still in it.
     */
    private void showNewYearBonus() {
        bonusAnimationLayout = (RelativeLayout) findViewById(R.id.mpush_bonus_animation_layout);
        bonusAnimationLayout.setVisibility(View.VISIBLE);
        newYearView = new NewYearView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        bonusAnimationLayout.addView(newYearView, params);
        newYearView.start(new NewYearView.OnFinishListener() {
            @Override
            public void onFinish() {
                newYearView = null;
                bonusAnimationLayout.removeAllViews();
            }
        });
    }

    @Override
    protected void onResume() {
        // Re-reads the room on every resume, so a room deleted while the screen was hidden closes
        // it.
        refreshRoomInfo();
        super.onResume();
    }

    @Override
    protected void initWidgets() {
        initDaos();
        initInputMethod();
        roomId = getIntent().getStringExtra("roomId");
        isClient = getIntent().getBooleanExtra("isClient", false);
        // Without a room id the screen closes and sets up nothing more.
        if (TextUtils.isEmpty(roomId)) {
            finish();
            return;
        }
        loadRoomInfo();
        messageEditText = (EditText) findViewById(R.id.editText_messageBox);
        sendButton = (ImageButton) findViewById(R.id.button_send);
        messageListView = (ListView) findViewById(R.id.room_msglist);
        emoticonButton = (ImageView) findViewById(R.id.activity_room_emoticon_button);

        // After the activity is recreated, the existing fragment found in the container is reused
        // and only its listener is reattached, so it is never added twice.
        menuFragment = (ChatMenuFragment) findFragment(R.id.activity_room_memu_view);
        if (menuFragment == null) {
            menuFragment = new ChatMenuFragment(menuListener);
            addFragment(R.id.activity_room_memu_view, menuFragment, "menu");
        } else {
            menuFragment.setMenuListener(menuListener);
        }

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.room_ptr_refresh_view);
        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        // Ties the header's last-update time to this activity instance.
        header.setLastUpdateTimeRelateObject(this);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);

        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefreshing = true;
                        lastMessageId = 0;
                        scheduleMessageRefresh();
                    }
                }, 500);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
        messageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change in scroll state hides the keyboard.
                KeyboardUtil.hideKeyboardInWindow(RoomActivity.this);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        messageEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_NONE:
                        String message = messageEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(message)) {
                            Toast.makeText(RoomActivity.this, "不能发送空信息", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // Room type mapping used by every send path: TYPE_SINGLE gives 1,
                                // TYPE_GROUP gives 2, and any other type gives -1.
                                int roomType = -1;
                                if (room.getType() == Room.TYPE_SINGLE) {
                                    roomType = 1;
                                } else if (room.getType() == Room.TYPE_GROUP) {
                                    roomType = 2;
                                }
                                long curId = 0;
                                if (messages.size() > 0) {
                                    curId = messages.get(messages.size() - 1).getTime();
                                }
                                // Drops any mention span whose covered text no longer equals its
                                // stored "@name " text, for example after the user typed inside
                                // it. The spans are then queried again, so only intact mentions
                                // decide the send type.
                                atModels = messageEditText.getText()
                                        .getSpans(0, messageEditText.getText().length(), AtSomebodyModel.class);

                                for (AtSomebodyModel atModel : atModels) {
                                    int spanStart = messageEditText.getText().getSpanStart(atModel);
                                    int spanEnd = messageEditText.getText().getSpanEnd(atModel);
                                    String subString = messageEditText.getText().toString().substring(spanStart, spanEnd);
                                    if (!subString.equals(atModel.getUserNameWithAt())) {
                                        messageEditText.getText().removeSpan(atModel);
                                    }
                                }
                                atModels = messageEditText.getText().getSpans(0, messageEditText.getText().length(), AtSomebodyModel.class);
                                // Content type 31 carries the mentioned users through the group
                                // factory, while plain text uses content type 1.
                                if (atModels.length > 0) {
                                    sendTextMessageWithAt(31, message, roomType, curId, getAtUsers(atModels));
                                } else {
                                    sendTextMessage(1, message, roomType, curId);
                                }
                                // Jumps to the last row currently in the adapter. The new message
                                // appears only after a later reload.
                                messageListView.setSelection(messageAdapter.getCount() - 1);
                                messageEditText.setText("");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        handled = true;
                        break;
                }
                return handled;
            }
        });
        messageEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the EditText still handles the touch itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // The menu is hidden immediately, and the keyboard is shown 100 ms later
                        // so that the touch can focus the field first.
                        handler.postDelayed(hideMenuTask, 0);
                        handler.postDelayed(showInputTask, 100);
                        break;
                }
                return false;
            }
        });
        // Opens the mention picker when, in a group room, an edit adds exactly one character and
        // that character is '@'. Typing '@' at index 5 of "hello" gives before 0, count 1 and
        // length 5 to 6, so it matches. Pasting "@ab" gives count - before of 3, so it does not.
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastTextLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int len = messageEditText.getText().toString().length();
                if (len > 0 && lastTextLength < len && isAtCharInput(s.toString(), start) && count - before == 1) {
                    openAtSomebody();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Runs before the delete key's default action. Because it returns false, the EditText
        // still performs its own one-character delete afterwards.
        messageEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    atModels = messageEditText.getText()
                            .getSpans(0, messageEditText.getText().length(), AtSomebodyModel.class);
                    deleteAtModels(atModels);
                }
                return false;
            }
        });
        sendButton.setOnClickListener(this);
        emoticonButton.setOnClickListener(this);
    }

    private boolean isAtCharInput(String text, int start) {
        // Checks the character at the start index of the edit. Only group rooms qualify.
        return room.getType() == Room.TYPE_GROUP && text.length() > 0 && text.charAt(start) == '@';
    }

    protected void initInputMethod() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    private void openAtSomebody() {
        Intent intent = new Intent(this, SelectConTactAtActivity.class);
        intent.putExtra("roomId", roomId);
        // Request code 6. The chosen users come back under result code 6 in onActivityResult.
        startActivityForResult(intent, 6);
    }

    private void deleteAtModels(AtSomebodyModel[] atModels) {
        for (AtSomebodyModel atModel : atModels) {
            int spanStart = messageEditText.getText().getSpanStart(atModel);
            int spanEnd = messageEditText.getText().getSpanEnd(atModel);
            if (messageEditText.getSelectionStart() == spanEnd) {
                String subString = (String) messageEditText.getText().subSequence(spanStart, spanEnd).toString();
                if (subString.equals(atModel.getUserNameWithAt())) {
                    messageEditText.getText().removeSpan(atModel);
                    deleteBackwardWithLength(atModel.getLength());
                }
            }
        }
    }

    /**
     * A selection is deleted as is. Otherwise, with a positive length, it deletes the length - 1
     * characters that end one before the cursor, and the delete key's default action takes the
     * last one. With a length of zero or less it deletes one character. At position 0 it does
     * nothing.
     */
    public void deleteBackwardWithLength(int length) {
        int selStart = messageEditText.getSelectionStart();
        int selEnd = messageEditText.getSelectionEnd();
        if (selEnd != selStart) {
            messageEditText.getText().delete(selStart, selEnd);
        } else if (selStart > 0) {
            if (length > 0) {
                Editable editable = messageEditText.getText();
                editable.delete(selStart - length, selStart - 1);
            } else {
                messageEditText.getText().delete(selStart - 1, selStart);
            }
        }
    }


    /**
     * Same selection and position-0 rules as deleteBackwardWithLength, but it removes exactly
     * length characters before the cursor.
     */
    public void deleteBackward(int length) {
        int selStart = messageEditText.getSelectionStart();
        int selEnd = messageEditText.getSelectionEnd();
        if (selEnd != selStart) {
            messageEditText.getText().delete(selStart, selEnd);
        } else if (selStart > 0) {
            if (length > 0) {
                messageEditText.getText().delete(selStart - length, selStart);
            } else {
                messageEditText.getText().delete(selStart - 1, selStart);
            }
        }
    }

    public void insertAtUsers(List<User> users) {
        deleteBackward(1);
        if (users != null && users.size() > 0) {
            SpannableStringBuilder spBuilder = new SpannableStringBuilder();
            for (int i = 0; i < users.size(); i++) {
                User user = users.get(i);
                if (user != null) {
                    long atUserId = Long.parseLong(user.getUserId());
                    String displayAtName = getDisplayName(user.getUserName());
                    AtSomebodyModel atSomebody = new AtSomebodyModel(0);
                    atSomebody.setUserId(atUserId);
                    atSomebody.setUserName(displayAtName);
                    atSomebody.setUserNameWithAt("@" + displayAtName + " ");
                    atSomebody.setLength(displayAtName.length() + 2);
                    SpannableString spAtString = new SpannableString(atSomebody.getUserNameWithAt());
                    spAtString.setSpan(atSomebody, 0, atSomebody.getLength(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spBuilder.append(spAtString);
                }
            }
            // All mentions are inserted together at the selection end.
            messageEditText.getText().insert(messageEditText.getSelectionEnd(), spBuilder);
        }

        // show the soft keyboard after a short delay
        handler.postDelayed(showInputTask, 500);
    }

    /**
     * Counts a mention only if its span still covers exactly its stored length and its text is
     * unchanged. Each match produces a new User that carries only the id and name.
     */
    private List<User> getAtUsers(AtSomebodyModel[] atModels) {
        List<User> atUsers = new ArrayList<User>();
        for (AtSomebodyModel atModel : atModels) {
            int spanStart = messageEditText.getText().getSpanStart(atModel);
            int spanEnd = messageEditText.getText().getSpanEnd(atModel);
            int selLength = spanEnd - spanStart;
            if (selLength == atModel.getLength()) {
                String subString = (String) messageEditText.getText().subSequence(spanStart, spanEnd).toString();
                if (subString.equals(atModel.getUserNameWithAt())) {
                    User tempUser = new User();
                    tempUser.setUserId(String.valueOf(atModel.getUserId()));
                    tempUser.setUserName(atModel.getUserName());
                    atUsers.add(tempUser);
                }
            }
        }
        return atUsers;
    }

    /**
     * Cuts the name at the first full-width "（" if there is one, and otherwise at the first "/".
     * "Li（Ops）" gives "Li", "Ann/Sales" gives "Ann", and a name with neither is returned whole.
     * The full-width mark takes precedence, so "A/B（C）" gives "A/B".
     */
    private String getDisplayName(String atName) {
        int startIndex;
        if (atName.indexOf("（") == -1) {
            startIndex = atName.indexOf("/");
        } else {
            startIndex = atName.indexOf("（");
        }
        if (startIndex != -1) {
            return atName.substring(0, startIndex);
        } else {
            return atName;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initMessageList();
    }

    /**
     * The adapter starts empty, and the first load is flagged to scroll to the end. The chat
     * session is entered with the peer's id in single rooms or the room id in groups, and then the
     * room is marked read.
     */
    private void initMessageList() {
        messageAdapter = new RoomMessageAdapter(this, null, isClient);
        messageListView.setAdapter(messageAdapter);
        requestLatestMessages();
        if (room.getType() == Room.TYPE_SINGLE) {
            ChatSessionManager.session.enterChat(peerUser.getUserId());
        } else if (room.getType() == Room.TYPE_GROUP) {
            ChatSessionManager.session.enterChat(room.getRoomId());
        }
        markRoomRead();
    }

    /**
     * Used after roomId changes. It clears the list and resets paging, then reloads through the
     * throttle without the scroll-to-end flag, and re-enters the chat session for the new room.
     */
    private void refreshRoom() {
        loadRoomInfo();
        messageAdapter.clearMessages();
        messageAdapter.notifyDataSetChanged();
        navBar.setTitle(room.getRoomName());
        lastMessageId = 0L;
        scheduleMessageRefresh();
        if (room.getType() == Room.TYPE_SINGLE) {
            ChatSessionManager.session.enterChat(peerUser.getUserId());
        } else if (room.getType() == Room.TYPE_GROUP) {
            ChatSessionManager.session.enterChat(room.getRoomId());
        }
        markRoomRead();
    }

    /**
     * If the room is not found, selfUser and peerUser keep their previous values. selfUser comes
     * from the database when present; otherwise it is built from the saved user's id, name and
     * icon.
     */
    private void loadRoomInfo() {
        room = DatabaseManager.getInstance(this).getRoomRepository().findRoom(roomId);
        if (room != null) {
            selfUser = userDao.findUser(ChatApi.getSavedUserId(this));
            if (selfUser == null) {
                selfUser = new User();
                selfUser.setUserId(ChatApi.getSavedUser(this).getUserId());
                selfUser.setUserName(ChatApi.getSavedUser(this).getUserName());
                selfUser.setHeadIcon(ChatApi.getSavedUser(this).getHeadIcon());
            }
            if (room.getType() == Room.TYPE_SINGLE) {
                // In a single room, peerUser becomes the last room member whose id differs from
                // the saved user id. Members missing from the user table are only logged.
                List<RoomUser> roomUsers = roomUserDao.queryByRoomId(roomId);
                for (RoomUser roomUser : roomUsers) {
                    User user = userDao.findUser(roomUser.getUserId());
                    if (user != null) {
                        if (!user.getUserId().equals(ChatApi.getSavedUserId(this))) {
                            peerUser = user;
                        }
                    } else {
                        Logger.error("error：roomuser、user异常");
                    }
                }
            } else if (room.getType() == Room.TYPE_GROUP) {
                peerUser = new User();
                peerUser.setUserId(roomId);
                peerUser.setHeadIcon(room.getHeadIcon());
                peerUser.setUserName(room.getRoomName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_send) {
            if (menuFragment.isVisible()) {
                KeyboardUtil.hideKeyboard(messageListView);
                handler.postDelayed(hideMenuTask, 100);
            } else {
                KeyboardUtil.hideKeyboard(messageListView);
                handler.postDelayed(toggleMenuTask, 100);
            }
        } else if (v.getId() == R.id.activity_room_emoticon_button) {
            if (emojiFragment == null) {
                emojiFragment = new ChatEmojiFragment(emojiListener);
                addFragment(R.id.activity_room_memu_view, emojiFragment, "emoji");
            }
            if (emojiFragment.isVisible()) {
                hideFragment2(emojiFragment);
            } else {
                hideFragment2(menuFragment);
                showFragment2(emojiFragment);
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ChatSessionManager.session.leaveChat();
        markRoomRead();
        String backUI = getIntent().getStringExtra("backui");
        if (TextUtils.isEmpty(backUI)) {
            Router.getInstance().route(this, "AppHomeActivity");
        } else {
            Router.getInstance().route(this, backUI);
        }
    }

    /**
     * An at-me flag is cleared in the database and announced with a NOTIFY_ROOM_CHANGED broadcast.
     * The read receipt is then sent for the peer id, and its result is ignored.
     */
    private void markRoomRead() {
        if (room.isAtMe()) {
            roomDao.updateAtMe(roomId, false);
            MPushCoreService.getInstance().getHelper().sendBroadcast("NOTIFY_ROOM_CHANGED", 1048577, null);
        }

        ChatApi.readMessage(this, roomId, peerUser.getUserId(),
                new ChatApi.ReadMessageCallback() {
                    @Override
                    public void onResult(boolean success, String error) {

                    }
                });
    }

    /**
     * Only what == 1 is handled. It applies the latest load to the adapter on the main thread and
     * resets refreshDelay, so the next scheduleMessageRefresh opens a new throttle window.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1: {
                    refreshDelay = 0;
                    int lastCount = messageAdapter.getCount();
                    messageAdapter.replaceMessages(messages);
                    refreshLayout.refreshComplete();
                    if (needScrollToEnd) {
                        needScrollToEnd = false;
                        messageListView.setSelection(messageAdapter.getCount());
                    } else if (isRefreshing) {
                        isRefreshing = false;
                        // Keeps the reading position after a pull refresh. If 10 rows were shown
                        // and 20 arrive, cur is 10 and row 9 is selected, which is the last of the
                        // older messages just added above.
                        int cur = messages.size() - lastCount;
                        messageListView.setSelection(cur > 0 ? cur - 1 : cur);
                    }
                    if (showHelooBonus) {
                        showHelooBonus();
                        showHelooBonus = false;
                    } else if (showNewYearBonus) {
                        showNewYearBonus();
                        showNewYearBonus = false;
                    }
                    messageAdapter.notifyDataSetChanged();
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    private void requestLatestMessages() {
        // Runs the load immediately instead of going through the throttle, and asks the handler to
        // scroll to the bottom.
        needScrollToEnd = true;
        handler.postDelayed(refreshMessagesTask, 0);
    }

    /**
     * 0 means no throttle window is open. The handler sets it back to 0 after each applied load.
     */
    private long refreshDelay = 0;

    // throttles message reloads to at most one per 300 ms
    private void scheduleMessageRefresh() {
        if (refreshDelay == 0) {
            refreshDelay = 300;
            lastRefreshTime = System.currentTimeMillis();
        } else {
            refreshDelay = System.currentTimeMillis() - lastRefreshTime;
            if (refreshDelay < 0 || refreshDelay > 300) {
                refreshDelay = 0;
            }
        }
        handler.removeCallbacks(refreshMessagesTask);
        handler.postDelayed(refreshMessagesTask, refreshDelay);
    }

    private Runnable refreshMessagesTask = new Runnable() {
        @Override
        public void run() {
            loadMessages();
        }
    };

    /**
     * The request is roomId, a window of adapter count + pageSize, and lastMessageId. It runs on
     * the shared thread pool, and the callback stores the result and then posts message 1.
     */
    private synchronized void loadMessages() {
        MessageLoadTask task = new MessageLoadTask(this, new MessageLoadTask.Callback() {
            @Override
            public void onMessagesLoaded(ArrayList<Message> result) {
                RoomActivity.this.onMessagesLoaded(result);
                handler.sendEmptyMessage(1);
            }
        });
        String[] params = new String[]{roomId, String.valueOf(messageAdapter.getCount() + pageSize),
                String.valueOf(lastMessageId)};
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    private void onMessagesLoaded(ArrayList<Message> result) {
        // lastMessageId becomes the smallest id in the result. Only the last message's body is
        // checked, by substring, and the greeting check runs before the new-year check.
        if (result.size() > 0) {
            lastMessageId = result.get(0).getId();
            for (Message message : result) {
                lastMessageId = lastMessageId < message.getId() ? lastMessageId : message.getId();
            }

            if (result.get(result.size() - 1).getContent() != null) {
                String tempText = result.get(result.size() - 1).getContent().body;
                if ((tempText.contains("hello") || tempText.contains("hi"))
                        || tempText.contains("heloo")) {
                    showHelooBonus = true;
                } else if (tempText.contains("新年") && tempText.contains("好")
                        || tempText.contains("happy") && tempText.contains("new ") && tempText.contains("year")) {
                    showNewYearBonus = true;
                }
            }
        } else {
            lastMessageId = 0;
            if (isClient) {
                sendWelcomeMessage(1, 1, 0);
            }
        }
        messages = result;
    }

    /**
     * Shared by the touch listener and insertAtUsers, which post it after a delay.
     */
    private Runnable showInputTask = new Runnable() {
        @Override
        public void run() {
            inputMethodManager.showSoftInput(messageEditText, 0);
        }
    };

    /**
     * onClick posts this only when the menu is not visible, so in practice it shows the menu.
     */
    private Runnable toggleMenuTask = new Runnable() {
        @Override
        public void run() {
            if (menuFragment.isVisible()) {
                hideFragment2(menuFragment);
            }
            showFragment2(menuFragment);
        }
    };

    private Runnable hideMenuTask = new Runnable() {
        @Override
        public void run() {
            hideFragment2(menuFragment);
        }
    };

    /**
     * Finishes the screen when the room is gone. The details item is hidden when the room status
     * is false or for clients, and in single rooms it is also hidden unless the peer id is exactly
     * 8 characters long.
     */
    private void refreshRoomInfo() {
        room = roomDao.findRoom(roomId);
        if (room != null) {
            if (!room.isStatus() || isClient) {
                navBar.findMenuItem(R.id.mpush_menu_room_one).setVisibility(View.GONE);
            } else {
                navBar.findMenuItem(R.id.mpush_menu_room_one).setVisibility(View.VISIBLE);
                if (room.getType() == Room.TYPE_SINGLE && peerUser.getUserId().length() != 8) {
                    navBar.findMenuItem(R.id.mpush_menu_room_one).setVisibility(View.GONE);
                }
            }
            if (isClient) {
                navBar.setTitle("专属顾问");
            } else {
                navBar.setTitle(room.getRoomName());
            }
        } else {
            finish();
        }
    }

    /**
     * Request code 1, with no camera tile, select mode 1 and at most 9 photos. Paths come back
     * under "picker_result".
     */
    private void openPhotoPicker() {
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", false);
        intent.putExtra("select_mode", 1);
        intent.putExtra("max_num", 9);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onSpanReady(SpannableStringBuilder ssb) {
        int start = Selection.getSelectionStart(messageEditText.getText());
        int end = Selection.getSelectionEnd(messageEditText.getText());
        if (start != end) {
            messageEditText.getText().replace(start, end, "");
        }
        end = Selection.getSelectionEnd(messageEditText.getText());
        messageEditText.getText().insert(end, ssb);
    }

    @Override
    public void onDeleteRange(int fromIndex, int toIndex) {
        messageEditText.getText().delete(fromIndex, toIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 4) {
            roomId = data.getStringExtra("roomId");
            if (TextUtils.isEmpty(roomId)) {
                finish();
                return;
            }
            refreshRoom();
        } else if (resultCode == 5) {
            room = roomDao.findRoom(roomId);
            if (room == null) {
                finish();
            }
        } else if (resultCode == 6) {
            ArrayList<User> users = (ArrayList<User>) data.getSerializableExtra("users");
            insertAtUsers(users);
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    if (data != null) {
                        ArrayList<String> result = data.getStringArrayListExtra("picker_result");
                        if (result == null || result.size() <= 0) {
                            // An empty pick returns early and skips super.onActivityResult.
                            return;
                        }
                        // A rotation degree is looked up for each path, but only the paths are
                        // passed on to sendImageMessages.
                        ArrayList<PictureInfo> infos = new ArrayList<PictureInfo>();
                        for (String path : result) {
                            PictureInfo info = new PictureInfo();
                            info.path = path;
                            Photo photo = PhotoHelper.findPhoto(path);
                            if (photo != null) {
                                info.degree = photo.getDegree();
                            }
                            infos.add(info);
                        }
                        ArrayList<String> imagePaths = new ArrayList<>();
                        for (PictureInfo info : infos) {
                            imagePaths.add(info.path);
                        }
                        sendImageMessages(imagePaths);
                        O0000Oo.O000000o("mpush_im_album", 1);
                    }
                    break;
                }
                case 2: {
                    // Result 101 sends a photo. Result 102 only shows a toast and sends nothing.
                    int result = data.getIntExtra("result", 0);
                    if (result == 101) {
                        String imagePath = data.getStringExtra("path");
                        if (TextUtils.isEmpty(imagePath)) {
                            ToastUtils.showToast(this, "图片不存在", true);
                            break;
                        }
                        sendImageMessage(imagePath);
                        O0000Oo.O000000o("mpush_im_camra", 1);
                    } else if (result == 102) {
                        String videoPath = data.getStringExtra("path");
                        if (TextUtils.isEmpty(videoPath)) {
                            ToastUtils.showToast(this, "视频不存在", true);
                        } else {
                            ToastUtils.showToast(this, "发送视频", true);
                        }
                    }
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Built with the group factory, including the mentioned users. The send result is ignored.
     */
    private void sendTextMessageWithAt(final int contentType, String message,
                                       int roomType, long refMessageId, List<User> atUsers) {
        final Message m = MessageFactory.createGroupMessage(contentType, roomId, selfUser, peerUser, message,
                roomType, refMessageId, atUsers, null);
        ChatApi.sendMessage(this, m, new ChatApi.SendMessageCallback() {
            @Override
            public void onResult(boolean success, String error) {

            }
        });
    }

    /**
     * Built with the plain factory. No delivery callback is acted on.
     */
    private void sendTextMessage(final int contentType, String message,
                                 int roomType, long refMessageId) {
        final Message m = MessageFactory.createMessage(contentType, roomId, selfUser, peerUser, message,
                roomType, refMessageId, (String) null);
        ChatApi.sendMessage(this, m, new ChatApi.SendMessageCallback() {
            @Override
            public void onResult(boolean success, String error) {

            }
        });
    }

    /**
     * Builds a fixed greeting with the peer as sender and self as receiver, and hands it to
     * ChatApi.markMessageRead. Nothing is sent to the server from here.
     */
    private void sendWelcomeMessage(int contentType, int roomType, long refMessageId) {
        final Message m = MessageFactory.createMessage(contentType, roomId, peerUser, selfUser, "您好，很高兴为您服务！请问有什么可以帮您？",
                roomType, refMessageId, (String) null);
        ChatApi.markMessageRead(this, m);
    }

    /**
     * Uploads the file first. On success, the callback's second argument is attached as the
     * message body and the message is pushed. On failure, a toast is shown. Both run on the main
     * thread.
     */
    private void sendImageMessage(String imagePath) {
        int roomType = -1;
        if (room.getType() == Room.TYPE_SINGLE) {
            roomType = 1;
        } else if (room.getType() == Room.TYPE_GROUP) {
            roomType = 2;
        }
        long curId = 0;
        if (messages.size() > 0) {
            curId = messages.get(messages.size() - 1).getTime();
        }
        final Message imageMessage = MessageFactory.createMessage(4, roomId, selfUser,
                peerUser, null, roomType, curId, imagePath);
        ChatApi.uploadFileMessage(this, imageMessage, new ChatApi.UploadFileCallback() {
            @Override
            public void onResult(final boolean success, String error) {
                RoomActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!success) {
                            ToastUtils.showToast(RoomActivity.this, "图片上传失败", true);
                        } else {
                            Message message = MessageFactory.attachBody(imageMessage, error);
                            ChatApi.pushMessage(RoomActivity.this, message,
                                    new ChatApi.SendMessageCallback() {
                                        @Override
                                        public void onResult(boolean success, String error) {

                                        }
                                    });
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds one image message per path with the same reference id and pushes them all silently.
     * This path does no upload of its own.
     */
    private void sendImageMessages(ArrayList<String> imagePaths) {
        int roomType = -1;
        if (room.getType() == Room.TYPE_SINGLE) {
            roomType = 1;
        } else if (room.getType() == Room.TYPE_GROUP) {
            roomType = 2;
        }
        long curId = 0;
        if (messages.size() > 0) {
            curId = messages.get(messages.size() - 1).getTime();
        }
        final List<Message> imageMessages = MessageFactory.createMessages(4, roomId, selfUser,
                peerUser, null, roomType, curId, imagePaths);
        ChatApi.pushMessageSilently(this, imageMessages);
    }

}
