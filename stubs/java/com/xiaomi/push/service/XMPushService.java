// Stand-in for the push SDK's XMPushService (not served): the service that runs the package's jobs on its own
// queue (one main-thread handler, jobs keyed by type), keeps one connection to the push server named by the
// setting "server" ("host:port") in preferences "XMPushServiceConfig", reconnects through ReconnectManager and
// sends packets, messages and queued requests over that connection; once connected it asks for the server config.
package com.xiaomi.push.service;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import java.util.HashMap;

import apollo.uc.ui.AccountUtil;
import apollo.uc.ui.BaseMessage;
import apollo.uc.ui.PacketFilter;
import common.AppEnvironment;
import common.AppGlobals;
import common.ConfigMessages;
import common.Logger;
import common.Packet;
import common.PushClientManager;
import common.PushException;
import common.PushMessage;

public class XMPushService extends Service {
    static final int JOB_CONNECT = 1, JOB_DISCONNECT = 2, JOB_SEND = 4, JOB_PREPARE = 14;

    public static abstract class Job {
        final int type;

        public Job(int type) {
            this.type = type;
        }

        public abstract void run();

        public abstract String getDescription();
    }

    public static abstract class O0000Oo extends Job {
        public O0000Oo(int type) {
            super(type);
        }

        public abstract void O000000o();

        public abstract String O00000Oo();

        @Override
        public void run() {
            O000000o();
        }

        @Override
        public String getDescription() {
            return O00000Oo();
        }
    }

    class ConnectJob extends Job {
        ConnectJob() {
            super(JOB_CONNECT);
        }

        @Override
        public void run() {
            connect();
        }

        @Override
        public String getDescription() {
            return "connect to the push server";
        }
    }

    class O0000OOo extends Job {
        final int reason;
        final Exception error;

        O0000OOo(int reason, Exception error) {
            super(JOB_DISCONNECT);
            this.reason = reason;
            this.error = error;
        }

        @Override
        public void run() {
            disconnect(reason, error);
        }

        @Override
        public String getDescription() {
            return "disconnect, reason " + reason;
        }
    }

    // The connection to the push server, null while there is none.
    Connection O0000Oo;
    final MessageQueue O00000o_3 = new MessageQueue();
    ReconnectManager reconnectManager;
    boolean enabled = true;
    private final PacketFilter packetFilter = new O00O00Oo(this);
    private final Handler jobs = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Job job = (Job) msg.obj;
            Logger.debug("run job: " + job.getDescription());
            job.run();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobals.setContext(this);
        AppEnvironment.packageName = getPackageName();
        reconnectManager = new ReconnectManager(this);
        O000O0OO.O000000o().addListener(new O00O0Oo0(this));
        executeJob(new O00O0OOo(this, JOB_PREPARE));
    }

    @Override
    public void onDestroy() {
        executeJob(new O00O000o(this, JOB_DISCONNECT));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void disablePush() {
        enabled = false;
        executeJob(new O00OO0O(this, JOB_DISCONNECT));
    }

    // A config push from the server: the config manager hears of it first, then the client listeners.
    public void onPushConfig(ConfigMessages.PushConfig config) {
        CloudConfigManager.getInstance().dispatchEvent(config);
        PushClientManager.dispatch(config);
    }

    public void executeJob(Job job) {
        scheduleJob(job, 0);
    }

    void O000000o(Job job) {
        executeJob(job);
    }

    public void scheduleJob(Job job, long delay) {
        jobs.sendMessageDelayed(jobs.obtainMessage(job.type, job), delay);
    }

    public void removeJob(Job job) {
        jobs.removeMessages(job.type, job);
    }

    public void removeJobs(int type) {
        jobs.removeMessages(type);
    }

    public boolean hasJob(int type) {
        return jobs.hasMessages(type);
    }

    public boolean shouldReconnect() {
        NetworkInfo net = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return enabled && net != null && net.isConnected() && AccountUtil.isReady(this);
    }

    // Starts connecting when the account is ready; force connects at once instead of after the back-off.
    void O000000o(boolean force) {
        if (O0000Oo == null) {
            reconnectManager.scheduleReconnect(force);
        }
    }

    void connect() {
        if (O0000Oo != null) {
            return;
        }
        try {
            O0000Oo = new Connection(getSharedPreferences("XMPushServiceConfig", 0).getString("server", null));
        } catch (Exception e) {
            Logger.debug("connect failure: " + e.getMessage());
            reconnectManager.scheduleReconnect(false);
            return;
        }
        reconnectManager.onConnected();
        O00000o_3.add(new O00O0O0o(this, new HashMap(), 7, "psc", null));
        O00000o_3.flush(O0000Oo);
        O000Oo0.O000000o().fetch();
    }

    public void disconnect(int reason, Exception e) {
        if (O0000Oo != null) {
            O0000Oo.O00000Oo(reason, e);
            O0000Oo = null;
        }
        reconnectManager.scheduleReconnect(false);
    }

    public void sendPacket(apollo.uc.ui.Packet packet) throws PushException {
        if (O0000Oo == null) {
            throw new PushException("no connection");
        }
        if (packetFilter.accept(packet)) {
            O0000Oo.send(packet);
        }
    }

    public void sendMessage(PushMessage message) throws PushException {
        sendPacket(new Packet(message.channel, Base64.encodeToString(message.payload, Base64.NO_WRAP)));
    }

    // Registers the account: the payload goes to the target channel as soon as there is a connection.
    void O000000o(final byte[] payload, String target) {
        O00000o_3.add(new BaseMessage(new HashMap(), 0, target, null) {
            @Override
            public byte[] encode() {
                return payload;
            }
        });
        if (O0000Oo != null) {
            O00000o_3.flush(O0000Oo);
        }
    }

    void O0000o00() {
        Logger.debug("client sessions: " + O000O0OO.O000000o().O00000o0());
    }
}
