// Stand-in for the risk SDK loader's process holder (not served): one instance keeping the host app's context.
package com.misarel.everisk.loader;

import android.content.Context;

public class LibProc {
    private static final LibProc INSTANCE = new LibProc();
    public Context userContext;

    public static LibProc myInstance() {
        return INSTANCE;
    }
}
