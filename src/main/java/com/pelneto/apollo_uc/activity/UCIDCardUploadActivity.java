/*
 * Lets the user photograph both sides of an identity card and upload them through the presenter.
 * Tapping either card image starts the camera screen with a side type. Its result returns a file
 * path and a side, which is shown as a decoded bitmap and marked done. The upload button only
 * proceeds once both sides are marked, then sends the two paths, front first, and shows a loading
 * state. A successful upload callback clears loading, returns RESULT_OK and closes, while an error
 * only clears loading.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.ActionType;
import apollo.uc.ui.LoanRecordView;
import apollo.uc.ui.RealNamePresent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.bean.UCFileInfoBean;
import com.pelneto.apollo_uc.utils.BitmapUtils;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.LogUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.core.service_component.widget.RoundImageView;
import com.pelneto.middleware.basic.BaseMActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class UCIDCardUploadActivity extends BaseMActivity<RealNamePresent> implements LoanRecordView, View.OnClickListener {
    RoundImageView mIdCardBackIv;
    ImageView mIdCardFrontDefIv;
    ImageView mIdCardBackDefIv;
    TextView mFrontWornTv;
    TextView mBackWornTv;
    String mFrontFilePath;
    String mBackFilePath;
    Button mUploadBt;
    ViewGroup mCertificationLayout;
    RoundImageView mIdCardFrontIv;
    ImageView mFrontImageView;
    /**
     * Set only in onActivityResult when a front photo returns and never reset, so a later capture
     * that does not return RESULT_OK leaves the earlier photo in place.
     */
    private boolean mFrontUploaded;
    ImageView mBackImageView;
    private boolean mBackUploaded;


    @Override
    public void setPresenter(RealNamePresent present) {

    }

    @Override
    protected void onInitView() {
        mCertificationLayout = (ViewGroup) findViewById(R.id.apollo_uc_certification_layout3);
        mIdCardFrontIv = (RoundImageView) findViewById(R.id.apollo_uc_upload_idcard_front);
        mIdCardFrontIv.setOnClickListener(this);
        mIdCardBackIv = (RoundImageView) findViewById(R.id.apollo_uc_upload_idcard_back);
        mIdCardBackIv.setOnClickListener(this);
        mIdCardFrontDefIv = (ImageView) findViewById(R.id.apollo_uc_upload_idcard_front_def);
        mIdCardBackDefIv = (ImageView) findViewById(R.id.apollo_uc_upload_idcard_back_def);
        mFrontWornTv = (TextView) findViewById(R.id.apollo_uc_idcard_upload_font_worn_tv);
        mBackWornTv = (TextView) findViewById(R.id.apollo_uc_upload_idcard_back_worn_tv);
        mUploadBt = (Button) findViewById(R.id.apollo_uc_upload_bt);
        mUploadBt.setOnClickListener(this);
        // Resolves the same id as mIdCardFrontIv, so both fields point at one view and the
        // listener is simply set again; the same holds for the back image below.
        mFrontImageView = (ImageView) findViewById(R.id.apollo_uc_upload_idcard_front);
        mFrontImageView.setOnClickListener(this);
        mBackImageView = (ImageView) findViewById(R.id.apollo_uc_upload_idcard_back);
        mBackImageView.setOnClickListener(this);
    }

    @Override
    public void onSuccess(ActionType action, Object data) {
        if (action == ActionType.UPLOADIDCARD) {
            // Logs once for each file bean in the returned list; the beans themselves are not read
            // here.
            for (UCFileInfoBean bean : (List<UCFileInfoBean>) data) {
                LogUtils.e("-----文件上传成功-----");
            }
            // The upload went through: loading ends and the caller gets RESULT_OK.
            showLoading(false);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onError(ActionType action, int errorCode, String error) {
        showLoading(false);
    }

    @Override
    public void onStartUp(ActionType action) {

    }

    @Override
    public void onCompleted(ActionType action) {

    }

    @Override
    protected RealNamePresent bindPresent() {
        // The presenter gets this activity through a weak-reference wrapper, plus this as its view
        // for callbacks.
        return new RealNamePresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected String setTitle() {
        return getResources().getString(R.string.apollo_uc_string_idcard_upload);
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_upload_idcard;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked; which side was captured is read from the faceType extra
        // instead.
        if (Activity.RESULT_OK == resultCode) {
            String filePath = data.getStringExtra("filePath");
            // A missing faceType defaults to 0, which matches neither branch and so changes
            // nothing.
            int faceType = data.getIntExtra("faceType", 0);
            // 1 = front side of the ID card, 2 = back side
            if (1 == faceType) {
                mIdCardFrontDefIv.setVisibility(View.GONE);
                mFrontWornTv.setVisibility(View.GONE);
                mFrontFilePath = filePath;
                mIdCardFrontIv.setImageBitmap(BitmapUtils.decodeFileDefault(filePath));
                mFrontUploaded = true;
            } else if (2 == faceType) {
                mIdCardBackDefIv.setVisibility(View.GONE);
                mBackWornTv.setVisibility(View.GONE);
                mBackFilePath = filePath;
                mIdCardBackIv.setImageBitmap(BitmapUtils.decodeFileDefault(filePath));
                mBackUploaded = true;
            }

        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Front is checked before back, so with neither side captured only the front-side prompt
        // is shown.
        if (v.getId() == R.id.apollo_uc_upload_bt) {
            if (!mFrontUploaded) {
                ToastUtils.showToast(getApplicationContext(), "请拍摄身份证正面照", false);
                return;
            }
            if (!mBackUploaded) {
                ToastUtils.showToast(getApplicationContext(), "请拍摄身份证反面照", false);
                return;
            }
            uploadIdCard();
        } else if (v.getId() == R.id.apollo_uc_upload_idcard_front) {
            Intent intent = new Intent(UCIDCardUploadActivity.this, UCCamerActivity.class);
            // Type 1 asks for the front here and 2 for the back below, matching the faceType
            // values handled in onActivityResult.
            intent.putExtra("type", 1);
            startActivityForResult(intent, 0x65);
        } else if (v.getId() == R.id.apollo_uc_upload_idcard_back) {
            Intent intent = new Intent(UCIDCardUploadActivity.this, UCCamerActivity.class);
            intent.putExtra("type", 2);
            startActivityForResult(intent, 0x65);
        }
    }

    private void uploadIdCard() {
        // The front path sits at index 0 and the back path at index 1. Loading is turned on before
        // the call so that onSuccess or onError can turn it off.
        String[] uploadList = {mFrontFilePath, mBackFilePath};
        showLoading(true);
        present.uploadIdCard(uploadList);
    }


}
