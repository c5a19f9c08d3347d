/*
 * View contract for net-sign queries, keyed by HomeRequestType and paired with NetSignPresent.
 */
package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;

public interface NetSignView extends IBZView<HomeRequestType, NetSignPresent> {
}
