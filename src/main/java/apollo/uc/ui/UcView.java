/*
 * Marker view interface binding IBZView to ActionType and AccountPresent, adding no members.
 */
package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;

public interface UcView extends IBZView<ActionType,AccountPresent>{
}
