package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;

/**
 * View contract typed to discovery models and params; it adds no methods.
 */
public interface DiscoveryMvpView extends IBZView<DiscoveryModel, DiscoveryParams>
{

}
