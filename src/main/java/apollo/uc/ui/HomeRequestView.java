package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;

/**
 * Home request view, keyed by HomeRequestType.
 */
public interface HomeRequestView extends IBZView<HomeRequestType, HomeRequestPresent> {
}
