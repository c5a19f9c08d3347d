// Stand-in for the push SDK's context holder as its service jobs name it (not served): the one common.AppGlobals keeps.
package apollo.uc.ui;

import android.content.Context;

public class GlobalContext {
    public static Context getContext() {
        return common.AppGlobals.getContext();
    }
}
