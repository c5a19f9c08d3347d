// Stand-in for the push SDK's connection error (not served).
package common;

public class PushException extends Exception {
    public PushException(String msg) {
        super(msg);
    }
}
