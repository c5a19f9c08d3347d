/*
 * Loads the native library key when the class is first used and exposes its single native method,
 * which returns a String; a load failure is only printed, not rethrown.
 */
package com.pelneto.apollo.libapollo_bz.key;

public class Key {

    static {
        try {
            System.loadLibrary("key");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }

    }

    public static native String key();

    public Key() {

    }
}
