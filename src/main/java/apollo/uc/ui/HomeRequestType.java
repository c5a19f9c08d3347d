package apollo.uc.ui;

/**
 * Request kinds shared by the home views and presenters.
 */
public enum HomeRequestType {

    /** 首页 */
    HOME_INDEX,
    /** 网签查询 */
    HOME_NET_QUERY,
    /** 城市列表 */
    CITY_LIST

}
