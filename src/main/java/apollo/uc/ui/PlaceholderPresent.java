/*
 * Presenter built with no context and no view; it declares no requests of its own.
 */
package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.view.IView;
import com.pelneto.middleware.basic.BaseMPresent;

public class PlaceholderPresent extends BaseMPresent<IView> {
    protected PlaceholderPresent() {
        super(null, null);
    }
}
