// Stand-in for the push SDK's per-account cache (not served). Nothing in this build fills that cache, so a
// reset only logs which account code it was for.
package apollo.uc.ui;

public class CacheUtil {
    public static void reset(int code) {
        common.Logger.debug("account cache reset: " + code);
    }
}
