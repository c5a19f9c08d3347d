/*
 * Holds the action string used for the push uninstall intent.
 */
package com.xiaomi.push.service;

public abstract class PushIntents {
    public static String UNINSTALL_ACTION = "com.xiaomi.xmsf.push.UNINSTALL";
}
