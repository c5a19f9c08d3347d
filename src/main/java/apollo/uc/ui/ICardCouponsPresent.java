package apollo.uc.ui;

/**
 * 卡券的Present接口
 */
public interface ICardCouponsPresent {
}
