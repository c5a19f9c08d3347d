/*
 * Process-wide push client, created lazily as a single instance. init saves the connect and upload
 * addresses to KeyValueStore under "address" and "uploadAddress", registers a router entry, adds
 * the listener and keeps the sound id. It then assigns itself to current, and getHeartbeat and
 * getListeners expose those values to MpushBase.
 */
package com.pelneto.mpush.client;

import android.content.Context;

import com.pelneto.mpush.sdk.MEventReceiver;
import com.pelneto.mpush.sdk.MpushBase;
import com.pelneto.router.Router;

import java.util.ArrayList;

import apollo.uc.ui.LogPrinter;
import apollo.uc.ui.Logger;
import apollo.uc.ui.KeyValueStore;

public class MpushClient extends MpushBase {
    private        int                                    heartbeat;
    private        ArrayList<MEventReceiver.ReceiverListener> listeners;
    private static MpushClient                               instance;

    private MpushClient() {
        Logger.setPrinter(new LogPrinter());
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the inner check
     * stops two threads that both saw null from building two clients.
     */
    public static MpushClient getInstance() {
        if (instance == null) {
            synchronized (MpushClient.class) {
                if (instance == null) {
                    instance = new MpushClient();
                }
            }
        }

        return instance;
    }

    public void init(Context context, String connectUrl, String uploadAddress, int notifySound, MEventReceiver.ReceiverListener listener) {
        //存储地址
        KeyValueStore.put(context, "address", connectUrl);
        KeyValueStore.put(context, "uploadAddress", uploadAddress);
        //绑定provider
        Router.getInstance().register("MpushProxy", "/mpush.proxy");
        //初始化回调监听
        addListener(listener);
        //通知提示音（raw 资源 id）；MPushService 经 getHeartbeat() 读取
        this.heartbeat = notifySound;

        //设为当前客户端
        current = this;
    }

    /**
     * Returns the notifySound value passed to init, not a timing interval; it is zero until init
     * runs.
     */
    @Override
    public int getHeartbeat() {
        return heartbeat;
    }

    @Override
    public ArrayList<MEventReceiver.ReceiverListener> getListeners() {
        return listeners;
    }

    /**
     * The list is created on the first add; null and repeated listeners are stored as given.
     */
    public void addListener(MEventReceiver.ReceiverListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        listeners.add(listener);
    }
}
