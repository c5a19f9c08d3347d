/*
 * Fetches the user's card coupons through the shared UcRepository and reports the result to an
 * ICardCouponsView under CARDCOUPONS.
 */
package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.middleware.basic.BaseMPresent;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

/**
 * 卡券的Present
 */
public class CardCouponsPresent extends BaseMPresent<ICardCouponsView> implements ICardCouponsPresent {

    /**
     * Shared repository singleton, taken once in the constructor.
     */
    UcRepository repository;

    public CardCouponsPresent(WeakReferenceContext mReference, ICardCouponsView mView) {
        super(mReference, mView);
        repository = UcRepository.getInstance();
    }

    public void getCardCoupons() {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        // The host activity serves both the progress subscriber and the repository call.
        repository.getCardCoupons(createProgressSubscriber(activity, ActionType.CARDCOUPONS, (IBZView) mView), activity);
    }

}
