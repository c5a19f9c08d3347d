package apollo.uc.ui;

/**
 * Whether the app is in the foreground (one of its activities is started).
 */
public class PushState {
    private static int started;

    public static boolean isActive() {
        return started > 0;
    }

    public static void onStart() {
        started++;
    }

    public static void onStop() {
        started = Math.max(0, started - 1);
    }
}
