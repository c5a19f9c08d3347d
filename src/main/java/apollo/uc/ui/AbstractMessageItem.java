/*
 * Binds one chat message to a reused row view. It shows the message time, picks which of two
 * avatar slots to show, and fills that slot from a head-icon URL or a text label over a plain
 * round background. It also makes either avatar open a detail screen, then hands off to subclass
 * hooks. Subclasses call initViews once after inflating, and bind for each message. bind hides the
 * optional extra panels before calling onBindContent or onBind, chosen by isSelfMessage, so
 * subclasses start from a clean state; bindSender and bindSendStatus are helpers they can call
 * from those hooks.
 */
package apollo.uc.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.middleware.imageloader.MImageLoaderHelper;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.client.ui.view.CircleImageView;
import com.pelneto.mpush.client.ui.view.RoundedTransformation;
import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.domain.Message;
import com.pelneto.mpush.sdk.domain.User;
import com.pelneto.router.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Date;

/**
 * Holds view references found once by initViews and reused on every bind, so an instance belongs
 * to a single inflated row.
 */
public abstract class AbstractMessageItem {


    /**
     * Optional panels looked up by layout ID; null when the ID passed to initViews is not
     * positive, and hidden at the start of each bind.
     */
    protected View          leftPanel;
    protected View          rightPanel;
    View    avatarPanel;
    View    selfAvatarPanel;
    protected CircleImageView avatar;
    protected CircleImageView selfAvatar;
    TextView  datetimeView;

    protected abstract void onInitSubviews();

    protected abstract void onBind(Message message, User targetUser,
                                   RoomMessageAdapter adapter, Context context);

    protected abstract void onInitEvents();

    protected abstract void onBindContent(Message message, User targetUser,
                                          RoomMessageAdapter adapter, Context context);

    /**
     * Must run before bind, since bind dereferences the views found here, so the layout must
     * contain all of these IDs; the subclass hooks run last so they can rely on these fields being
     * set.
     */
    protected void initViews(View v, int leftPanel, int rightPanel) {
        bindPanels(v, leftPanel, rightPanel);
        avatarPanel = v.findViewById(R.id.mpush_room_avatar_panel);
        selfAvatarPanel = v.findViewById(R.id.mpush_room_avatar_self_panel);
        datetimeView = (TextView) v.findViewById(R.id.mpush_room_datatime);
        avatar = (CircleImageView) v.findViewById(R.id.mpush_room_avatar);
        selfAvatar = (CircleImageView) v.findViewById(R.id.mpush_room_self_avatar);
        onInitSubviews();
        onInitEvents();
    }

    /**
     * A non-positive ID means the layout has no such panel. Each panel found gets the root view's
     * tag copied onto it, so a handler on the panel can read the same tag as the row; the root tag
     * has to be set before initViews for this to carry anything.
     */
    private void bindPanels(View v, int leftPanel, int rightPanel) {
        if (leftPanel > 0) {
            this.leftPanel = v.findViewById(leftPanel);
            this.leftPanel.setTag(v.getTag());
        } else {
            this.leftPanel = null;
        }
        if (rightPanel > 0) {
            this.rightPanel = v.findViewById(rightPanel);
            this.rightPanel.setTag(v.getTag());
        } else {
            this.rightPanel = null;
        }
    }

    // true when the message has a sender other than the saved user
    boolean isSelfMessage(final Message msgEntity, final Context context) {
        return msgEntity.getFrom() != null && !msgEntity.getFrom()
                .getUserId()
                .equals(ChatApi.getSavedUserId(context));
    }


