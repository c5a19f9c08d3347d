// Stand-in for the push SDK's logger as its service jobs name it (not served): the same log as common.Logger.
package apollo.uc.ui;

public class Logger3 {
    public static void log(String msg) {
        common.Logger.debug(msg);
    }

    public static void logError(Throwable e) {
        common.Logger.error(e);
    }
}
