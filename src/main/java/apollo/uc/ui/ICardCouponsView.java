package apollo.uc.ui;

import com.pelneto.core.service_component.mvp.present.IBZView;

/**
 * 卡券的View接口
 */
public interface ICardCouponsView extends IBZView<ActionType, ICardCouponsPresent> {

}
