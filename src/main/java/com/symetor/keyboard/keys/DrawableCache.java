/*
 * Loads images from the classpath "/assets/" folder, keeps each decoded Bitmap in a static map
 * keyed by name, and wraps it in a new Drawable on every call, so callers share bitmaps but never
 * share Drawable objects.
 */
package com.symetor.keyboard.keys;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.HashMap;

public class DrawableCache {
	/**
	 * Only used to obtain a Class for getResourceAsStream.
	 */
	private static final DrawableCache instance = new DrawableCache();
	private static HashMap<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public static Drawable getDrawable(String drawableName) {

		Drawable d = null;
		Bitmap bitmap = cache.get(drawableName);

		if (!TextUtils.isEmpty(drawableName)) {
			if (bitmap == null) {
				final InputStream in = instance.getClass().getResourceAsStream("/assets/" + drawableName);
				bitmap = BitmapFactory.decodeStream(in);
				// A failed decode returns null without caching anything, so a later call with the
				// same name tries to load it again.
				if (bitmap == null)
					return null;
				cache.put(drawableName, bitmap);
			}
			final byte[] chunk = bitmap.getNinePatchChunk();
			// Images with a valid nine-patch chunk become stretchable NinePatchDrawables; others
			// become plain BitmapDrawables. A null or empty name skips this and returns null.
			final boolean result = chunk != null && NinePatch.isNinePatchChunk(chunk);
			if (result) {
				d = new NinePatchDrawable(bitmap, chunk, new Rect(), drawableName);
			} else {
				d = new BitmapDrawable(bitmap);
			}
		}

		return d;
	}
}
