/*
 * Single shared entry point for the user-centre requests: each public method builds one request
 * Observable from the inherited UserApi-typed mapiService and hands it, with the caller's
 * ProgressSubscriber and activity, to the inherited iNetContract.onRequest. No method returns a
 * value, so results and failures reach callers only through the subscriber. Many method names
 * differ from the UserApi call they make, for example checkUpdate uses getAppVersion and
 * getEstateFinance uses getLoanRecords, so the called API method shows what is actually sent.
 */
package apollo.uc.ui;

import com.pelneto.apollo_uc.bean.UCBankInfoBean;
import com.pelneto.apollo_uc.bean.UCCertification2Bean;
import com.pelneto.apollo_uc.bean.UCCertificationBean;
import com.pelneto.apollo_uc.bean.UCCertificationInfoBean;
import com.pelneto.apollo_uc.bean.UCCheckCodeBean;
import com.pelneto.apollo_uc.bean.UCCounselorResponseBean;
import com.pelneto.apollo_uc.bean.UCDeleteCollectBean;
import com.pelneto.apollo_uc.bean.UCEstateFinanceBean;
import com.pelneto.apollo_uc.bean.UCFeedBackBean;
import com.pelneto.apollo_uc.bean.UCGetInfoBean;
import com.pelneto.apollo_uc.bean.UCLoginBean;
import com.pelneto.apollo_uc.bean.UCLoginoutBean;
import com.pelneto.apollo_uc.bean.UCRegistBean;
import com.pelneto.apollo_uc.bean.UCResetPwdBean;
import com.pelneto.apollo_uc.bean.UCUpdateAssetBean;
import com.pelneto.apollo_uc.bean.UCUpdateBean;
import com.pelneto.apollo_uc.bean.UCUpdateResult;
import com.pelneto.apollo_uc.bean.UcCardCouponsBean;
import com.pelneto.core.service_component.net.retrofit.MAPIResult;
import com.pelneto.core.service_component.net.retrofit.ProgressSubscriber;
import com.pelneto.middleware.basic.BaseMModel;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.Map;

import rx.Observable;

public class UcRepository extends BaseMModel<UserApi> {

    /**
     * Created lazily by getInstance and never reset.
     */
    private static UcRepository instance=null;

    /**
     * Checks for null once without locking and again inside the class lock, so two threads that
     * both saw null cannot each build an instance.
     */
    public static UcRepository getInstance(){
        if(instance==null){
            synchronized (UcRepository.class){
                if(instance==null){
                    instance=new UcRepository(UserApi.class);
                }
            }
        }
        return instance;
    }

    /**
     * Protected so callers go through getInstance; passing UserApi.class to BaseMModel fixes the
     * service type that mapiService has in every method below.
     */
    protected UcRepository(Class<UserApi> mapiServiceClazz) {
        super(mapiServiceClazz);
    }

    /**
     * The SMS code type and the mobile number go to getVerifyCode in that order; the
     * UCCheckCodeBean outcome arrives in progressSubscriber.
     */
    public void checkCode(String smsCodeType,String mobile_number,ProgressSubscriber progressSubscriber,RxFragmentActivity context){
        //检测验证码
        Observable<MAPIResult<UCCheckCodeBean>> observable = mapiService.getVerifyCode(smsCodeType,mobile_number);
        iNetContract.onRequest(observable, progressSubscriber, context);
    }

    /**
     * Arguments are forwarded to register in the order mobile, SMS code, password; all are
     * Strings, so a swapped call still compiles.
     */
    public void register(String mobile_number, String sms, String password, ProgressSubscriber
            progressSubscriber, RxFragmentActivity context){
        //用户注册接口
        Observable<MAPIResult<UCRegistBean>> observable = mapiService.register(mobile_number,sms,password);
        iNetContract.onRequest(observable, progressSubscriber, context);
    }

    /**
     * Forwards platform, username and password unchanged to login; nothing is validated or stored
     * here.
     */
    public void login(String platform, String username, String password, ProgressSubscriber
            progressSubscriber, RxFragmentActivity context){
        //用户登陆接口
        Observable<MAPIResult<UCLoginBean>> loginBeanObservable=mapiService.login(platform,username,password);
        iNetContract.onRequest(loginBeanObservable, progressSubscriber, context);
    }

    /**
     * Takes no request data; the real-name record comes back as UCCertificationInfoBean.
     */
    public void getCertificationInfo(ProgressSubscriber progressSubscriber,RxFragmentActivity context){
        Observable<MAPIResult<UCCertificationInfoBean>> observable = mapiService.getRealNameInfo();
        iNetContract.onRequest(observable, progressSubscriber, context);
    }

    public void clearCollects( ProgressSubscriber progressSubscriber, RxFragmentActivity context){
        Observable<MAPIResult<UCDeleteCollectBean>> loginBeanObservable=mapiService.cancelAccount();
        iNetContract.onRequest(loginBeanObservable, progressSubscriber, context);
    }
    public void clearAllCollects( ProgressSubscriber progressSubscriber, RxFragmentActivity context){
        Observable<MAPIResult<UCDeleteCollectBean>> loginBeanObservable=mapiService.queryStatus();
        iNetContract.onRequest(loginBeanObservable, progressSubscriber, context);
    }

    /**
     * Sends the name and card number to realAuth, unlike certify, which goes to bindCard.
     */
    public void certification2(String username,String cardno,ProgressSubscriber progressSubscriber,RxFragmentActivity context){
        Observable<MAPIResult<UCCertification2Bean>> observable = mapiService.realAuth(username,cardno);
        iNetContract.onRequest(observable, progressSubscriber, context);
    }

