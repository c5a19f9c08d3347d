package apollo.uc.ui;

/**
 * Tags of the collect and share requests, so the web screens can tell their responses apart.
 */
public enum DiscoveryModel {
    GETSHARECONTENT,
    ADDCOLLECT,
    DELETECOLLECT,
    GETCOLLECTSTATUS
}
