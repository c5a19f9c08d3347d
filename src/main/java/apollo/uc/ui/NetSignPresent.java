/*
 * Sends a net-sign query built from the caller's contract number, password and people type to the
 * shared HomeModel, and delivers the reply to the bound NetSignView.
 */
package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;
import com.pelneto.core.service_component.reference.weakreference.BaseWeakReference;
import com.pelneto.middleware.basic.BaseMPresent;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

/**
 * Presenter for network-sign queries; reports the query under HOME_NET_QUERY.
 */
public class NetSignPresent extends BaseMPresent<NetSignView> {

    HomeModel model;

    public NetSignPresent(BaseWeakReference<?> weakReferenceContext, NetSignView baseMView) {
        super(weakReferenceContext, baseMView);
        model = HomeModel.getInstance();
    }

    public void queryNetSign(String contractNo, String password, String peopleType) {
        // The arguments reach the model in the order received, and the model maps them to the
        // contractno, contract_password and people_type fields.
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        model.requestNetSign(contractNo, password, peopleType,
                createProgressSubscriber(activity, HomeRequestType.HOME_NET_QUERY, (IBZView) mView), activity);
    }

}
