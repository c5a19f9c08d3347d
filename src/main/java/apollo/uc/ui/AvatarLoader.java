/*
 * Loads images into ImageViews through Glide from an app resource id, a general URL or an avatar
 * URL. Each public entry point builds a RequestManager from the given Context and hands it to a
 * private helper, which configures and starts the request. The two URL entry points first return
 * early on a null or empty URL. Any exception thrown while building or starting the request is
 * printed and swallowed, so callers never see a failure.
 */
package apollo.uc.ui;

import android.content.Context;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import android.text.TextUtils;
import android.widget.ImageView;

import com.pelneto.mpush.client.R;

public class AvatarLoader {
	public static void loadResourceImage(Context context, int resourceId, ImageView imageView) {
		try {
			RequestManager imageRequestManager = Glide.with(context);
			loadResourceInto(imageRequestManager, resourceId, imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void loadImage(Context context, String imageUrl, ImageView imageView) {
		try {
			if (TextUtils.isEmpty(imageUrl)) {
				return;
			}
			RequestManager imageRequestManager = Glide.with(context);
			loadUrlInto(imageRequestManager, imageUrl, imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void loadAvatar(Context context, String avatarUrl, ImageView imageView) {
		try {
			if (TextUtils.isEmpty(avatarUrl)) {
				return;
			}
			RequestManager imageRequestManager = Glide.with(context);
			loadAvatarInto(imageRequestManager, avatarUrl, imageView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void loadUrlInto(RequestManager imageRequestManager, String url,
			ImageView imageView) {
		DrawableTypeRequest<String> builder = imageRequestManager.load(url);
		// A URL ending in ".gif" is decoded as an animated GIF with only its source data cached on
		// disk and no crossfade. Any other URL is decoded as a centre-cropped bitmap that caches
		// both source and result. The check is case-sensitive, so a URL ending in ".GIF" takes the
		// bitmap path.
		if (url.endsWith(".gif")) {
			builder.asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
					.placeholder(R.drawable.mpush_default_image_icon).dontAnimate()
					.into(imageView);
		} else {
			builder.asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.drawable.mpush_default_image_icon).into(imageView);
		}
	}

	private static void loadAvatarInto(RequestManager imageRequestManager,
			String avatarUrl, ImageView imageView) {
		imageRequestManager.load(avatarUrl).centerCrop()
				.diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.mpush_icon_user_default_round).dontAnimate()
				.into(imageView);
	}

	private static void loadResourceInto(RequestManager imageRequestManager,
			int resourceId, ImageView imageView) {
		imageRequestManager.load(Integer.valueOf(resourceId)).centerCrop()
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
	}
}
