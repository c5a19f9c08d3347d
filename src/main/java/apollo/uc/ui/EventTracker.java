/*
 * Records three click events for analytics. Each method fills a string map with the click time,
 * formatted yyyy-MM-dd HH:mm:ss from the current clock, plus status fields. It then passes an
 * event key, the map and 1 to O0000Oo.O000000o.
 */
package apollo.uc.ui;

import com.pelneto.core.service_component.utils.DateUtils;

import java.util.HashMap;

public class EventTracker {

    /**
     * 签约记录
     */
    public static void logCheckContract() {
        HashMap<String, String> segmentation = new HashMap<>();
        segmentation.put("checkcontract_clk_time", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        segmentation.put("checkcontract_clk_status", "1");
        ly.count.android.sdk.O0000Oo.O000000o("checkcontract_clk", segmentation, 1);
    }

    /**
     * 查看方案记录
     */
    public static void logCheckPlan() {
        HashMap<String, String> segmentation = new HashMap<>();
        segmentation.put("checkplan_clk_time", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        segmentation.put("checkplan_clk_status", "1");
        ly.count.android.sdk.O0000Oo.O000000o("checkplan_clk", segmentation, 1);
    }

    /**
     * Banner 点击记录
     */
    public static void logBannerClick(String status, String reason) {
        HashMap<String, String> segmentation = new HashMap<>();
        segmentation.put("banner_clk_skip_time", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        segmentation.put("banner_clk_skip_page", "首页");
        segmentation.put("banner_clk_skip_status", status);
        // With status "1" the page entry is overwritten by reason; otherwise the fixed 首页 page
        // stays and reason goes to failreason. For example, ("0", "no link") gives page 首页 and
        // failreason "no link". status must not be null.
        if (!status.equals("1")) {
            segmentation.put("banner_clk_skip_failreason", reason);
        } else {
            segmentation.put("banner_clk_skip_page", reason);
        }
        ly.count.android.sdk.O0000Oo.O000000o("banner_clk_skip", segmentation, 1);
    }
}
