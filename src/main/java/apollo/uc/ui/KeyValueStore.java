package apollo.uc.ui;

import android.content.Context;

/**
 * The chat client's settings (chat address, upload address, saved user ...), one SharedPreferences file.
 */
public class KeyValueStore {
    private static final String NAME = "mpush";

    public static void put(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String get(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
