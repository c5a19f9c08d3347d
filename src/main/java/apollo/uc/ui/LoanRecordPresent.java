/*
 * Starts two requests for the bank-card view: the loan record and the certification info. Each
 * call looks up the hosting RxFragmentActivity. It then passes UcRepository a progress subscriber
 * whose action type tells the view which response arrived.
 */
package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.middleware.basic.BaseMPresent;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

public class LoanRecordPresent extends BaseMPresent<IBankCardView> {

    UcRepository api = UcRepository.getInstance();

    public LoanRecordPresent(WeakReferenceContext context, IBankCardView view) {
        super(context, view);
    }

    public void loadLoanRecord() {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        api.getEstateFinance(createProgressSubscriber(activity, ActionType.LOANRECORD, (IBZView) mView), activity);
    }

    public void loadCertificationInfo() {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        api.getCertificationInfo(createProgressSubscriber(activity, ActionType.CERTIFICATIONINFO, (IBZView) mView), activity);
    }
}