    /**
     * Reads records through getLoanRecords, typed as UCEstateFinanceBean.
     */
    public void getEstateFinance(ProgressSubscriber progressSubscriber,RxFragmentActivity context){
        Observable<MAPIResult<UCEstateFinanceBean>> observable = mapiService.getLoanRecords();
        iNetContract.onRequest(observable, progressSubscriber, context);
    }

    public void getCardCoupons(ProgressSubscriber progressSubscriber,RxFragmentActivity context){
        Observable<MAPIResult<UcCardCouponsBean>> observable = mapiService.getCardCoupons();
        iNetContract.onRequest(observable, progressSubscriber, context);
    }

    /**
     * Resets through forgetPassword with a security question and no SMS code; resetPwdWithCode is
     * the SMS-code path.
     */
    public void resetPassword(String platform, String password, String question, ProgressSubscriber
            progressSubscriber, RxFragmentActivity context){
        Observable<MAPIResult<UCResetPwdBean>> observable = mapiService.forgetPassword(platform,password,question);
        iNetContract.onRequest(observable, progressSubscriber, context);
    }

    /**
     * The mobile, new password and SMS code go to the API's resetPassword, a different call from
     * the one this class's resetPassword uses.
     */
    public void resetPwdWithCode(String mobile, String newpwd, String smsCode, ProgressSubscriber
            progressSubscriber, RxFragmentActivity context){
        Observable<MAPIResult<UCResetPwdBean>> observable = mapiService.resetPassword(mobile,newpwd,smsCode
        );
        iNetContract.onRequest(observable, progressSubscriber, context);
    }

    /**
     * accountno, platform and backlingno are forwarded in that order; the result type is
     * UCCertificationBean.
     */
    public void certify(String accountno, String platform, String backlingno, ProgressSubscriber
            progressSubscriber, RxFragmentActivity context){
        //绑定用卡
        Observable<MAPIResult<UCCertificationBean>> loginBeanObservable=mapiService.bindCard(accountno,
                platform,backlingno);
        iNetContract.onRequest(loginBeanObservable, progressSubscriber, context);
    }

    /**
     * no is passed as given to getBankInfo; no format check happens here.
     */
    public void getBankInfo(String no, ProgressSubscriber progressSubscriber, RxFragmentActivity
            context){
        Observable<MAPIResult<UCBankInfoBean>> observable = mapiService.getBankInfo(no);
        iNetContract.onRequest(observable, progressSubscriber, context);
    }

    public void getUserInfo(ProgressSubscriber progressSubscriber,RxFragmentActivity context){
        Observable<MAPIResult<UCGetInfoBean>> observable = mapiService.getUserInfo();
        iNetContract.onRequest(observable, progressSubscriber, context);
    }

    /**
     * Asks getAppVersion for version data; no comparison with the installed version happens here.
     */
    public void checkUpdate(ProgressSubscriber progressSubscriber,RxFragmentActivity context){
        Observable<MAPIResult<UCUpdateResult>> observable = mapiService.getAppVersion();
        iNetContract.onRequest(observable, progressSubscriber, context);
    }

    public void submitFeedback(String content, int userType, String contact, ProgressSubscriber
            progressSubscriber, RxFragmentActivity context){
        // userType is sent as its decimal text, so 2 becomes "2", placed between content and
        // contact.
        Observable<MAPIResult<UCFeedBackBean>> observable = mapiService.addFeedback(content,String
                .valueOf(userType),contact);
        iNetContract.onRequest(observable, progressSubscriber, context);
    }

    public void loadFeedback(String pageIndex,ProgressSubscriber progressSubscriber,RxFragmentActivity context){
        // Sets the account's first password (AccountPresent.setPassword passes it as pageIndex).
        Observable<MAPIResult<UCFeedBackBean>> observable = mapiService.setPassword(pageIndex);
        iNetContract.onRequest(observable, progressSubscriber, context);
    }

    /**
     * Fetches advisor data through getAdvisor into UCCounselorResponseBean.
     */
    public void getCounselor(ProgressSubscriber progressSubscriber,RxFragmentActivity context){
        Observable<MAPIResult<UCCounselorResponseBean>> observable = mapiService.getAdvisor();
        iNetContract.onRequest(observable, progressSubscriber, context);
    }

    /**
     * The map goes unchanged to updateUserInfo, so callers choose the keys; this class's own
     * updateUserInfo uses modifyUser instead, so the two are separate calls.
     */
    public void updateInfo(Map<String, Object> params, ProgressSubscriber progressSubscriber, RxFragmentActivity context) {
        Observable<MAPIResult<UCUpdateBean>> observable = mapiService.updateUserInfo(params);
        iNetContract.onRequest(observable, progressSubscriber, context);
    }

    /**
     * Same pattern as updateInfo, with the map sent to updateAssetInfo.
     */
    public void updateAsset(Map<String, Object> params, ProgressSubscriber progressSubscriber, RxFragmentActivity context) {
        Observable<MAPIResult<UCUpdateAssetBean>> observable = mapiService.updateAssetInfo(params);
        iNetContract.onRequest(observable, progressSubscriber, context);
    }

    /**
     * Sends the logout request only; nothing local is cleared here.
     */
    public void logout(ProgressSubscriber progressSubscriber, RxFragmentActivity context) {
        Observable<MAPIResult<UCLoginoutBean>> observable = mapiService.logout();
        iNetContract.onRequest(observable, progressSubscriber, context);
    }

    /**
     * Although it shares UCUpdateBean with updateInfo, this method sends the map through
     * modifyUser.
     */
    public void updateUserInfo(Map<String, Object> params, ProgressSubscriber progressSubscriber, RxFragmentActivity context) {
        Observable<MAPIResult<UCUpdateBean>> observable = mapiService.modifyUser(params);
        iNetContract.onRequest(observable, progressSubscriber, context);
    }
}
