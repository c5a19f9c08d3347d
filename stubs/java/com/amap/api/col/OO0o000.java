// Stand-in for the navigation SDK (not served): its error reporter under the obfuscated name the navigation view core uses.
package com.amap.api.col;

public class OO0o000 {
    public static void O00000Oo(Throwable t, String cls, String method) {
        ErrorReporter.report(t, cls, method);
    }
}
