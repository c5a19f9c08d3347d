/*
 * Submits user feedback, with a contact phone and a numeric id, through the shared UcRepository
 * and reports the result to an IFeedbackView under ADDFEEDBACK.
 */
package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;
import com.pelneto.core.service_component.reference.weakreference.BaseWeakReference;
import com.pelneto.middleware.basic.BaseMPresent;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

/**
 * 意见反馈的Present
 */
public class FeedbackPresent extends BaseMPresent<IFeedbackView> implements IFeedbackPresent {

    UcRepository repository;

    public FeedbackPresent(BaseWeakReference<?> mReference, IFeedbackView mView) {
        super(mReference, mView);
        repository = UcRepository.getInstance();
    }

    public void addFeedback(String phone, int id, String feedback) {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        // The three values go to submitFeedback in the order received; the host activity serves
        // both the progress subscriber and the repository call.
        repository.submitFeedback(phone, id, feedback, createProgressSubscriber(activity,ActionType.ADDFEEDBACK, (IBZView) mView), activity);
    }

}
