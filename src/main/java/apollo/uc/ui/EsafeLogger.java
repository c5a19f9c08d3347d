/*
 * Writes info-level logcat lines under the shared "esafe" tag, only while the public enabled flag
 * is true; the flag starts false.
 */
package apollo.uc.ui;

import android.util.Log;

public class EsafeLogger {

    public static String TAG = "esafe";
    public static boolean enabled = false;

    /**
     * 有tag,有info
     */
    public static void log(String tag, String info){
        if(isEnabled()){
            // The caller's tag becomes part of the message text, not the logcat tag.
            Log.i(TAG , tag + ": " + info);
        }
    }

    /**
     * 无tag,有info
     */
    public static void log(String info){
        if(isEnabled()){
            Log.i(TAG, info);
        }
    }



    public static boolean isEnabled(){
        return enabled;
    }

}
