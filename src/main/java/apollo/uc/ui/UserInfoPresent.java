/*
 * Issues four user-center requests for the real-name view: fetch the user info, fetch the advisor,
 * and send edits to either the asset profile or the general profile. Each method resolves the
 * hosting RxFragmentActivity and passes it to UcRepository. It also tags the progress subscriber
 * with its own ActionType, so the one view can tell the responses apart.
 */
package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;
import com.pelneto.core.service_component.reference.weakreference.BaseWeakReference;
import com.pelneto.middleware.basic.BaseMPresent;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.Map;

public class UserInfoPresent extends BaseMPresent<IRealNameView> {

    UcRepository api = UcRepository.getInstance();

    public UserInfoPresent(BaseWeakReference context, IRealNameView view) {
        super(context, view);
    }

    public void loadUserInfo() {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        api.getUserInfo(createProgressSubscriber(activity, ActionType.GETUSERINFO, (IBZView) mView), activity);
    }

    public void loadAdvisor() {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        api.getCounselor(createProgressSubscriber(activity, ActionType.GETADVISOR, (IBZView) mView), activity);
    }

    public void updateAssetUserInfo(Map<String, Object> info) {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        // The caller builds the field map; this method adds no keys and only picks the asset
        // endpoint.
        api.updateAsset(info, createProgressSubscriber(activity, ActionType.UPDATEASSETUSERINFO, (IBZView) mView), activity);
    }

    public void updateUserInfo(Map<String, Object> info) {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        api.updateUserInfo(info, createProgressSubscriber(activity, ActionType.UPDATEUSERINFO, (IBZView) mView), activity);
    }
}
