/*
 * A single, lazily created model turns each home request into an Observable from the HomeApi
 * service. It hands that Observable, together with the caller's ProgressSubscriber and activity,
 * to the inherited iNetContract to run. The home, city list and net-sign presenters all share the
 * one instance returned by getInstance.
 */
package apollo.uc.ui;

import com.pelneto.apollo_home.model.ApolloHomeQueryBean;
import com.pelneto.apollo_home.model.HomeCityListData;
import com.pelneto.apollo_home.model.HomeIndexData;
import com.pelneto.core.service_component.net.retrofit.MAPIResult;
import com.pelneto.core.service_component.net.retrofit.ProgressSubscriber;
import com.pelneto.middleware.basic.BaseMModel;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import rx.Observable;

public class HomeModel extends BaseMModel<HomeApi> {

    private static HomeModel instance;

    /**
     * Protected so that callers go through getInstance; it passes HomeApi.class to the base model.
     */
    protected HomeModel(Class<HomeApi> clazz) {
        super(clazz);
    }

    public static HomeModel getInstance() {
        // The check is repeated inside the lock so that a thread that waited there does not create
        // a second instance after another thread has already made one.
        if (instance == null) {
            synchronized (HomeModel.class) {
                if (instance == null) {
                    instance = new HomeModel(HomeApi.class);
                }
            }
        }
        return instance;
    }

    public void requestHomeIndex(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        Observable<MAPIResult<HomeIndexData>> observable = mapiService.getHomeIndex();
        iNetContract.onRequest(observable, progressSubscriber, activity);
    }

    public void requestNetSign(String contractno, String contractPassword, String peopleType, ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        // The three strings are sent as the contractno, contract_password and people_type form
        // fields, in that order.
        Observable<MAPIResult<ApolloHomeQueryBean>> observable = mapiService.queryNetSign(contractno, contractPassword, peopleType);
        iNetContract.onRequest(observable, progressSubscriber, activity);
    }

    public void requestCities(ProgressSubscriber progressSubscriber, RxFragmentActivity activity) {
        Observable<MAPIResult<HomeCityListData>> observable = mapiService.getCities();
        iNetContract.onRequest(observable, progressSubscriber, activity);
    }


}
