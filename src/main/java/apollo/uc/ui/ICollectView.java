package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;

/**
 * View contract of the favourites list, typed with ActionType and CollectPresent.
 */
public interface ICollectView extends IBZView<ActionType, CollectPresent> {
}
