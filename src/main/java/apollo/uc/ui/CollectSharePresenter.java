/*
 * Sends article share and collect requests for a PageView through the AppModelManager singleton.
 * Every method follows one pattern. It looks up the RxFragmentActivity from the base presenter and
 * wraps the view in a progress subscriber tagged with a DiscoveryModel constant, so the view can
 * tell which request answered. It then passes both the subscriber and the activity to the model
 * call.
 */
package apollo.uc.ui;

import android.text.TextUtils;

import com.syrenor.model.AppModelManager;
import com.pelneto.core.service_component.mvp.present.IBZView;
import com.pelneto.core.service_component.reference.weakreference.BaseWeakReference;
import com.pelneto.middleware.basic.BaseMPresent;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class CollectSharePresenter extends BaseMPresent<PageView> {

    /**
     * Fetched once when the presenter is created; all four request methods share it.
     */
    AppModelManager model = AppModelManager.getInstance();

    public CollectSharePresenter(BaseWeakReference<?> baseWeakReference, PageView bzView) {
        super(baseWeakReference, bzView);
    }

    //分享内容
    public void loadShareContent(final String code, final int type, final boolean needLoading) {
        RxFragmentActivity fragmentActivity = get(RxFragmentActivity.class);
        model.getShareContent(code, type,
                createProgressSubscriber(fragmentActivity, DiscoveryModel.GETSHARECONTENT, (IBZView) mView), fragmentActivity);

    }

    //添加收藏
    public void addCollect(String code) {
        RxFragmentActivity fragmentActivity = get(RxFragmentActivity.class);
        model.addCollectArticle(code, createProgressSubscriber(fragmentActivity, DiscoveryModel.ADDCOLLECT, (IBZView) mView),
                fragmentActivity);
    }

    //是否是已经被收藏的
    public void checkCollectStatus(String articleId) {
        // A null or empty id sends no request, so the view gets no GETCOLLECTSTATUS result for
        // that call.
        if (!TextUtils.isEmpty(articleId)) {
            RxFragmentActivity fragmentActivity = get(RxFragmentActivity.class);
            model.getCollectStatus(articleId,
                    createProgressSubscriber(fragmentActivity,
                            DiscoveryModel.GETCOLLECTSTATUS, (IBZView) mView),
                    fragmentActivity);
        }
    }


    //取消收藏
    public void removeCollect(String articleId) {
        RxFragmentActivity fragmentActivity = get(RxFragmentActivity.class);
        // Tagged DELETECOLLECT so the view can tell a removal apart from an addition, which uses
        // ADDCOLLECT.
        model.deleteCollectArticle(articleId,
                createProgressSubscriber(fragmentActivity, DiscoveryModel.DELETECOLLECT, (IBZView) mView),
                fragmentActivity);

    }
}
