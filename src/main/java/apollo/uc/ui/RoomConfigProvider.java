package apollo.uc.ui;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures for the chat screens: the layout mode is the screen width in pixels.
 */
public class RoomConfigProvider {
    private final int layoutMode;

    private RoomConfigProvider(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public static RoomConfigProvider getConfig(Context context) {
        return new RoomConfigProvider(screenWidth(context));
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int screenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
