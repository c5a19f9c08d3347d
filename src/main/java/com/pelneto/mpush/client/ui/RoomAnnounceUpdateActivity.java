/*
 * Shows a room's announcement, or its name, and lets the room owner edit it and submit the change
 * through ChatApi. initData reads the room id, owner id, action and current text from the
 * launching intent. It looks up the owner locally for the name and avatar, and it enables editing
 * and the done item only when the owner id equals the saved user id. The text watcher keeps the
 * shared modified flag and the done item's colour in step with whether the text differs from the
 * original. Pressing done sends the update chosen by action only when modified, and
 * onUpdateAnswered handles the reply on the UI thread.
 */
package com.pelneto.mpush.client.ui;

import apollo.uc.ui.DatabaseManager;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import apollo.uc.ui.UserDao;

import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.imageloader.MImageLoaderHelper;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.client.ui.view.CircleImageView;
import com.pelneto.mpush.client.ui.view.MenuProvider;
import com.pelneto.mpush.client.ui.view.NavBarItem;
import com.pelneto.mpush.client.ui.view.NavBarLayout;
import com.pelneto.mpush.client.ui.view.NavBarMenu;
import com.pelneto.mpush.client.ui.view.RoundedTransformation;
import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.domain.User;

public class RoomAnnounceUpdateActivity extends BaseActivity {
    private TextView roomNameText;
    private EditText announceEdit;
    private LinearLayout announceEditLayout;
    private CircleImageView avatarImage;
    private int[] avatarResIds;
    /**
     * Read from the intent with a default of 0. It is compared with RoomDetailActivity's update
     * constants to pick which ChatApi call the done item makes.
     */
    private int action;
    private String roomId;
    /**
     * The text the screen opened with. The watcher compares every edit against it to decide
     * whether anything changed.
     */
    private String announce;
    private User owner;
    /**
     * Written only by the text watcher and read by the done handler. While it is false, pressing
     * done sends no request.
     */
    private boolean modified = false;

