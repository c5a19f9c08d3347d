package com.pelneto.apollo_uc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.utils.CameraManager2;
import com.pelneto.core.Await;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import standin.UcApi;
import standin.UcCardsApi;
import standin.UploadServer;

/** Real-name verification, the real-name info screen and the ID photos against the backend and upload stand-ins. */
public class CertificationTest extends CardsTestCase {

    @Test
    public void verificationChecksTheFormThenShowsFailureOrSuccess() {
        UcApi.Account account = UcApi.addAccount("13800000021", "abc12345");
        login("13800000021", "abc12345");
        UCCertificationActivity a = start(UCCertificationActivity.class);
        View commit = a.findViewById(R.id.apollo_uc_id_certification_commit_btn);
        View form = a.findViewById(R.id.apollo_uc_id_certification2_content);
        View panel = a.findViewById(R.id.apollo_uc_id_certification2_emptyview);

        click(a, R.id.apollo_uc_id_certification_commit_btn);
        assertEquals("请输入姓名", toast());
        type(a, R.id.apollo_uc_id_certification_name_et, "张三");
        click(a, R.id.apollo_uc_id_certification_commit_btn);
        assertEquals("请输入身份证号码", toast());
        type(a, R.id.apollo_uc_id_certification_certno_et, ID.substring(0, 17));
        assertFalse(commit.isEnabled());
        click(a, R.id.apollo_uc_id_certification_commit_btn);
        assertEquals("您输入的身份证号码格式不正确", toast());

        // a wrong check digit is rejected by the server: the failure panel, whose retry brings the form back
        type(a, R.id.apollo_uc_id_certification_certno_et, "110105194912310021");
        assertTrue(commit.isEnabled());
        click(a, R.id.apollo_uc_id_certification_commit_btn);
        Await.until(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("认证失败", text(a, R.id.apollo_uc_id_verification_empty_title_tv));
        assertEquals(View.GONE, form.getVisibility());
        click(a, R.id.apollo_uc_id_verification_empty_btn);
        assertEquals(View.VISIBLE, form.getVisibility());

        type(a, R.id.apollo_uc_id_certification_certno_et, ID);
        click(a, R.id.apollo_uc_id_certification_commit_btn);
        Await.until(() -> user().isReal == 1);
        Await.until(() -> "认证成功".equals(text(a, R.id.apollo_uc_id_verification_empty_title_tv)));
        assertEquals("张三", user().name);
        assertEquals(ID, UcCardsApi.identity(account).certno);
        click(a, R.id.apollo_uc_id_verification_empty_below_btn_tv);
        assertEquals(UCBindBankCardActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void realNameInfoIsMaskedAndLeadsToBindingAndPhotos() {
        UcApi.Account account = UcApi.addAccount("13800000022", "abc12345");
        verified(account, "李小明");
        login("13800000022", "abc12345");
        UCCertificationInfoActivity a = start(UCCertificationInfoActivity.class);
        Await.until(() -> a.findViewById(R.id.apollo_regist_form_linear).getVisibility() == View.VISIBLE);
        assertEquals("*小明", text(a, R.id.tv_name));
        assertEquals("138****0022", text(a, R.id.tv_phone));
        assertEquals("110***********002X", text(a, R.id.tv_identify));
        assertEquals("未绑定，去绑卡", text(a, R.id.tv_cardno));
        assertEquals("未上传", text(a, R.id.tv_idcard_status));
        assertEquals(1, user().isReal);

        click(a, R.id.tv_cardno);
        assertEquals(UCBindBankCardActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.tv_idcard_status);
        Intent upload = shadowOf(a).getNextStartedActivity();
        assertEquals(UCCertificationUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(101, shadowOf(a).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void realNameInfoSendsAnUnverifiedAccountToVerification() {
        UcApi.addAccount("13800000023", "abc12345");
        login("13800000023", "abc12345");
        UCCertificationInfoActivity a = start(UCCertificationInfoActivity.class);
        Await.until(() -> a.findViewById(R.id.apollo_uc_id_certificationinfo_emptyView).getVisibility() == View.VISIBLE);
        assertEquals("去认证", text(a, R.id.apollo_uc_id_verification_empty_btn));
        click(a, R.id.apollo_uc_id_verification_empty_btn);
        assertEquals(UCCertificationActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertNull(UcCardsApi.identity(UcApi.account("13800000023")).certno);
    }

    /** One side through the camera screen as the upload screen starts it; the result it hands back. */
    private static Intent takePhoto(Intent request) {
        UCCamerActivity camera = start(UCCamerActivity.class, request);
        // on a device the camera opens once the preview surface has its size; the shadow's surface has none
        CameraManager2.getInstance().openCamera(camera);
        click(camera, R.id.btn_shutter);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.image_preview_layout).getVisibility());
        click(camera, R.id.btn_confirm);
        assertTrue(camera.isFinishing());
        return shadowOf(camera).getResultIntent();
    }

    @Test
    public void idPhotosFromTheCameraUploadAndTheProfileRecordsThem() {
        UploadServer server = UploadServer.start(app);
        try {
            UcApi.Account account = UcApi.addAccount("13800000024", "abc12345");
            verified(account, "周九");
            login("13800000024", "abc12345");
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
            UCCertificationUploadActivity a = start(UCCertificationUploadActivity.class);
            click(a, R.id.apollo_uc_id_certification_upload_commit_btn);
            assertEquals("请拍摄身份证正面照", toast());

            click(a, R.id.apollo_uc_idcard_front);
            ShadowActivity.IntentForResult front = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(201, front.requestCode);
            assertEquals(1, front.intent.getIntExtra("type", 0));
            Intent frontPhoto = takePhoto(front.intent);
            assertEquals(1, frontPhoto.getIntExtra("faceType", 0));
            shadowOf(a).receiveResult(front.intent, Activity.RESULT_OK, frontPhoto);
            click(a, R.id.apollo_uc_id_certification_upload_commit_btn);
            assertEquals("请拍摄身份证反面照", toast());

            click(a, R.id.apollo_uc_idcard_back);
            ShadowActivity.IntentForResult back = shadowOf(a).getNextStartedActivityForResult();
            shadowOf(a).receiveResult(back.intent, Activity.RESULT_OK, takePhoto(back.intent));
            assertTrue(a.findViewById(R.id.apollo_uc_id_certification_upload_commit_btn).isEnabled());

            click(a, R.id.apollo_uc_id_certification_upload_commit_btn);
            Await.until(a::isFinishing);
            assertEquals("身份证上传成功!", toast());
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            List<UploadServer.Stored> files = server.files();
            assertEquals(2, files.size());
            assertEquals(server.url() + "files/" + files.get(0).id, account.user.get("idcardpic1url"));
            assertEquals(server.url() + "files/" + files.get(1).id, user().idcardpic2url);
            assertEquals(files.get(1).id, user().idcardpic2);
        } finally {
            server.stop();
        }
    }
}
