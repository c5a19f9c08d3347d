/*
 * Specializes IBZView with ActionType and CheckVersionPresent as its type arguments.
 */
package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;

public interface IAccountView extends IBZView<ActionType, CheckVersionPresent> {

}
