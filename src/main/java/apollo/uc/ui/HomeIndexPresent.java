/*
 * Presenter that asks the shared HomeModel for the home page data and delivers the reply to the
 * bound HomeIndexView under HOME_INDEX.
 */
package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.middleware.basic.BaseMPresent;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class HomeIndexPresent extends BaseMPresent<HomeIndexView>{

    HomeModel model;

    public HomeIndexPresent(WeakReferenceContext weakReferenceContext, HomeIndexView baseMView) {
        super(weakReferenceContext,baseMView);
        model = HomeModel.getInstance();
    }

    public void loadHomeIndex(){
        // The activity is looked up once and used both for the progress subscriber and for the
        // model call.
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        model.requestHomeIndex(createProgressSubscriber(activity, HomeRequestType.HOME_INDEX, (IBZView) mView),activity);
    }
}