    @Override
    protected boolean needReceiver() {
        // Returning false asks for no receiver, which is why addFilters adds nothing.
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
                RoomAnnounceUpdateActivity.this.finish();
            }
        });

        navBar.setNavBarMenuListener(new MenuProvider() {
            @Override
            public NavBarMenu getMenu() {
                NavBarMenu menu = new NavBarMenu();
                // The single done item. initData and the text watcher look it up by this same id
                // to show, hide and recolour it.
                menu.addItem(R.id.mpush_menu_room_one, 0,
                        R.string.mpush_general_done, true, 1);

                return menu;
            }

            @Override
            public boolean accept(NavBarItem item) {
                boolean ret = false;
                if (item.getId() == R.id.mpush_menu_room_one) {

                        // Empty input is not rejected here, so an empty string is sent, which lets
                        // the text be cleared.
                        String text = "";
                        if (!TextUtils.isEmpty(announceEdit.getText().toString())) {
                            text = announceEdit.getText().toString();
                        }
                        // When the text is unchanged no request is made, but the press is still
                        // reported as handled.
                        if (modified) {
                            if (action == RoomDetailActivity.ACTION_UPDATE_NAME) {
                                ChatApi.updateRoomName(RoomAnnounceUpdateActivity.this, roomId, text, owner, new ChatApi.UpdateRoomNameCallback() {
                                    @Override
                                    public void onResult(final boolean result, final String error) {
                                        // ChatApi does not state which thread the callback runs
                                        // on, so the result is posted to the UI thread before
                                        // views are touched or the screen is finished.
                                        RoomAnnounceUpdateActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                onUpdateAnswered(result, error);
                                            }
                                        });
                                    }
                                });

                            } else if (action == RoomDetailActivity.ACTION_UPDATE_ANNOUNCE) {
                                ChatApi.updateRoomAnnouncement(RoomAnnounceUpdateActivity.this, roomId, text, owner, new ChatApi.UpdateRoomAnnouncementCallback() {
                                    @Override
                                    public void onResult(final boolean result, final String error) {
                                        RoomAnnounceUpdateActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                onUpdateAnswered(result, error);
                                            }
                                        });
                                    }
                                });
                            }

                        }

                        // Any press of the done item is consumed, whether or not a request was
                        // sent.
                        ret = true;
                }
                return ret;
            }
        });
    }

    @Override
    protected void initWidgets() {

        announceEdit = (EditText) findViewById(R.id.room_announce_update_text);
        avatarImage = (CircleImageView) findViewById(R.id.mpush_avatar_img);
        roomNameText = (TextView) findViewById(R.id.mpush_roomname);
        announceEditLayout = (LinearLayout) findViewById(R.id.mpush_announce_edit_ll);


        announceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // If the intent had no announce extra, announce is null and equals is always
                // false. Any change, even to empty text, then marks the screen modified.
                if (!editable.toString().equals(announce)) {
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

        UserDao userDao = DatabaseManager.getInstance(this).getUserDao();

        // Copies each resource id out of the typed array. The array is then recycled, so it must
        // not be read after this loop.
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.avatars);
        int arraySize = typedArray.length();
        avatarResIds = new int[arraySize];
        for (int i = 0; i < arraySize; i++) {
            avatarResIds[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        roomId = getIntent().getStringExtra("roomId");
        String ownerId = getIntent().getStringExtra("ownerId");
        // The owner is looked up in the local user table only. An owner that is not stored locally
        // is null, and the name and avatar are then left unset.
        owner = userDao.findUser(ownerId);

        // Only the owner gets an editable box and a visible done item. For other users the box
        // cannot take focus or show a cursor, so it is read-only.
        if (ownerId.equals(ChatApi.getSavedUserId(this))) {
            navBar.findMenuItem(R.id.mpush_menu_room_one).setVisibility(View.VISIBLE);
            announceEdit.setFocusableInTouchMode(true);
            announceEdit.setFocusable(true);
            announceEdit.setCursorVisible(true);
            announceEdit.requestFocus();
        } else {
            navBar.findMenuItem(R.id.mpush_menu_room_one).setVisibility(View.INVISIBLE);
            announceEdit.setFocusable(false);
            announceEdit.setFocusableInTouchMode(false);
            announceEdit.setCursorVisible(false);
        }


        action = getIntent().getIntExtra("action", 0);
        // announce is stored before setText below. The watcher therefore sees the original text,
        // and modified stays false after the box is filled.
        announce = getIntent().getStringExtra("announce");

        if (action == RoomDetailActivity.ACTION_UPDATE_ANNOUNCE) {
            navBar.setTitle("群公告");
        }

        if (!TextUtils.isEmpty(announce)) {
            announceEdit.setText(announce);
            if (announce.length() > 0) {
                // The cursor is placed at the end but capped at 150. A 200-character announcement
                // puts it at 150, and a 40-character one puts it at 40.
                announceEdit.setSelection(announceEdit.getText().length() > 150 ? 150 : announceEdit.getText().length());
            }
        }

        // The name and avatar are filled only when the owner was found in the local table.
        // loadAvatar reads owner, so it depends on this check.
        if (owner != null) {
            roomNameText.setText(owner.getUserName());
            loadAvatar(owner.getHeadIcon());
        }
    }

    /**
     * RESULT_UPDATED is set and the screen closes only on success; on failure the error string is
     * shown and the screen stays open.
     */
    private void onUpdateAnswered(boolean result, String error) {
        if (result) {
            setResult(RoomDetailActivity.RESULT_UPDATED);
            finish();
        } else {
            ToastUtils.showToast(this, error, false);
        }
    }

    private void loadAvatar(String avatar) {

        // Three cases count as having no picture: an empty value, a value containing that one
        // default file name, and the literal text "null". In these cases initials are drawn over a
        // plain background instead.
        if (TextUtils.isEmpty(avatar) || avatar.contains("7679fdc7464ae1043a4ea21a3230e67e.png") || avatar.equals("null")) {
            avatarImage.setImageResource(0);
            avatarImage.setBackground(null);

            String name = owner.getUserName();
            if (!TextUtils.isEmpty(name)) {
                // Only the last two characters of the name are kept, so "Alexander" shows "er". A
                // one-character name is shown whole.
                if (name.length() >= 2) {
                    name = name.substring(name.length() - 2, name.length());
                }
                avatarImage.setText(name);
            } else {
                avatarImage.setText("");
            }
            // The plain background drawable is passed for the image, placeholder and error slots
            // alike, with a rounded grey border.
            MImageLoaderHelper.getInstance().loadImage(this, R.drawable.mpush_room_icon_single_bg,
                    R.drawable.mpush_room_icon_single_bg, R.drawable.mpush_room_icon_single_bg, avatarImage, new BitmapTransformation[]{new RoundedTransformation(this, getResources().getColor(R.color.mpush_room_gray_20), 1)});
        } else {
            // Initials and any previous image or background are cleared so the loaded picture
            // shows alone. The round default icon covers loading and failure.
            avatarImage.setText("");
            avatarImage.setImageResource(0);
            avatarImage.setBackground(null);
            MImageLoaderHelper.getInstance().loadImage(this, avatar, R.drawable.mpush_icon_user_default_round,
                    R.drawable.mpush_icon_user_default_round, avatarImage, new BitmapTransformation[]{new RoundedTransformation(this, getResources().getColor(R.color.mpush_room_gray_20), 1)});
        }

    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every view id looked up in setupNavBar and initWidgets.
        return R.layout.mpush_activity_roomannounceupdate;
    }


}
