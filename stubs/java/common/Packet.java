// Stand-in for the push SDK's packet as its send job names it (not served); the SDK's packet is apollo.uc.ui.Packet.
package common;

public class Packet extends apollo.uc.ui.Packet {
    public Packet(String to, String body) {
        super(to, body);
    }
}
