package com.pelneto.mpush;

import android.app.Application;

import com.pelneto.core.AppTestCase;
import com.pelneto.core.Await;
import com.pelneto.middleware.imageloader.MImageLoaderHelper;
import com.pelneto.mpush.client.MpushClient;
import com.pelneto.mpush.sdk.ChatApi;
import com.pelneto.mpush.sdk.MEventReceiver;
import com.pelneto.mpush.sdk.MPushCoreService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import apollo.uc.ui.DatabaseHelper;
import apollo.uc.ui.DatabaseManager;
import standin.ChatServer;

/**
 * Starts the chat stand-in, sets the chat client up as the application does (core service,
 * addresses) and signs in "13800000001" (张三).
 */
public abstract class ChatTestCase extends AppTestCase {
    protected static final String ME = "13800000001";
    protected ChatServer server;
    protected Application app;

    @Before
    public void startChat() throws Exception {
        app = RuntimeEnvironment.getApplication();
        reset(DatabaseHelper.class, "instance");
        reset(DatabaseManager.class, "instance");
        MPushCoreService.instance = null;
        server = ChatServer.start();
        MImageLoaderHelper.getInstance().init(app);
        MPushCoreService.init(app);
        MpushClient.getInstance().init(app, server.url(), server.url() + "storage/file/compressupload", 0,
                new MEventReceiver.ReceiverListener() {
                    @Override
                    public void onBadgeChanged(android.content.Context context, int count) {
                    }

                    @Override
                    public void onBadgeCleared(android.content.Context context) {
                    }
                });
        final boolean[] done = new boolean[1];
        ChatApi.login(app, ME, "张三", "", "com.pelneto.apollo", new ChatApi.RegisterCallback() {
            @Override
            public void onSuccess(boolean success) {
                done[0] = success;
            }
        });
        Await.until(() -> done[0]);
    }

    /**
     * Runs the main looper, its delayed tasks included, until the condition holds.
     */
    protected static void waitFor(Await.Condition condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.holds()) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Makes (or finds) a room on the chat server through the client; returns its id.
     */
    protected String room(java.util.List<com.pelneto.mpush.sdk.domain.User> others) {
        final String[] roomId = new String[1];
        ChatApi.ResultCallback done = (success, result) -> roomId[0] = success ? result : "failed: " + result;
        if (others.size() == 1) {
            java.util.ArrayList<com.pelneto.mpush.sdk.domain.User> pair = new java.util.ArrayList<>();
            pair.add(ChatApi.getSavedUser(app));
            pair.add(others.get(0));
            ChatApi.getOrCreateRoom(app, pair, done::onResult);
        } else {
            ChatApi.createRoom(app, ChatApi.getSavedUser(app), others, done::onResult);
        }
        Await.until(() -> roomId[0] != null);
        return roomId[0];
    }

    protected static com.pelneto.mpush.sdk.domain.User user(String id, String name) {
        com.pelneto.mpush.sdk.domain.User user = new com.pelneto.mpush.sdk.domain.User();
        user.setUserId(id);
        user.setUserName(name);
        user.setHeadIcon("");
        return user;
    }

    @After
    public void stopChat() {
        server.stop();
    }

    private static void reset(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
