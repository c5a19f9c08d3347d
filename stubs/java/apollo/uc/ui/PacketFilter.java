// Stand-in for the push SDK's packet filter (not served).
package apollo.uc.ui;

public interface PacketFilter {
    boolean accept(Packet packet);
}
