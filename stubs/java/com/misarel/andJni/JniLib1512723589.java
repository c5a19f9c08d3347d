// Stand-in for the risk SDK's code protector library (JniLib1512723589): the protector moved some method
// bodies into its native library, which is not in the tree. Those bodies are hidden code: this stand-in
// decodes and rebuilds none of them. Each call answers Java's default and does nothing else (README lists the
// methods so left without behaviour).
package com.misarel.andJni;

public class JniLib1512723589 {
    public static int cI(Object[] args) {
        return 0;
    }

    public static short cS(Object[] args) {
        return 0;
    }

    public static void cV(Object[] args) {
    }

    public static boolean cZ(Object[] args) {
        return false;
    }
}
