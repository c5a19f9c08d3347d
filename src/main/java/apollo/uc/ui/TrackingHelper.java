/*
 * Builds click-tracking events. Each method fills a string map with fields named after its event,
 * including the current time formatted as yyyy-MM-dd HH:mm:ss. It then passes the event name, the
 * map and 1 to O0000Oo.O000000o.
 */
package apollo.uc.ui;

import com.pelneto.core.service_component.utils.DateUtils;

import java.util.HashMap;

public class TrackingHelper {

    /**
     * 扫码返回track
     */
    public static void trackScanBack(){
        HashMap<String,String > bundle = new HashMap<>();
        bundle.put("scanback_clk_failreason","1");
        bundle.put("back_clk_time",DateUtils.format(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
        bundle.put("scanback_clk_status","1");

        ly.count.android.sdk.O0000Oo.O000000o("scanback_clk", bundle, 1);
    }

    /**
     * 二维码图片点击track
     */
    public static void trackQrPic(){
        HashMap<String,String > bundle = new HashMap<>();
        bundle.put("qrpic_clk_failreason","1");
        bundle.put("qrpic_clk_time",DateUtils.format(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
        bundle.put("qrpic_clk_status","1");

        ly.count.android.sdk.O0000Oo.O000000o("qrpic_clk", bundle, 1);
    }

    /**
     * 扫码track
     */
    public static void trackScan(String status,String failReason){
        HashMap<String,String > bundle = new HashMap<>();
        bundle.put("scan_clk_time",DateUtils.format(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
        bundle.put("scan_clk_status","1");
        // status must be non-null; the failure reason is added only when status is not "1".
        if (!status.equals("1")) {
            bundle.put("scan_clk_failreason",failReason);
        }

        ly.count.android.sdk.O0000Oo.O000000o("scan_clk", bundle, 1);
    }

    /**
     * 热销产品track
     */
    public static void trackHotProduct(String id){
        HashMap<String,String > bundle = new HashMap<>();
        bundle.put("hotprdt1_clk_time",DateUtils.format(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
        bundle.put("hotprdt1_clk_id",id);
        // The page field always holds the fixed home-page label, whatever screen calls this.
        bundle.put("hotprdt1_clk_page","首页");
        bundle.put("hotprdt1_clk_status","1");

        ly.count.android.sdk.O0000Oo.O000000o("hotprdt1_clk", bundle, 1);
    }


}
