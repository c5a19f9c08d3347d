package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;

/**
 * 发现视图接口，与DiscoveryPresenter相绑定
 */

public interface DiscoveryView extends IBZView<DiscoveryLoadType, DiscoveryPresenter> {
}
