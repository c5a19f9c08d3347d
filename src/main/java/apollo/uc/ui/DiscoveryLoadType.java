package apollo.uc.ui;

/**
 * Tags a discovery load result as coming from a refresh or a load-more.
 */
public enum DiscoveryLoadType
{
    DISCOVERYREFRESH,//下拉刷新数据
    DISCOVERYLOADMORE,//上拉加载更多数据
}
