/*
 * Shows a file-type chat message as plain emoticon-rendered text in either the incoming (left) or
 * outgoing (right) bubble. inflateView stores the activity and inflates the layout; onInitSubviews
 * and onInitEvents fill the left and right view holders from leftPanel and rightPanel. onBind
 * fills the outgoing bubble and onBindContent the incoming one; both hide the avatar and cap the
 * text width by the adapter's layout mode. On the outgoing side, tapping the status icon asks for
 * confirmation and then resends the message.
 */
package apollo.uc.ui;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelneto.mpush.client.R;
import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.domain.Message;
import com.pelneto.mpush.sdk.domain.User;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class FileMessageItem extends AbstractMessageItem {
    /**
     * Set by inflateView and read by both bind methods when building emoticon text, so inflateView
     * has to run before either bind method.
     */
    protected Context context;
    /**
     * View holders filled once by the init hooks and reused on every bind of this item.
     */
    LeftViews leftViews = new LeftViews();
    RightViews rightViews = new RightViews();

    @Override
    public View inflateView(Activity context) {
        this.context = context;
        LayoutInflater inflater = context.getLayoutInflater();
        // Inflated with a null parent, so the root's layout params from the XML are not applied at
        // inflation time.
        View view = inflater.inflate(R.layout.mpush_layout_room_item_notify, null);
        initViews(view, R.id.mpush_room_left_notify, R.id.mpush_room_right_notify);
        return view;
    }

    @Override
    protected void onInitSubviews() {
        // Only the incoming-side views are looked up here; the outgoing side is looked up in
        // onInitEvents.
        leftViews.contextPanel = leftPanel.findViewById(R.id.mpush_room_item_notify_left_context_panel);
        leftViews.buddyName = (TextView) leftPanel.findViewById(R.id.mpush_room_item_notify_left_buddy_name);
        leftViews.content = (TextView) leftPanel.findViewById(R.id.mpush_room_item_notify_left_context);
        leftViews.check = (TextView) leftPanel.findViewById(R.id.mpush_room_item_notify_left_check);
    }

    @Override
    protected void onInitEvents() {
        rightViews.contextPanel = rightPanel.findViewById(R.id.mpush_room_item_notify_right_context_panel);
        rightViews.content = (TextView) rightPanel.findViewById(R.id.mpush_room_item_notify_right_context);
        rightViews.statusIcon = (ImageView) rightPanel.findViewById(R.id.mpush_room_item_right_message_status);
        rightViews.progressBar = (ProgressBar) rightPanel.findViewById(R.id.mpush_room_item_right_message_status_progress_bar);
        rightViews.check = (TextView) rightPanel.findViewById(R.id.mpush_room_item_notify_right_check);
    }


    @Override
    protected void onBind(final Message message, User user, RoomMessageAdapter adapter, final Context context) {
        // Passes null for the name view, so no sender name is bound on the outgoing side.
        bindSender(rightPanel, rightViews.content, null, message, user, adapter);

        // The avatar is hidden on both sides for this item type.
        avatarPanel.setVisibility(View.GONE);
        String mes = message.getContent().body;


        // Width buckets keyed on the adapter's layout mode, each converted from dp to pixels; for
        // example a mode of 1080 fails the first two tests and caps the bubble at 230dp, while 720
        // or below falls through to the 210dp default.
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

        // Uses the activity stored by inflateView, not the context parameter, to build the
        // emoticon text.
        SpannableStringBuilder span = FaceEmoticonHelper.buildFaceText(this.context, rightViews.content, mes);
        rightViews.content.setText(span);
        bindSendStatus(message, rightViews.statusIcon, rightViews.progressBar, adapter);
        // The status icon's click handler asks before resending; the handler is set again on every
        // bind, replacing the previous one.
        rightViews.statusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(final View view) {
                VdsAgent.onClick(this, view);
                ConfirmDialog.showConfirmDialog(view, context, "重发该消息？", new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // The resend result callback is empty, so this item does not react to the
                        // resend outcome.
                        ChatApi.resendMessage(context, message, new ChatApi.SendMessageCallback() {
                            @Override
                            public void onResult(boolean status, String msg) {
                            }
                        });
                    }

                    // Cancelling closes the dialog with no further action.
                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    @Override
    protected void onBindContent(Message message, User user, RoomMessageAdapter adapter, Context context) {
        bindSender(leftPanel, leftViews.content, leftViews.buddyName, message, user, adapter);

        avatarPanel.setVisibility(View.GONE);
        // The name view is hidden after bindSender has received it, so incoming file items show no
        // sender name.
        leftViews.buddyName.setVisibility(View.GONE);
        String mes = message.getContent().body;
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
    }

    /**
     * Holder for the incoming bubble's views, looked up in onInitSubviews.
     */
    public static class LeftViews {
        View contextPanel;
        TextView buddyName;
        TextView content;
        TextView check;
    }

    /**
     * Holder for the outgoing bubble's views, looked up in onInitEvents.
     */
    public static class RightViews {
        View contextPanel;
        TextView content;
        ImageView statusIcon;
        ProgressBar progressBar;
        TextView check;
    }

}
