// Stand-in for the push SDK's environment holder (not served): the package the service runs in, set when it
// starts.
package common;

public class AppEnvironment {
    public static String packageName = "";
}
