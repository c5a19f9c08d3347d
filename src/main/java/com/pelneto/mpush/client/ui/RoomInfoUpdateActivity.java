/*
 * Edits a room's name or announcement in one text box and submits it through ChatApi. initData
 * resolves the current user as the acting owner and fills the box and the title from intent
 * extras. The watcher sets the shared modified flag only for non-empty text that differs from the
 * original name. The done item rejects empty input with a toast, and when modified sends the
 * update matching action. On the UI thread it then either returns RESULT_UPDATED and closes or
 * shows the error.
 */
package com.pelneto.mpush.client.ui;

import apollo.uc.ui.DatabaseManager;
import apollo.uc.ui.UserDao;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.client.ui.view.MenuProvider;
import com.pelneto.mpush.client.ui.view.NavBarItem;
import com.pelneto.mpush.client.ui.view.NavBarLayout;
import com.pelneto.mpush.client.ui.view.NavBarMenu;
import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.domain.User;

public class RoomInfoUpdateActivity extends BaseActivity {
    private EditText nameEdit;
    private User owner;
    private int action;
    private String roomId;
    /**
     * The original name. The watcher compares edits against it in both modes.
     */
    private String name;
    private String announce;
    /**
     * Written only by the text watcher. It is true only for text that is non-empty and differs
     * from name.
     */
    private boolean modified = false;

    @Override
    protected boolean needReceiver() {
        return false;
    }

    @Override
    protected void addFilters(IntentFilter filter) {

    }

    @Override
    public void onPushMessage(String action, int code, Bundle bundle) {
        super.onPushMessage(action, code, bundle);
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void setupNavBar(NavBarLayout navBar) {

        // The passed-in bar is replaced by the one found in this layout before it is configured.
        navBar = (NavBarLayout) findViewById(R.id.mpush_layout_nav_bar);
        navBar.setHomeAsUp(this);
        navBar.setBackgroundColor(getResources().getColor(R.color.mpush_white));
        navBar.setTitleColor(getResources().getColor(R.color.mpush_black));
        navBar.setThemeColor(getResources().getColor(R.color.mpush_white));
        navBar.setHomeBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomInfoUpdateActivity.this.finish();
            }
        });

        navBar.setNavBarMenuListener(new MenuProvider() {
            @Override
            public NavBarMenu getMenu() {
                NavBarMenu menu = new NavBarMenu();
                menu.addItem(R.id.mpush_menu_room_one, 0,
                        R.string.mpush_general_done, true, 1);
                return menu;
            }

            @Override
            public boolean accept(NavBarItem item) {
                boolean ret = false;
                if (item.getId() == R.id.mpush_menu_room_one) {
                        // Empty input shows a toast and leaves ret false, so that press is not
                        // reported as handled.
                        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                            ToastUtils.showToast(RoomInfoUpdateActivity.this, "输入内容不能为空！", true);
                        } else {
                            String text = nameEdit.getText().toString();
                            // Unchanged text sends nothing, yet ret is still set to true below.
                            if (modified) {
                                if (action == RoomDetailActivity.ACTION_UPDATE_NAME) {
                                    ChatApi.updateRoomName(RoomInfoUpdateActivity.this, roomId, text, owner, new ChatApi.UpdateRoomNameCallback() {
                                        @Override
                                        public void onResult(final boolean result, final String error) {
                                            // The result is moved to the UI thread before it
                                            // finishes the screen or shows a toast, because the
                                            // callback thread is not given here.
                                            RoomInfoUpdateActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (result) {
                                                        setResult(RoomDetailActivity.RESULT_UPDATED);
                                                        finish();
                                                    } else {
                                                        ToastUtils.showToast(RoomInfoUpdateActivity.this, error, true);
                                                    }
                                                }
                                            });
                                        }
                                    });

                                } else if (action == RoomDetailActivity.ACTION_UPDATE_ANNOUNCE) {
                                    ChatApi.updateRoomAnnouncement(RoomInfoUpdateActivity.this, roomId, text, owner, new ChatApi.UpdateRoomAnnouncementCallback() {
                                        @Override
                                        public void onResult(final boolean result, final String error) {

                                            RoomInfoUpdateActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (result) {
                                                        setResult(RoomDetailActivity.RESULT_UPDATED);
                                                        finish();
                                                    } else {
                                                        ToastUtils.showToast(RoomInfoUpdateActivity.this, error, true);
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }

                            }
                            // Reached for any non-empty input, whether or not a request was made.
                            ret = true;
                        }
                }
                return ret;
            }
        });
    }

    @Override
    protected void initWidgets() {
        nameEdit = (EditText) findViewById(R.id.room_infoupdate_text);

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, with name "Team" typing "Team2" enables done, while retyping "Team"
                // or clearing the box disables it.
                if (!editable.toString().equals(name) && !TextUtils.isEmpty(editable.toString())) {
                    modified = true;
                    navBar.findMenuItem(R.id.mpush_menu_room_one).setSelected(true);
                    navBar.findMenuItem(R.id.mpush_menu_room_one).requestRefresh(R.color.mpush_title_done);
                } else {
                    modified = false;
                    navBar.findMenuItem(R.id.mpush_menu_room_one).setSelected(false);
                    navBar.findMenuItem(R.id.mpush_menu_room_one).requestRefresh(R.color.mpush_title_start);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        //从数据库中查找本人用户信息
        UserDao userDao = DatabaseManager.getInstance(this).getUserDao();
        // The acting user is the saved user. When the local table has no record, a User is built
        // from the saved user's id, name and head icon, so owner is never null afterwards.
        owner = userDao.findUser(ChatApi.getSavedUserId(this));
        if (owner == null) {
            owner = new User();
            owner.setUserId(ChatApi.getSavedUser(RoomInfoUpdateActivity.this).getUserId());
            owner.setUserName(ChatApi.getSavedUser(RoomInfoUpdateActivity.this).getUserName());
            owner.setHeadIcon(ChatApi.getSavedUser(RoomInfoUpdateActivity.this).getHeadIcon());
        }

        roomId = getIntent().getStringExtra("roomId");
        action = getIntent().getIntExtra("action", 0);
        name = getIntent().getStringExtra("name");
        announce = getIntent().getStringExtra("announce");

        // Each of the two update actions gets its own fixed title. Any other action value keeps
        // the bar's existing title.
        if (action == RoomDetailActivity.ACTION_UPDATE_NAME) {
            navBar.setTitle("群聊名称");
        } else if (action == RoomDetailActivity.ACTION_UPDATE_ANNOUNCE) {
            navBar.setTitle("群聊公告");
        }
        if (!TextUtils.isEmpty(name)) {
            // The cursor is moved to the end of the inserted text.
            nameEdit.setText(name);
            if (name.length() > 0) {//若有内容则光标至于最后
                nameEdit.setSelection(nameEdit.getText().length());
            }
        }
        // This runs after the name block, so when both extras are non-empty the announcement
        // replaces the name in the box.
        if (!TextUtils.isEmpty(announce)) {
            nameEdit.setText(announce);
            if (announce.length() > 0) {//若有内容则光标至于最后
                nameEdit.setSelection(nameEdit.getText().length());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the nav bar and text box ids looked up in this class.
        return R.layout.mpush_activity_roominfoupdate;
    }
}
