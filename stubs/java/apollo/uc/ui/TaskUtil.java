// Stand-in for the push SDK's background task runner (not served): fetch() runs on a worker thread, then
// onComplete() on the main thread.
package apollo.uc.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskUtil {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public static abstract class Task {
        public abstract void fetch();

        public abstract void onComplete();
    }

    public static void execute(final Task task) {
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                task.fetch();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onComplete();
                    }
                });
            }
        });
    }
}
