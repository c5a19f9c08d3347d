/*
 * Specializes IBZView with ActionType and UserInfoPresent as its type arguments.
 */
package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;

public interface IRealNameView extends IBZView<ActionType, UserInfoPresent> {

}
