// Stand-in for the push SDK's queued request message (not served): headers, an id, the channel it goes to and a
// callback; subclasses encode the payload. The message built last is the current one.
package apollo.uc.ui;

import java.util.Map;

public abstract class BaseMessage {
    private static BaseMessage current;
    public final Map headers;
    public final int id;
    public final String channel;
    public final MessageCallback callback;

    public BaseMessage(Map headers, int id, String channel, MessageCallback callback) {
        this.headers = headers;
        this.id = id;
        this.channel = channel;
        this.callback = callback;
        current = this;
    }

    public static BaseMessage getCurrent() {
        return current;
    }

    public abstract byte[] encode();
}
