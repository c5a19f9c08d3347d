/*
 * Renders one chat image message row from a layout holding a left and a right panel. inflateView
 * saves the activity as context and hands both panel ids to initViews, after which the two view
 * holders are filled by onInitSubviews and onInitEvents. onBind fills the right panel: it picks a
 * local file, a remote URL from the JSON body or a default icon, sizes the image, shows send
 * status, offers a resend on the status icon and opens a full picture on tap. onBindContent fills
 * the left panel from the JSON body, with a sender name and the same full-picture tap.
 */
package apollo.uc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.imageloader.MImageLoaderHelper;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.client.ui.HDPictureActivity;
import com.pelneto.mpush.client.ui.view.RoundedTransformation;
import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.MessageFactory;
import com.pelneto.mpush.sdk.domain.Message;
import com.pelneto.mpush.sdk.domain.UCFileInfoBean;
import com.pelneto.mpush.sdk.domain.User;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class RoomImageItem extends AbstractMessageItem {

	/**
	 * Views of the left panel; only this side has a buddy name.
	 */
	public static class LeftViewHolder {
		View contextPanel;
		TextView buddyName;
		View processPanel;
		TextView processMake;
		TextView text;
        ImageView image;
	}

	/**
	 * Views of the right panel, which also carries the send-status icon and progress bar used by
	 * bindSendStatus and the resend tap.
	 */
	public static class RightViewHolder {
		View contextPanel;
		View processPanel;
		TextView processMake;
		TextView text;
        ImageView statusIcon;
        ImageView image;
		ProgressBar statusProgress;
	}

	LeftViewHolder leftViews = new LeftViewHolder();
	RightViewHolder rightViews = new RightViewHolder();
	/**
	 * Set in inflateView and used for image loading and intents, while the listeners also use the
	 * context passed to each bind call.
	 */
	protected Context context;
	
	@Override
	public View inflateView(Activity activity) {
        // Stored before initViews so the later bind calls can load images with it.
        this.context = activity;
		View root = activity.getLayoutInflater().inflate(R.layout.mpush_layout_room_item_image, null);
		initViews(root, R.id.room_left_image, R.id.room_right_image);
		return root;
	}

	@Override
	protected void onInitSubviews() {
        leftViews.contextPanel = leftPanel.findViewById(R.id.room_item_image_left_context_panel);
        leftViews.buddyName = (TextView)leftPanel.findViewById(R.id.room_item_image_left_buddy_name);
        leftViews.processPanel = leftPanel.findViewById(R.id.room_item_image_left_process_panel);
        leftViews.processMake = (TextView)leftPanel.findViewById(R.id.room_item_image_left_process_make);
        leftViews.text = (TextView)leftPanel.findViewById(R.id.room_item_image_left_text);
        leftViews.image = (ImageView) leftPanel.findViewById(R.id.room_item_image_left_context);
	}

	@Override
	protected void onInitEvents() {
        // Despite the hook's name, only right-panel view lookups happen here; no listeners are
        // set.
        rightViews.contextPanel = rightPanel.findViewById(R.id.room_item_image_right_context_panel);
        rightViews.processPanel = rightPanel.findViewById(R.id.room_item_image_right_process_panel);
        rightViews.processMake = (TextView)rightPanel.findViewById(R.id.room_item_image_right_process_make);
        rightViews.statusIcon = (ImageView)rightPanel.findViewById(R.id.mpush_room_item_right_message_status);
        rightViews.statusProgress = (ProgressBar) rightPanel.findViewById(R.id.mpush_room_item_right_message_status_progress_bar);
        rightViews.image = (ImageView) rightPanel.findViewById(R.id.room_item_image_right_context);
        rightViews.text = (TextView)rightPanel.findViewById(R.id.room_item_image_right_text);
	}

	@Override
	protected void onBind(final Message message, User messgeSender, final RoomMessageAdapter adapter, final Context context) {
        bindSender(rightPanel, rightViews.contextPanel, null,message, messgeSender, adapter);
        String url_ = "";
        List<Integer> sizes = null;
        // The image source is chosen in order: a local file path when LocalFileChecker accepts it,
        // then the JSON body, then the default icon resource. In each branch sizes holds width at
        // index 0 and height at index 1, which is how the tap handler below reads it.
        if (LocalFileChecker.isLocalFile(message.getFileLocal())) {
            url_ = message.getFileLocal();
            sizes = ImageSizeHelper.getSizeFromFile(context, message.getFileLocal());
            ImageSizeHelper.applySize(context, sizes.get(0), sizes.get(1),rightViews.image);
        } else if (message.getContent() != null) {
            final String body = message.getContent().body;
            // The body is JSON for UCFileInfoBean; compressUrl wins when non-empty, so a body with
            // both URLs shows the compressed one.
            final UCFileInfoBean bean = new Gson().fromJson(body, UCFileInfoBean.class);
            url_ = TextUtils.isEmpty(bean.compressUrl) ? bean.url : bean.compressUrl;
            if (bean.width != null & bean.height != null) {
                // width and height arrive as strings; "800" and "600" become 800 and 600 for both
                // the size lookup and the view. When either is missing, 0 and 0 are passed
                // instead.
                sizes = ImageSizeHelper.getSize(context, Integer.parseInt(bean.width), Integer.parseInt(bean.height));
                ImageSizeHelper.applySize(context, Integer.parseInt(bean.width), Integer.parseInt(bean.height),rightViews.image);
            } else {
                sizes = ImageSizeHelper.getSize(context, 0, 0);
                ImageSizeHelper.applySize(context, 0, 0,rightViews.image);
            }
        } else {
            sizes= ImageSizeHelper.getSizeFromResource(context, R.drawable.mpush_default_image_icon);
            ImageSizeHelper.applySize(context, sizes.get(0), sizes.get(1),rightViews.image);
        }
        // An empty url_ loads the default icon itself; both branches pass the same placeholder,
        // error image and rounded transformation.
        if (!TextUtils.isEmpty(url_)) {
            MImageLoaderHelper.getInstance().loadImage(this.context,
                    url_,
                    R.drawable.mpush_default_image_icon,
                    R.drawable.mpush_default_image_icon,
                    rightViews.image,
                    new RoundedTransformation(this.context,4, this.context.getResources().getColor(R.color.mpush_room_gray_20), 1));
        }else{
            MImageLoaderHelper.getInstance().loadImage(this.context,
                    R.drawable.mpush_default_image_icon,
                    R.drawable.mpush_default_image_icon,
                    R.drawable.mpush_default_image_icon,
                    rightViews.image,
                    new RoundedTransformation(this.context,4, this.context.getResources().getColor(R.color.mpush_room_gray_20), 1));
        }
        bindSendStatus(message, rightViews.statusIcon, rightViews.statusProgress, adapter);

        // Final copies so the click listeners capture the path and sizes chosen in this bind.
        final String path = url_;
        final List<Integer> finalSizes = sizes;
        rightViews.statusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                ConfirmDialog.showConfirmDialog(view, context, "是否要重新发送？", new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // A resend stamps the message with the current time, uploads the file
                        // again and, on success, attaches the returned URL as the body before
                        // pushing the message; the push result is not used.
                        message.setTime(System.currentTimeMillis());
                        ChatApi.uploadFileMessage(context, message, new ChatApi.UploadFileCallback() {
                            @Override
                            public void onResult(final boolean success, final String url) {
                                ((Activity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!success){
                                            ToastUtils.showToast(context,"图片上传失败",true);
                                        }else{
                                            Message msg = MessageFactory.attachBody(message,url);
                                            ChatApi.pushMessage(context, msg, new ChatApi.SendMessageCallback() {
                                                @Override
                                                public void onResult(boolean success, String message) {
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });

        rightViews.contextPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A fresh bean carries only the displayed path and the sizes as strings, width
                // from index 0 and height from index 1; with an empty path the url field stays
                // unset.
                UCFileInfoBean fileInfoBean = new UCFileInfoBean();
                if(!TextUtils.isEmpty(path)){
                    fileInfoBean.url = path;
                }
                if(finalSizes != null) {
                    fileInfoBean.height = String.valueOf(finalSizes.get(1));
                    fileInfoBean.width = String.valueOf(finalSizes.get(0));
                }
                Intent intent = new Intent(RoomImageItem.this.context,HDPictureActivity.class);
                intent.putExtra("fileInfoBean",fileInfoBean);
                context.startActivity(intent);
            }
        });

	}

	@Override
	protected void onBindContent(final Message message, User messgeSender, final RoomMessageAdapter adapter, final Context context) {

        bindSender(leftPanel, leftViews.contextPanel, leftViews.buddyName, message, messgeSender, adapter);

        // The content body is parsed without a null check, so this path needs a message that has
        // content.
        final String body = message.getContent().body;
        final UCFileInfoBean bean = new Gson().fromJson(body, UCFileInfoBean.class);

        // Same URL choice as onBind: compressUrl when non-empty, otherwise url.
        if(TextUtils.isEmpty(bean.compressUrl)){
            MImageLoaderHelper.getInstance().loadImage(RoomImageItem.this.context,
                    bean.url,
                    R.drawable.mpush_default_image_icon,
                    R.drawable.mpush_default_image_icon,
                    leftViews.image,
                    new RoundedTransformation(this.context,4, this.context.getResources().getColor(R.color.mpush_room_gray_20), 1));
        }else{
            MImageLoaderHelper.getInstance().loadImage(RoomImageItem.this.context,
                    bean.compressUrl,
                    R.drawable.mpush_default_image_icon,
                    R.drawable.mpush_default_image_icon,
                    leftViews.image,
                    new RoundedTransformation(this.context,4, this.context.getResources().getColor(R.color.mpush_room_gray_20), 1));
        }


        // The sizes go to the view only; no size list is kept because the tap hands over the
        // parsed bean as is.
        if(bean.width != null & bean.height != null) {
            ImageSizeHelper.applySize(context, Integer.parseInt(bean.width), Integer.parseInt(bean.height),leftViews.image);
        }else{
            ImageSizeHelper.applySize(context, 0, 0,leftViews.image);
        }

        leftViews.contextPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(RoomImageItem.this.context,HDPictureActivity.class);
                // The whole bean from the body is passed, so the picture screen gets both URLs and
                // the size strings exactly as received.
                intent.putExtra("fileInfoBean",bean);
                context.startActivity(intent);
            }
        });

	}

}
