package apollo.uc.ui;

/**
 * 意见反馈的Present接口
 */
public interface IFeedbackPresent {
}
