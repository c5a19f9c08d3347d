// Stand-in for the push SDK's message callback (not served): told when a queued message went out or failed.
package apollo.uc.ui;

public interface MessageCallback {
    void onSent(BaseMessage message, boolean success);
}
