package apollo.uc.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Assistant class for broadcast operation.
 *
 */
public class BroadcastHelper {

    private LocalBroadcastManager manager = null;

    /**
     * BroadcastHelper constructor.
     *
     * @param context The current context in which to operate.
     */
    public BroadcastHelper(Context context) {
        // The helper works only through this manager; registerReceiver skips a null manager, but
        // sendBroadcast and unregisterReceiver do not.
        manager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Callback interface on specific action.
     *
     */
    public interface BroadcastActionListener {

        void onAction(String action, int type, Bundle data);
    }

    /**
     * Register a receiver to receive the corresponding broadcast.
     *
     * @param receiver BroadcastReceiver to handle the broadcast.
     * @param filter   Selects the Intent broadcasts to be received.
     */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (manager != null) {
            manager.registerReceiver(receiver, filter);
        }
    }

    /**
     * Create a BroadcastReceiver.
     *
     * @param listener Callback interface on specific action.
     * @return BroadcastReceiver A standard BroadcastReceiver object.
     */
    public BroadcastReceiver createReceiver(final BroadcastActionListener listener) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (listener != null) {
                    // Reads the action and type from extras rather than intent.getAction(), since
                    // sendBroadcast copies both into extras.
                    String action = intent.getStringExtra("action");
                    // Used when the intent carries no "type" extra, so listeners always receive
                    // some int.
                    int type = intent.getIntExtra("type", 1048581);
                    // Passes the full extras, which include the caller's args plus the "action"
                    // and "type" keys written by sendBroadcast.
                    listener.onAction(action, type, intent.getExtras());
                }
            }
        };
    }

    /**
     * Send broadcast.
     *
     * @param action The Intent action to be broadcast.
     * @param type   Business type.
     * @param args   The extended data.
     */
    public void sendBroadcast(String action, int type, Bundle args) {
        Intent intent = new Intent();
        intent.setAction(action);
        // An empty bundle is skipped; only non-empty args are merged.
        if (args != null && args.size() > 0) {
            intent.putExtras(args);
        }
        // Written after args so these two keys overwrite any "action" or "type" entry already in
        // args.
        intent.putExtra("action", action);
        intent.putExtra("type", type);
        manager.sendBroadcast(intent);
    }

    /**
     * Unregister a receiver which no longer receive broadcast.
     *
     * @param receiver BroadcastReceiver.
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
