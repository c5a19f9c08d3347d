/*
 * MVP view contract typed by ActionType and RealNamePresent through IBZView.
 */
package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;

public interface LoanRecordView extends IBZView<ActionType, RealNamePresent> {
}
