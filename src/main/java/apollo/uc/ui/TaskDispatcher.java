/*
 * Runs resources on the main thread without nesting them. A dispatch made while another resource
 * is executing is posted to the main looper and runs after the current one returns.
 */
package apollo.uc.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TaskDispatcher {
    private final Handler handler =
        new Handler(Looper.getMainLooper(), new MessageCallback());

    /**
     * Set only while dispatch runs a resource directly; resources run from handleMessage leave it
     * false, so their nested dispatches execute inline.
     */
    private boolean running;

    public void dispatch(Resource<?> resource) {
        ThreadUtil.assertMainThread();
        if (running) {
            // Re-entrant call: defer to the main looper instead of nesting
            handler.obtainMessage(MSG_WORK, resource).sendToTarget();
        } else {
            running = true;
            resource.execute();
            running = false;
        }
    }

    private static final int MSG_WORK = 1;

    private static class MessageCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
            case MSG_WORK:
                Resource<?> resource = (Resource<?>) message.obj;
                resource.execute();
                return true;
            default:
                return false;
            }
        }
    }
}
