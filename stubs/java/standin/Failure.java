package standin;

/**
 * A request the stand-in backend refuses: the reply carries code 200 with this busiCode and message.
 */
public final class Failure extends Exception {
    final String busiCode;

    public Failure(String busiCode, String msg) {
        super(msg);
        this.busiCode = busiCode;
    }
}
