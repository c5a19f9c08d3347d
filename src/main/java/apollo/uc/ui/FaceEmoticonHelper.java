/*
 * Turns emoticon asset images into text spans for chat input and display. Each emoticon is written
 * in text as a code "[name]", where name is a file under the face/gif asset folder. insertFaceSpan
 * builds one such code with a 56x56 bitmap over it, buildFaceText scans a whole message for codes
 * and attaches animated or still images, and deleteFaceOrChar removes a whole code at once on
 * backspace. The list and span methods report through callbacks and, on an exception, print it
 * without calling back.
 */
package apollo.uc.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Face Emoticon Helper.
 */
public class FaceEmoticonHelper {

    public interface FaceListCallback {
        void onFaceListLoaded(ArrayList<String> faceNames);
    }

    public interface FaceSpanCallback {
        void onSpanReady(SpannableStringBuilder span);
        void onDeleteRange(int begin, int end);
    }

    /**
     * Lists the files in face/gif, drops the delete-button image name and hands the rest to the
     * callback; if listing fails the callback is not called.
     */
    public static void loadFaceNames(FaceListCallback callback, Context context) {
        try {
            ArrayList<String> files = new ArrayList<String>();
            String[] fileNames = context.getAssets().list("face/gif");
            for (int i = 0; i < fileNames.length; i++) {
                files.add(fileNames[i]);
            }
            files.remove("emotion_del_normal.png");
            callback.onFaceListLoaded(files);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void insertFaceSpan(FaceSpanCallback callback, String faceName, Context context) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        try {
            // The span text is the code itself, e.g. faceName "f_static_012.gif" gives
            // "[f_static_012.gif]", and the ImageSpan covers it from 0 to its length, so the raw
            // code is what the text holds while the picture is what is drawn.
            String flag = "[" + faceName + "]";
            span.append(flag);
            InputStream imgInputStream = context.getAssets().open("face/gif/" + faceName);
            Bitmap imgBitmap = BitmapFactory.decodeStream(imgInputStream);
            imgBitmap = scaleToFaceSize(imgBitmap);
            span.setSpan(new ImageSpan(context, imgBitmap), span.length() - flag.length(),
                    span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            callback.onSpanReady(span);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFaceOrChar(FaceSpanCallback callback, EditText input) {
        if (input.getText().length() == 0) {
            return;
        }
        // With no selection, start equals end; the callback performs the deletion of whatever
        // range it is given.
        int endIdx = Selection.getSelectionEnd(input.getText());
        int startIdx = Selection.getSelectionStart(input.getText());
        if (endIdx > 0) {
            if (endIdx == startIdx) {
                // At a collapsed cursor a trailing code is removed whole, 18 characters (the
                // length of the sample code); otherwise just the one character before the cursor.
                if (endsWithFaceCode(input, endIdx)) {
                    callback.onDeleteRange(endIdx - "[f_static_000.gif]".length(), endIdx);
                } else {
                    callback.onDeleteRange(endIdx - 1, endIdx);
                }
            } else {
                callback.onDeleteRange(startIdx, endIdx);
            }
        }
    }

    public static boolean endsWithFaceCode(EditText input, int end) {
        String currentText = input.getText().toString().substring(0, end);
        // Only the last 18 characters before end are tested with matches(), so just three-digit
        // codes fill the window: text ending in "[f_static_012.gif]" matches, while
        // "xy[f_static_7.gif]" puts "xy" into the window and fails; text shorter than 18
        // characters gives false.
        if (currentText.length() >= "[f_static_000.gif]".length()) {
            String lastFaceText = currentText.substring(
                    currentText.length() - "[f_static_000.gif]".length(), currentText.length());
            Pattern pattern = Pattern.compile("(\\[f_static_)\\d{1,3}(\\.gif])");
            Matcher matcher = pattern.matcher(lastFaceText);
            if (matcher.matches()) {
                return true;
            }
        }
        return false;
    }

    public static SpannableStringBuilder buildFaceText(Context context, final TextView textView, String content) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        Pattern pattern = Pattern.compile("(\\[f_static_)\\d{1,3}(\\.gif])");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String match = matcher.group();
            try {
                // For a match "[f_static_012.gif]" the slice after "[f_static_" and before "]" is
                // "012.gif", giving asset path "face/gif/f_static_012.gif"; each frame change
                // calls postInvalidate so the TextView redraws.
                String gifFilePath = "face/gif/f_static_" + match.substring("[f_static_".length(), match.length() - "]".length());
                InputStream stream = context.getAssets().open(gifFilePath);
                spannableStringBuilder.setSpan(new AnimatedSpan(
                        new FrameAnimationDrawable(stream, new FrameAnimationDrawable.OnFrameListener() {
                            @Override
                            public void onFrameChanged() {
                               textView.postInvalidate();
                            }
                        })),
                        matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stream.close();
            } catch (Exception e) {
                // If the animated asset cannot be opened or decoded, the code without brackets,
                // e.g. "f_static_012.gif", is tried as a still image at the asset root; if that
                // also fails the code stays as plain text.
                String pngFilePath = match.substring("[".length(), match.length() - "]".length());
                try {
                    spannableStringBuilder.setSpan(
                            new ImageSpan(context, BitmapFactory.decodeStream(context.getAssets().open(pngFilePath))),
                            matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }
        return spannableStringBuilder;
    }

    public static Bitmap scaleToFaceSize(Bitmap bm) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        int newWidth = 56;
        int newHeight = 56;
        // Width and height are scaled separately to a fixed 56x56, so aspect ratio is not kept: a
        // 112x84 bitmap gets factors 0.5 and about 0.667.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }
}
