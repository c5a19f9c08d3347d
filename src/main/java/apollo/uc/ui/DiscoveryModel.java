package apollo.uc.ui;

/**
 * Request tags for the app and web screens' collect and share calls.
 */
public enum DiscoveryModel {
    GETSHARECONTENT,
    ADDCOLLECT,
    DELETECOLLECT,
    GETCOLLECTSTATUS
}
