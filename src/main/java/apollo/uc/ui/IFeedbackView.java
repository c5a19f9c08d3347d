package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;

/**
 * 意见反馈的View接口
 */
public interface IFeedbackView extends IBZView<ActionType, IFeedbackPresent> {

}