    /**
     * Sets every view state it touches on each call, because the row may have been showing another
     * message before.
     */
    public void bind(final Message msgEntity, final User userInCache,
                     final RoomMessageAdapter adapter, final Context context,
                     boolean isConsult) {
        showTime(msgEntity);
        boolean isMyself = isSelfMessage(msgEntity, context);

        // When isSelfMessage is true the left avatar and its panel show and the self pair is
        // hidden; otherwise the reverse, so only one pair is visible.
        avatar.setVisibility(isMyself ? View.VISIBLE : View.GONE);
        avatarPanel.setVisibility(isMyself ? View.VISIBLE : View.GONE);
        selfAvatar.setVisibility(isMyself ? View.GONE : View.VISIBLE);
        selfAvatarPanel.setVisibility(isMyself ? View.GONE : View.VISIBLE);

        String iconUrl = userInCache.getHeadIcon();
        if (isMyself) {
            // In consult mode the avatar shows a fixed text label over the plain round background,
            // and the icon URL is ignored.
            if (isConsult) {
                avatar.setImageResource(0);
                avatar.setBackground(null);
                avatar.setText("顾问");
                MImageLoaderHelper.getInstance()
                        .loadImage(context, R.drawable.mpush_room_icon_single_bg,
                                R.drawable.mpush_room_icon_single_bg,
                                R.drawable.mpush_room_icon_single_bg, avatar,
                                new RoundedTransformation(context, context.getResources()
                                        .getColor(
                                                R.color.mpush_room_gray_20), 1));
            } else {
                // A usable URL is non-empty, does not contain the fixed image name checked here,
                // and is not the literal string "null". Text, image and background are cleared
                // first so leftovers from a recycled row do not show under the loaded picture.
                if (!TextUtils.isEmpty(iconUrl) && !iconUrl.contains(
                        "7679fdc7464ae1043a4ea21a3230e67e.png") && !iconUrl.equals("null")) {
                    avatar.setText("");
                    avatar.setImageResource(0);
                    avatar.setBackground(null);
                    AvatarLoader.loadAvatar(context, userInCache.getHeadIcon(), avatar);
                } else {
                    avatar.setImageResource(0);
                    avatar.setBackground(null);
                    String name = userInCache.getUserName();
                    if (!TextUtils.isEmpty(name)) {
                        // The fallback keeps only the last two characters, e.g. "Alexander"
                        // becomes "er"; a one-character name is shown whole, and an empty or null
                        // name clears the text.
                        if (name.length() >= 2) {
                            name = name.substring(name.length() - 2, name.length());
                        }
                        avatar.setText(name);
                    } else {
                        avatar.setText("");
                    }
                    MImageLoaderHelper.getInstance()
                            .loadImage(context,
                                    R.drawable.mpush_room_icon_single_bg,
                                    R.drawable.mpush_room_icon_single_bg,
                                    R.drawable.mpush_room_icon_single_bg,
                                    avatar,
                                    new RoundedTransformation(context,
                                            context.getResources()
                                                    .getColor(R.color.mpush_room_gray_20),
                                            1));
                }
            }
        } else {
            if (isConsult) {
                selfAvatar.setImageResource(0);
                selfAvatar.setBackground(null);
                selfAvatar.setText("我");
                MImageLoaderHelper.getInstance()
                        .loadImage(context, R.drawable.mpush_room_icon_single_bg,
                                R.drawable.mpush_room_icon_single_bg,
                                R.drawable.mpush_room_icon_single_bg, selfAvatar,
                                new RoundedTransformation(context, context.getResources()
                                        .getColor(
                                                R.color.mpush_room_gray_20), 1));
            } else {
                if (!TextUtils.isEmpty(iconUrl) && !iconUrl.contains(
                        "7679fdc7464ae1043a4ea21a3230e67e.png")) {
                    selfAvatar.setText("");
                    selfAvatar.setImageResource(0);
                    selfAvatar.setBackground(null);
                    AvatarLoader.loadAvatar(context, userInCache.getHeadIcon(), selfAvatar);
                } else {
                    // Without a usable URL this slot falls back to the same fixed label used in
                    // consult mode, not to the name's last characters.
                    selfAvatar.setImageResource(0);
                    selfAvatar.setBackground(null);
                    selfAvatar.setText("我");
                    MImageLoaderHelper.getInstance()
                            .loadImage(context,
                                    R.drawable.mpush_room_icon_single_bg,
                                    R.drawable.mpush_room_icon_single_bg,
                                    R.drawable.mpush_room_icon_single_bg,
                                    selfAvatar,
                                    new RoundedTransformation(context,
                                            context.getResources()
                                                    .getColor(R.color.mpush_room_gray_20),
                                            1));
                }
            }
        }
        // Listeners are replaced on every bind so a recycled row opens the user just bound. Both
        // avatars open the same user, taken from userInCache rather than the message sender.
        // VdsAgent.onClick runs first to report the click to the analytics SDK.
        selfAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openDetail(context, userInCache.getUserId(), userInCache.getUserName(),
                        isConsult);
            }
        });
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openDetail(context, userInCache.getUserId(), userInCache.getUserName(),
                        isConsult);
            }
        });


        // Extra panels are hidden before dispatch so the subclass only has to show the ones its
        // message uses.
        hideExtraPanels();
        dispatchBind(msgEntity, userInCache, adapter, context);
    }

    /**
     * The message time is passed to Date as milliseconds since the epoch and formatted with the
     * minute pattern. That string is then reformatted by TimeFormatter.formatFriendly into the
     * displayed text. The view is made visible on every bind.
     */
    private void showTime(Message msgEntity) {
        datetimeView.setVisibility(View.VISIBLE);
        Date msgTime = new Date(msgEntity.getTime());
        String time = TimeFormatter.formatDate(msgTime,
                TimeFormatter.dateMinutePattern);
        String timestr = TimeFormatter.formatFriendly(time, TimeFormatter.dateMinutePattern);
        datetimeView.setText(timestr);
    }


    /**
     * Repeats the isSelfMessage check from bind: true goes to onBindContent, false to onBind.
     */
    private void dispatchBind(Message msgEntity, User userInfo,
                              RoomMessageAdapter adapter, Context context) {
        if (isSelfMessage(msgEntity, context)) {
            onBindContent(msgEntity, userInfo, adapter, context);
        } else {
            onBind(msgEntity, userInfo, adapter, context);
        }

    }

    private void hideExtraPanels() {
        if (leftPanel != null) {
            leftPanel.setVisibility(View.GONE);
        }
        if (rightPanel != null) {
            rightPanel.setVisibility(View.GONE);
        }
    }


    public abstract View inflateView(Activity context);

    /**
     * Tags the avatar view with the message so a click handler can get it back, and shows the
     * avatar panel; targetAvatarPanel must be non-null whenever targetAvatar is. The name is shown
     * only for push type 2 and hidden otherwise.
     */
    protected void bindSender(View targetAvatarPanel, View targetAvatar,
                              TextView targetName, Message msgEntity, User userInfo,
                              RoomMessageAdapter adapter) {
        if (targetAvatar != null) {
            targetAvatar.setTag(msgEntity);
            targetAvatarPanel.setVisibility(View.VISIBLE);
        }
        if (targetName != null) {
            if (msgEntity.getPushType() == 2) {
                targetName.setText(userInfo.getUserName());
                targetName.setVisibility(View.VISIBLE);
            } else {
                targetName.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Resets the resend views first, since the row may be recycled, then applies the status.
     * Status 0 shows the failure icon and tags it with llResend, whose tag is the message, so a
     * handler can go from icon to message. Status 1 keeps llResend hidden and 2 shows it. Any
     * other status leaves both hidden; a null message leaves the views untouched. ivResend must be
     * non-null.
     */
    protected void bindSendStatus(Message msgEntity, final ImageView ivResend,
                                  final View llResend, final RoomMessageAdapter adapter) {
        if (msgEntity != null) {
            if (llResend != null) llResend.setVisibility(View.GONE);
            ivResend.setTag(null);
            ivResend.setVisibility(View.GONE);
            ivResend.setOnClickListener(null);
            switch (msgEntity.getStatus()) {
                case 0:
                    if (llResend != null) llResend.setTag(msgEntity);
                    ivResend.setTag(llResend);
                    ivResend.setBackgroundResource(R.drawable.mpush_send_fail_state);

                    if (ivResend != null) {
                        ivResend.setVisibility(View.VISIBLE);
                    }

                    break;
                case 1:
                    if (llResend != null) {
                        llResend.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (llResend != null) {
                        llResend.setVisibility(View.VISIBLE);
                    }
                    break;

            }
        }
    }


    /**
     * 点击打开详情
     */
    private void openDetail(Context context, String userId, String name,
                            boolean isStaff) {
        // Staff mode, or an ID whose length is not 8, opens the customer detail screen with both
        // ID and name. An ID of exactly 8 characters outside staff mode opens the staff screen
        // with only the ID. userId must be non-null.
        if (isStaff || userId.length() != 8) {
            Bundle bundle = new Bundle();
            bundle.putString("username", userId);
            bundle.putString("name", name);
            bundle.putBoolean("mpush", true);
            Router.getInstance()
                    .navigate(context, "ContactCustomerDetailActivity", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("username", userId);
            bundle.putBoolean("mpush", true);
            Router.getInstance().navigate(context, "StaffDetailActivity", bundle);
        }
    }
}
