/*
 * Collects photos of both sides of an ID card and uploads them in two server steps. Tapping either
 * card image opens UCCamerActivity. onActivityResult stores the returned file path, shows a
 * preview and marks that side as taken, and the commit button is enabled once both sides are in.
 * Committing sends both paths to the presenter's uploadIdCard, and its success result, a list of
 * file records, is turned into four user fields and sent on through updateUserInfo. A successful
 * update stores the returned user, sets RESULT_OK and closes the screen, while any presenter error
 * hides the loading state and shows a retry toast.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.ActionType;
import apollo.uc.ui.LoanRecordView;
import apollo.uc.ui.RealNamePresent;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.R2;
import com.pelneto.apollo_uc.bean.UCFileInfoBean;
import com.pelneto.apollo_uc.bean.UCUpdateBean;
import com.pelneto.apollo_uc.utils.BitmapUtils;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.FileUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.core.service_component.widget.RoundImageView;
import com.pelneto.middleware.basic.BaseMActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 身份认证提交页面
 */

public class UCCertificationUploadActivity extends BaseMActivity implements LoanRecordView, View.OnClickListener {

    @BindView(R2.id.apollo_uc_idcard_front)
    RoundImageView mIdcardFont;
    @BindView(R2.id.apollo_uc_idcard_front_def)
    ImageView mIdcardFontDef;
    @BindView(R2.id.apollo_uc_idcard_font_worn_tv)
    TextView mIdcardFontWorn;
    @BindView(R2.id.apollo_uc_idcard_front_overly)
    RelativeLayout mFrontOverlyRel;

    @BindView(R2.id.apollo_uc_idcard_back)
    RoundImageView mIdcardBack;
    @BindView(R2.id.apollo_uc_idcard_back_def)
    ImageView mIdcardBackDef;
    @BindView(R2.id.apollo_uc_idcard_back_worn_tv)
    TextView mIdcardBackWorn;
    @BindView(R2.id.apollo_uc_idcard_back_overly)
    RelativeLayout mBackOverlyRel;
    @BindView(R2.id.apollo_uc_id_certification_upload_commit_btn)
    Button mCommitButton;

    /**
     * Paths returned by the camera screen. submitIdCard sends them as front then back, and
     * handleSuccess relies on that order.
     */
    private String frontImagePath;
    private String backImagePath;

    /**
     * Set only on an OK camera result for that side. Together they gate the commit button and the
     * commit click.
     */
    private boolean frontPhotoTaken;
    private boolean backPhotoTaken;

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected BasePresenter bindPresent() {
        return createPresenter();
    }

    /**
     * The LoanRecordView callbacks below only forward to the public handle methods, which hold the
     * behavior.
     */
    @Override
    public void onCompleted(ActionType action) {
        handleComplete(action);
    }

    @Override
    public void onError(ActionType action, int code, String msg) {
        handleError(action, code, msg);
    }

    @Override
    public void onStartUp(ActionType action) {
        handleStart(action);
    }

    @Override
    public void onSuccess(ActionType action, Object data) {
        handleSuccess(action, data);
    }

    @Override
    public void setPresenter(RealNamePresent presenter) {
        handlePresenterSet(presenter);
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.uc_activity_certification_upload;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        mIdcardFont.setOnClickListener(this);
        mIdcardBack.setOnClickListener(this);
        // Starts disabled; onActivityResult enables it only after both photos are back.
        mCommitButton.setEnabled(false);
        mCommitButton.setOnClickListener(this);
    }

    protected RealNamePresent createPresenter() {
        return new RealNamePresent(new WeakReferenceContext(this), this);
    }

