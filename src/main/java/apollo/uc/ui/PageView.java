/*
 * View contract of CollectSharePresenter, typed with DiscoveryModel as its model.
 */
package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;

public interface PageView extends IBZView<DiscoveryModel, CollectSharePresenter> {
}
