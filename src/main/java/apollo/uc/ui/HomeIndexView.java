/*
 * View contract for the home page, keyed by HomeRequestType and paired with HomeIndexPresent.
 */
package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;

public interface HomeIndexView extends IBZView<HomeRequestType, HomeIndexPresent> {
}