    private void submitIdCard() {
        // Index 0 is the front and index 1 the back, and handleSuccess maps the returned records
        // back by the same indices.
        String[] filePaths = new String[2];
        filePaths[0] = frontImagePath;
        filePaths[1] = backImagePath;
        // The cast below requires the presenter held by the base class to be a RealNamePresent;
        // the loading state is cleared again in handleError.
        showLoading(true);
        ((RealNamePresent) present).uploadIdCard(filePaths);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.apollo_uc_idcard_front) {
            Intent intent = new Intent(this, UCCamerActivity.class);
            // Both sides use request code 201, so onActivityResult tells them apart only by the
            // "faceType" extra of the result, not by this "type" extra or the request code.
            intent.putExtra("type", 1);
            startActivityForResult(intent, 201);
        } else if (view.getId() == R.id.apollo_uc_idcard_back) {
            Intent intent = new Intent(this, UCCamerActivity.class);
            intent.putExtra("type", 2);
            startActivityForResult(intent, 201);
        } else if (view.getId() == R.id.apollo_uc_id_certification_upload_commit_btn) {
            // The button is normally still disabled until both photos exist, and these checks also
            // stop a click from submitting a null path.
            if (!frontPhotoTaken) {
                ToastUtils.showToast(getApplicationContext(), "请拍摄身份证正面照", false);
                return;
            }
            if (!backPhotoTaken) {
                ToastUtils.showToast(getApplicationContext(), "请拍摄身份证反面照", false);
                return;
            }
            submitIdCard();
        }
    }

    public void handleError(ActionType action, int errorType, String error) {
        showLoading(false);
        // The same retry toast covers a failure in either step, the upload or the user update.
        ToastUtils.showToast(this, "身份证上传失败,请重试!", false);
    }

    public void handleSuccess(ActionType action, Object reponse) {
        if (action == ActionType.UPLOADIDCARD) {
            // Unchecked cast. The response must be a list with at least two entries, the first for
            // the front image and the second for the back, or get(1) throws.
            List<UCFileInfoBean> list = (List<UCFileInfoBean>) reponse;
            // Concatenating with an empty string turns each numeric id into its String form for
            // the map.
            String idcardpic1 = list.get(0).id + "";
            String idcardpic1url = list.get(0).url;
            String idcardpic2 = list.get(1).id + "";
            String idcardpic2url = list.get(1).url;
            // The four keys pair each side's file id with its url. The updateUserInfo result comes
            // back here as UPDATEUSERINFO.
            Map<String, Object> updateUserMap = new HashMap<String, Object>();
            updateUserMap.put("idcardpic1", idcardpic1);
            updateUserMap.put("idcardpic1url", idcardpic1url);
            updateUserMap.put("idcardpic2", idcardpic2);
            updateUserMap.put("idcardpic2url", idcardpic2url);
            ((RealNamePresent) present).updateUserInfo(updateUserMap);
        } else if (action == ActionType.UPDATEUSERINFO) {
            UCUpdateBean updateBean = (UCUpdateBean) reponse;
            // A resultCode of "-1" is treated as failure. Any other value, including null, counts
            // as success.
            if ("-1".equals(updateBean.resultCode)) {
                ToastUtils.showToast(this, "身份证上传失败,请重试!", false);
            } else {
                // On success, passes the app's external files directory to FileUtils.deleteFile,
                // then replaces the stored user with the one the server returned.
                FileUtils.deleteFile(getExternalFilesDir(null), true);
                ToastUtils.showToast(this, "身份证上传成功!", false);
                BZConfigStore.getInstance(this.getApplicationContext()).setmUserBean(updateBean.user);
                // RESULT_OK tells the launching screen that the upload finished.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * The start, complete and presenter-set callbacks are accepted but do nothing here.
     */
    public void handleStart(ActionType action) {

    }

    public void handleComplete(ActionType action) {

    }

    public void handlePresenterSet(RealNamePresent present) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera results are ignored, so a photo already taken for that side stays in
        // place.
        if (resultCode == RESULT_OK) {
            String filePathName = data.getStringExtra("filePath");
            // The camera screen reports the side it shot as 1 for front or 2 for back. The default
            // 0, for a missing extra, matches neither branch, so the result is dropped.
            int type = data.getIntExtra("faceType", 0);
            if (1 == type) {
                // Hides the placeholder and the hint for this side before showing the decoded
                // preview.
                mIdcardFontDef.setVisibility(View.GONE);
                mIdcardFontWorn.setVisibility(View.GONE);
                frontImagePath = filePathName;
                mIdcardFont.setImageBitmap(BitmapUtils.decodeFileDefault(filePathName));
                frontPhotoTaken = true;
                // Retaking one side leaves the other side's flag set, so the button stays enabled
                // once both are true.
                if (frontPhotoTaken && backPhotoTaken) {
                    mCommitButton.setEnabled(true);
                }
            } else if (2 == type) {
                mIdcardBackDef.setVisibility(View.GONE);
                mIdcardBackWorn.setVisibility(View.GONE);
                backImagePath = filePathName;
                mIdcardBack.setImageBitmap(BitmapUtils.decodeFileDefault(filePathName));
                backPhotoTaken = true;
                if (frontPhotoTaken && backPhotoTaken) {
                    mCommitButton.setEnabled(true);
                }
            }
        }
    }
}
