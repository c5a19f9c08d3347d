/*
 * Shows a text chat message in either the incoming (left) or outgoing (right) bubble, with
 * emoticons rendered and links made tappable. Each bind caps the text width by the adapter's
 * layout mode, sets the text, then attaches a new ClickableLinkMovement that adds links of every
 * Linkify type and routes taps to linkHandler. linkHandler opens http and https links in an in-app
 * web view through the router and returns false for anything else, so ClickableLinkMovement falls
 * back to the span's own onClick. On the outgoing side, tapping the status icon confirms and then
 * resends the message.
 */
package apollo.uc.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelneto.core.service_component.utils.ActivityManager;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.domain.Message;
import com.pelneto.mpush.sdk.domain.User;
import com.pelneto.router.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextMessageItem extends AbstractMessageItem {
    /**
     * Set by inflateView and used by both bind methods for the emoticon text, so inflateView must
     * run first.
     */
    protected Context context;
    LeftViews leftViews = new LeftViews();
    RightViews rightViews = new RightViews();

    @Override
    public View inflateView(final Activity context) {
        this.context = context;
        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater.inflate(R.layout.mpush_layout_room_item_text, null);
        initViews(view, R.id.mpush_room_left_text, R.id.mpush_room_right_text);
        return view;
    }

    @Override
    protected void onInitSubviews() {
        // Only the incoming-side views are looked up here; the outgoing ones are looked up in
        // onInitEvents.
        leftViews.buddyName = (TextView) leftPanel.findViewById(R.id.mpush_room_item_text_left_buddy_name);
        leftViews.content = (TextView) leftPanel.findViewById(R.id.mpush_room_item_text_left_context);
    }

    @Override
    protected void onInitEvents() {
        rightViews.content = (TextView) rightPanel.findViewById(R.id.mpush_room_item_text_right_context);
        rightViews.statusIcon = (ImageView) rightPanel.findViewById(R.id.mpush_room_item_right_message_status);
        rightViews.progressBar = (ProgressBar) rightPanel.findViewById(R.id.mpush_room_item_right_message_status_progress_bar);
    }

    @Override
    protected void onBind(final Message message, User user, RoomMessageAdapter adapter, final Context context) {
        // A null name view means no sender name on the outgoing side.
        bindSender(rightPanel, rightViews.content, null, message, user, adapter);
        final String mes = message.getContent().body;

        // Same width buckets as the other message items: for example a mode of 1441 gets 300dp,
        // while 1440 gets 260dp.
        if (adapter.getLayoutMode() > 1440) {
            rightViews.content.setMaxWidth(RoomConfigProvider.dpToPx(context, 300));
        } else if (adapter.getLayoutMode() > 1080 && adapter.getLayoutMode() <= 1440) {
            rightViews.content.setMaxWidth(RoomConfigProvider.dpToPx(context, 260));
        } else if (adapter.getLayoutMode() > 800 && adapter.getLayoutMode() <= 1080) {
            rightViews.content.setMaxWidth(RoomConfigProvider.dpToPx(context, 230));
        } else if (adapter.getLayoutMode() > 720 && adapter.getLayoutMode() <= 800) {
            rightViews.content.setMaxWidth(RoomConfigProvider.dpToPx(context, 220));
        } else {
            rightViews.content.setMaxWidth(RoomConfigProvider.dpToPx(context, 210));
        }
        SpannableStringBuilder span = FaceEmoticonHelper.buildFaceText(this.context, rightViews.content, mes);
        // The text must be set before linkifying, since Linkify adds its URL spans to the text
        // already in the view; a fresh movement instance is created on every bind.
        rightViews.content.setText(span);
        //把链接给注册上了
        ClickableLinkMovement.linkify2(Linkify.ALL, rightViews.content).setLinkClickListener(linkHandler);
        bindSendStatus(message, rightViews.statusIcon, rightViews.progressBar, adapter);

        // Replaces any previous handler; the resend only happens after the dialog is confirmed.
        rightViews.statusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(final View view) {
                VdsAgent.onClick(this, view);
                ConfirmDialog.showConfirmDialog(view, context, "是否要重新发送？", new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // The empty result callback means nothing here reacts to the resend
                        // outcome.
                        ChatApi.resendMessage(context, message, new ChatApi.SendMessageCallback() {
                            @Override
                            public void onResult(boolean status, String msg) {

                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    @Override
    protected void onBindContent(Message message, User user, RoomMessageAdapter adapter, Context context) {
        // Unlike the outgoing side, the name view is passed, so the sender's name can be shown.
        bindSender(leftPanel, leftViews.content, leftViews.buddyName, message, user, adapter);
        final String mes = message.getContent().body;
        if (adapter.getLayoutMode() > 1440) {
            leftViews.content.setMaxWidth(RoomConfigProvider.dpToPx(context, 300));
        } else if (adapter.getLayoutMode() > 1080 && adapter.getLayoutMode() <= 1440) {
            leftViews.content.setMaxWidth(RoomConfigProvider.dpToPx(context, 260));
        } else if (adapter.getLayoutMode() > 800 && adapter.getLayoutMode() <= 1080) {
            leftViews.content.setMaxWidth(RoomConfigProvider.dpToPx(context, 230));
        } else if (adapter.getLayoutMode() > 720 && adapter.getLayoutMode() <= 800) {
            leftViews.content.setMaxWidth(RoomConfigProvider.dpToPx(context, 220));
        } else {
            leftViews.content.setMaxWidth(RoomConfigProvider.dpToPx(context, 210));
        }
        SpannableStringBuilder span = FaceEmoticonHelper.buildFaceText(this.context, rightViews.content, mes);
        leftViews.content.setText(span);
        //把链接给注册上了
        ClickableLinkMovement.linkify2(Linkify.ALL, leftViews.content).setLinkClickListener(linkHandler);
    }

    private final ClickableLinkMovement.LinkClickListener linkHandler = new ClickableLinkMovement.LinkClickListener() {
        @Override
        public boolean onLinkClick(TextView view, String url) {
            if (isTelLink(url)) {
            } else if (isUrlLink(url)) {
                Bundle bundle = new Bundle();
                // The web view receives the URL, a fixed title value and a flag asking for a
                // header, and is opened from the current activity.
                bundle.putString("webView_url", url);
                bundle.putString("webview_web_title", "homeAnounceWeb");
                bundle.putBoolean("webView_need_header",true);
                Router.getInstance().open(ActivityManager.getInstance().getCurrentActivity(), "AppWebViewActivity", bundle);
                return true;
            } else if (isMailLink(url)) {
            }
            return false;
        }
    };

    private boolean isTelLink(String url) {
        // Case-sensitive prefix test, so "TEL:" does not match.
        return url.startsWith("tel:");
    }

    private boolean isMailLink(String url) {
        // Any value containing "@" counts as a mail link.
        return url.contains("@");
    }

    private boolean isUrlLink(String url) {
        String httpUrl = url.substring(0, Math.min(10, url.length()));
        String regex = "^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)";
        Pattern patt = Pattern.compile(regex);
        Matcher matcher = patt.matcher(httpUrl);
        boolean isMatch = matcher.find();
        return isMatch;
    }


    /**
     * Holder for the incoming bubble's views.
     */
    public static class LeftViews {
        TextView buddyName;
        TextView content;
    }

    /**
     * Holder for the outgoing bubble's views, including the send-status indicators.
     */
    public static class RightViews {
        TextView content;
        ImageView statusIcon;
        ProgressBar progressBar;
    }

}
