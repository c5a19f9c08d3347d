/*
 * Supplies CryptoTool instances, each a new CryptoToolImpl bound to the given context.
 */
package com.symetor.crypto.tp.tool;

import android.content.Context;

public class CryptoFactory {

    public static CryptoTool createTool(Context context) {
        return new CryptoToolImpl(context);
    }

}
