package apollo.uc.ui;

import com.pelneto.core.service_component.reference.weakreference.BaseWeakReference;
import com.pelneto.middleware.basic.BaseMPresent;

/**
 * Presenter for network-sign queries; holds only the view binding.
 */
public class NetSignPresent extends BaseMPresent<NetSignView> {

    public NetSignPresent(BaseWeakReference<?> weakReferenceContext, NetSignView baseMView) {
        super(weakReferenceContext, baseMView);
    }

}
