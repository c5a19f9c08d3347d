/*
 * Handles the real-name and bank-card steps for a LoanRecordView. Most methods follow one pattern:
 * take the host RxFragmentActivity, build a progress subscriber tagged with an ActionType, and
 * call the shared UcRepository. Identity-card upload is the exception. uploadIdCard runs the
 * blocking uploadFile on a new thread through an RxJava chain, parses the JSON reply with Gson,
 * and posts success, error or loading-done to the view on the main thread.
 */
package apollo.uc.ui;

import android.util.Log;

import com.pelneto.apollo.libapollo_bz.config.ConstantsURL;
import com.pelneto.apollo_uc.bean.UCFileInfoBean;
import com.pelneto.apollo_uc.bean.UCUploadResultBean;
import com.pelneto.apollo_uc.utils.FileUploader;
import com.pelneto.core.service_component.mvp.present.IBZView;
import com.pelneto.core.service_component.reference.weakreference.BaseWeakReference;
import com.pelneto.middleware.basic.BaseMPresent;
import com.google.gson.Gson;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 实名认证的Present
 */
public class RealNamePresent extends BaseMPresent<LoanRecordView> {

    /**
     * Shared repository singleton from the constructor, used by every method except uploadFile and
     * uploadIdCard.
     */
    UcRepository repository;

    public RealNamePresent(BaseWeakReference<?> mReference, LoanRecordView mView) {
        super(mReference, mView);
        repository = UcRepository.getInstance();
    }

    public void sendVerifyCode(String phone, String codeType) {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        repository.checkCode(phone, codeType, createProgressSubscriber(activity, ActionType.VERTIFYCODE, (IBZView) mView), activity);
    }

    /**
     * 同步上传两张图片，返回服务端的JSON结果
     */
    public String uploadFile(String[] fileUrl) {
        Map<String, String> fileType = new HashMap<String, String>();

        fileType.put("key", "UPLOAD_KEY_PLACEHOLDER");

        Map<String, String> params = new HashMap<String, String>();
        // fileUrl needs at least two entries or indexing throws ArrayIndexOutOfBoundsException,
        // and entries past the second are not sent; {"a.jpg", "b.jpg"} becomes "a.jpg;b.jpg".
        params.put("uploadFiles", fileUrl[0] + ";" + fileUrl[1]);

        String formAction = ConstantsURL.UPLOAD_URL + "storage/file/upload/";

        // Returns only once the upload has produced its reply string, so it must not run on the
        // main thread; uploadIdCard calls it from a new thread.
        String result = FileUploader.upload(formAction, fileType, params, "image/jpeg");
        Log.e("uploadFile-Result:", result);

        return result;
    }

    public void uploadIdCard(final String[] fileUrl) {
        // The upload runs on a fresh thread from Schedulers.newThread and all three actions below
        // run on the Android main thread, so the view is only touched there. The source emits one
        // result and then completes; an exception thrown by uploadFile is delivered to the
        // Throwable action.
        Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(uploadFile(fileUrl));
                subscriber.onCompleted();
            }

        }).map(new Func1<String, UCUploadResultBean>() {

            @Override
            public UCUploadResultBean call(String resultJSON) {
                return toBean(resultJSON);
            }

            public UCUploadResultBean toBean(String resultJSON) {
                Gson gson = new Gson();
                // Malformed JSON makes Gson throw inside map, which RxJava turns into a call to
                // the Throwable action.
                UCUploadResultBean resultBean = gson.fromJson(resultJSON, UCUploadResultBean.class);
                return resultBean;
            }

        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<UCUploadResultBean>() {

            @Override
            public void call(UCUploadResultBean resultBean) {
                onUploaded(resultBean);
            }

            public void onUploaded(UCUploadResultBean resultBean) {
                // Only code 200 reaches the view as success. Any other code is reported through
                // onError with code -1 and the server code in the message.
                if (200 == resultBean.code) {
                    List<UCFileInfoBean> data = resultBean.data;
                    // The view receives the parsed file list under UPLOADIDCARD; it is null when
                    // the reply has no data field.
                    mView.onSuccess(ActionType.UPLOADIDCARD, data);
                } else {
                    // For example, a reply with code 500 gives the message "upload failed, code
                    // 500".
                    mView.onError(ActionType.UPLOADIDCARD, -1, "upload failed, code " + resultBean.code);
                }
            }

        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable e) {
                onUploadError(e);
            }

            public void onUploadError(Throwable e) {
                // Network and parse failures share code -1 with non-200 replies, so the view can
                // tell them apart only by the message text from e.toString().
                mView.onError(ActionType.UPLOADIDCARD,-1 , e.toString());
            }

        }, new Action0() {

            @Override
            public void call() {
                // Runs only after a successful emission has completed; on error RxJava calls the
                // Throwable action instead, so this line does not run in that case.
                mView.showLoading(false);
            }

        });
    }

    public void bindCard(String cardNo, String phone, String code) {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        // Reported under BINDCARD2; a view matching only on BINDCARD will not see this result.
        repository.certify(cardNo, phone, code, createProgressSubscriber(activity, ActionType.BINDCARD2, (IBZView) mView), activity);
    }

    public void getBankInfo(String cardNo) {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        repository.getBankInfo(cardNo, createProgressSubscriber(activity, ActionType.BANKBYCARD, (IBZView) mView), activity);
    }

    public void updateUserInfo(Map<String, Object> map) {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        // The field map is passed to repository.updateInfo as it is; the reply is tagged
        // UPDATEUSERINFO.
        repository.updateInfo(map, createProgressSubscriber(activity, ActionType.UPDATEUSERINFO, (IBZView) mView), activity);
    }

    public void getUserInfo() {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        repository.getUserInfo(createProgressSubscriber(activity, ActionType.GETUSERINFO, (IBZView) mView), activity);
    }

    public void getRealNameInfo() {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        // AccountPresent.queryRealName calls the same getCertificationInfo, but here the result is
        // tagged CERTIFICATIONINFO instead of CERTIFICATION.
        repository.getCertificationInfo(createProgressSubscriber(activity, ActionType.CERTIFICATIONINFO, (IBZView) mView), activity);
    }

    public void realAuth(String name, String certno) {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        // The name and certificate number go to certification2, with the reply tagged
        // CERTIFICATION2.
        repository.certification2(name, certno, createProgressSubscriber(activity, ActionType.CERTIFICATION2, (IBZView) mView), activity);
    }

}
