// Stand-in for the push SDK's message (not served): a payload for one channel.
package common;

public class PushMessage {
    public final String channel;
    public final byte[] payload;

    public PushMessage(String channel, byte[] payload) {
        this.channel = channel;
        this.payload = payload;
    }
}
