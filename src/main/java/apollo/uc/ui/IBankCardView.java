/*
 * Specializes IBZView with ActionType and LoanRecordPresent as its type arguments.
 */
package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;

public interface IBankCardView extends IBZView<ActionType, LoanRecordPresent> {

}
