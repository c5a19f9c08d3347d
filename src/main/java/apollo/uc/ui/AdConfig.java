package apollo.uc.ui;

import android.content.Context;

import com.syrenor.helper.HttpUtils;
import com.syrenor.model.AdsResultBean;
import com.syrenor.model.AppAdvertisementBean;
import com.pelneto.core.service_component.executer.ThreadPoolManager;
import com.pelneto.core.service_component.executer.ThreadPoolTask;
import com.pelneto.core.service_component.net.retrofit.HttpMethods;
import com.pelneto.core.service_component.net.retrofit.HttpRetrofit;
import com.pelneto.core.service_component.net.retrofit.MAPIResult;
import com.pelneto.core.service_component.net.retrofit.ProgressSubscriber;
import com.pelneto.core.service_component.net.retrofit.SubscriberOnNextListener;
import com.pelneto.core.service_component.utils.LogUtils;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.core.service_component.utils.StringUtils;

import java.io.File;

import retrofit2.http.POST;
import rx.Observable;

/**
 * 启动页广告配置：服务启动后取广告配置，图片存到 files 目录，
 * 地址写入 SP "advertisement"（启动页、广告页读取）；url 为广告详情页
 */
public class AdConfig {

    public static String url;

    public interface AdApi {
        @POST("apollo/apollo/advertisement/")
        Observable<MAPIResult<AppAdvertisementBean>> getAdvertisement();
    }

    public static void init(final Context context) {
        url = (String) SPUtils.get("advertisement", context, "advertisement_detail_url", "");
        HttpMethods.getInstance().onSub(
                HttpRetrofit.getInstance(context).getObj(AdApi.class).getAdvertisement()
                        .map(new HttpMethods.Functions<AppAdvertisementBean>()),
                new ProgressSubscriber(context, new SubscriberOnNextListener<AppAdvertisementBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LogUtils.e("advertisement: " + code + " " + msg);
                    }

                    @Override
                    public void onSuccess(final AppAdvertisementBean bean) {
                        ThreadPoolManager.getInstance().postLongTask(new ThreadPoolTask("advertisement") {
                            @Override
                            public void doTask(Object arg) {
                                if (bean != null && bean.isvalid && bean.adsResult != null) {
                                    save(context, bean.adsResult);
                                } else {
                                    clear(context);
                                }
                            }
                        });
                    }

                    @Override
                    public void onStartUp() {
                    }

                    @Override
                    public void onLoading(boolean loading) {
                    }
                }));
    }

    private static void save(Context context, AdsResultBean ads) {
        if (download(context, ads.url) && download(context, ads.bigurl)) {
            SPUtils.put("advertisement", context, "advertisement_url", ads.url);
            SPUtils.put("advertisement", context, "advertisement_big_url", ads.bigurl);
            SPUtils.put("advertisement", context, "advertisement_detail_url", ads.detailurl == null ? "" : ads.detailurl);
            url = ads.detailurl;
        }
    }

    private static void clear(Context context) {
        SPUtils.put("advertisement", context, "advertisement_detail_url", "");
        url = "";
        for (String key : new String[]{"advertisement_url", "advertisement_big_url"}) {
            String old = (String) SPUtils.get("advertisement", context, key, "");
            if (!StringUtils.isEmpty(old)) {
                new File(context.getFilesDir(), fileName(old)).delete();
            }
            SPUtils.put("advertisement", context, key, "");
        }
    }

    private static boolean download(Context context, String imageUrl) {
        if (StringUtils.isEmpty(imageUrl)) {
            return true;
        }
        File file = new File(context.getFilesDir(), fileName(imageUrl));
        if (file.exists()) {
            return true;
        }
        final boolean[] ok = new boolean[1];
        HttpUtils.download(imageUrl, context.getFilesDir().getAbsolutePath(), file.getName(), new HttpUtils.Callback() {
            @Override
            public void length(int length) {
            }

            @Override
            public void progress(int currentLength, int percent) {
            }

            @Override
            public void success(int code) {
                ok[0] = true;
            }

            @Override
            public void failed() {
            }
        });
        if (!ok[0]) {
            file.delete();
        }
        return ok[0];
    }

    // 与广告页读取时的文件名一致
    private static String fileName(String imageUrl) {
        return imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
    }
}
