// Stand-in for the push SDK's packet (not served): an addressee and a text body.
package apollo.uc.ui;

public class Packet {
    public final String to;
    public final String body;

    public Packet(String to, String body) {
        this.to = to;
        this.body = body;
    }
}
