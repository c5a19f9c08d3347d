/*
 * Presenter that asks the shared HomeModel for the city list and delivers the reply to the bound
 * CityListView under CITY_LIST.
 */
package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;
import com.pelneto.core.service_component.reference.weakreference.BaseWeakReference;
import com.pelneto.middleware.basic.BaseMPresent;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class CityListPresent extends BaseMPresent<CityListView> {

    HomeModel model;

    public CityListPresent(BaseWeakReference<?> weakReferenceContext, CityListView baseMView) {
        super(weakReferenceContext, baseMView);
        model = HomeModel.getInstance();
    }

    public void loadCityList(){
        // The activity is looked up once and used both to build the progress subscriber and as the
        // model's request argument.
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        model.requestCities(createProgressSubscriber(activity, HomeRequestType.CITY_LIST, (IBZView) mView),activity);
    }
}
