/*
 * Loads the bound bank card list one page at a time for a refreshable list view. The UserApi
 * service is built once in the constructor from the held Context. Each getListData call requests
 * one page and chooses a refresh or load-more callback by the page number, so the view learns
 * which kind of list update arrived.
 */
package apollo.uc.ui;

import android.content.Context;

import com.pelneto.apollo_uc.bean.UCBankCardListBean;
import com.pelneto.core.service_component.mvp.present.BaseListPresent;
import com.pelneto.core.service_component.mvp.present.IRefreshListView;
import com.pelneto.core.service_component.net.retrofit.HttpMethods;
import com.pelneto.core.service_component.net.retrofit.HttpRetrofit;
import com.pelneto.core.service_component.net.retrofit.ProgressSubscriber;
import com.pelneto.core.service_component.reference.weakreference.BaseWeakReference;
import com.pelneto.core.service_component.ui.fragment.ListAction;
import com.pelneto.middleware.callback.RefreshListCallBack;

import rx.Observable;

/**
 * 银行卡列表的Present
 */
public class BankCardListPresent extends BaseListPresent<UCBankCardListBean> {

    /**
     * Retrofit service built in the constructor; the held reference must be a Context at that
     * point or the cast throws.
     */
    UserApi api;

    public BankCardListPresent(BaseWeakReference mReference, IRefreshListView mView) {
        super(mReference, mView);
        api = HttpRetrofit.getInstance((Context) mReference.getReference()).getObj(UserApi.class);
    }

    @Override
    protected void getListData(String s, int i, int page) {
        // Pages 0 and 1 count as a refresh and higher pages as load more: page 1 → REFRESH, page 2
        // → LOAD_MORE.
        Observable observable = api.getBankCardList(page).map(new HttpMethods.Functions());
        if (page < 2) {
            mHttpMethods.onSub(observable, new ProgressSubscriber(getContext(), new RefreshListCallBack(ListAction.REFRESH, mView)), getContext());
        } else {
            mHttpMethods.onSub(observable, new ProgressSubscriber(getContext(), new RefreshListCallBack(ListAction.LOAD_MORE, mView)), getContext());
        }
    }

}
