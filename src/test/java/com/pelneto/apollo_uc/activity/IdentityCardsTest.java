package com.pelneto.apollo_uc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import apollo.uc.ui.BankCardListAdapter;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.utils.CameraManager2;
import com.pelneto.core.Await;
import com.pelneto.router.Router;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import standin.UcApi;
import standin.UploadServer;

/** Real-name info, ID photos, the card list and an account without loans, against the backend and upload stand-ins. */
public class IdentityCardsTest extends UcTestCase {

    /** The account as the stand-in keeps it after a real-name verification. */
    private static UcApi.Account verified(String phone, String name) {
        UcApi.Account account = UcApi.addAccount(phone, "abc12345");
        account.user.put("name", name);
        account.user.put("idCard", "11010519491231002X");
        account.user.put("isReal", 1);
        return account;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void realNameInfoIsMaskedAndLeadsToBindingAndPhotos() {
        verified("13800000022", "李小明");
        login("13800000022", "abc12345");
        UCCertificationInfoActivity a = start(UCCertificationInfoActivity.class);
        Await.until(() -> a.findViewById(R.id.apollo_regist_form_linear).getVisibility() == View.VISIBLE);
        assertEquals("*小明", text(a, R.id.tv_name));
        assertEquals("138****0022", text(a, R.id.tv_phone));
        assertEquals("110***********002X", text(a, R.id.tv_identify));
        assertEquals("未绑定，去绑卡", text(a, R.id.tv_cardno));
        assertEquals("未上传", text(a, R.id.tv_idcard_status));

        click(a, R.id.tv_cardno);
        assertEquals(UCBindBankCardActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.tv_idcard_status);
        ShadowActivity.IntentForResult upload = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UCCertificationUploadActivity.class.getName(), upload.intent.getComponent().getClassName());
        assertEquals(101, upload.requestCode);
    }

    @Test
    public void realNameInfoSendsAnUnverifiedAccountToVerification() {
        UcApi.addAccount("13800000023", "abc12345");
        login("13800000023", "abc12345");
        UCCertificationInfoActivity a = start(UCCertificationInfoActivity.class);
        Await.until(() -> a.findViewById(R.id.apollo_uc_id_certificationinfo_emptyView).getVisibility() == View.VISIBLE);
        click(a, R.id.apollo_uc_id_verification_empty_btn);
        assertEquals(UCCertificationActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** One side through the camera screen as the upload screen starts it; the result it hands back. */
    private static Intent takePhoto(Intent request) {
        ActivityController<UCCamerActivity> screen = Robolectric.buildActivity(UCCamerActivity.class, request).setup();
        UCCamerActivity camera = screen.get();
        // on a device the camera opens once the preview surface has its size; the shadow's surface has none
        CameraManager2.getInstance().openCamera(camera);
        click(camera, R.id.btn_shutter);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.image_preview_layout).getVisibility());
        click(camera, R.id.btn_confirm);
        assertTrue(camera.isFinishing());
        // leaving the screen lets the device's camera go
        try {
            Field held = CameraManager2.class.getDeclaredField("camera");
            held.setAccessible(true);
            Camera device = (Camera) held.get(CameraManager2.getInstance());
            screen.pause();
            assertTrue(shadowOf(device).isReleased());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return shadowOf(camera).getResultIntent();
    }

    @Test
    public void idPhotosFromTheCameraUploadAndTheProfileRecordsThem() {
        UploadServer server = UploadServer.start(app);
        try {
            UcApi.Account account = verified("13800000024", "周九");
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

            // with the upload server down the screen says the upload failed and stays
            server.stop();
            click(a, R.id.apollo_uc_id_certification_upload_commit_btn);
            Await.until(() -> "身份证上传失败,请重试!".equals(toast()));
            assertFalse(a.isFinishing());
            server = UploadServer.start(app);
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

    @Test
    public void cardListShowsTheCardsOrLeadsToBinding() {
        UcApi.Account account = verified("13800000032", "赵六");
        login("13800000032", "abc12345");
        UCBankCardListActivity a = start(UCBankCardListActivity.class);
        Await.until(() -> a.cardListFragment != null
                && a.findViewById(R.id.core_refresh_fragment_nodata).getVisibility() == View.VISIBLE);
        assertEquals("绑定银行卡", text(a, R.id.core_list_nodata_bt));
        click(a, R.id.core_list_nodata_bt);
        assertEquals(UCBindBankCardActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Map<String, Object> card = new LinkedHashMap<>();
        card.put("bank", "工商银行");
        card.put("cardno", "6222 **** **** 5670");
        card.put("status", 1);
        card.put("isfirst", 1);
        account.cards.add(card);
        UCBankCardListActivity b = start(UCBankCardListActivity.class);
        Await.until(() -> b.cardListFragment != null && b.cardListFragment.mAdapter != null
                && ((BankCardListAdapter) b.cardListFragment.mAdapter).mList.size() == 1);
        assertEquals("工商银行", ((BankCardListAdapter) b.cardListFragment.mAdapter).mList.get(0).bank);
    }

    @Test
    public void cardListSendsAnUnverifiedAccountToVerification() {
        UcApi.addAccount("13800000033", "abc12345");
        login("13800000033", "abc12345");
        UCBankCardListActivity a = start(UCBankCardListActivity.class);
        Await.until(() -> a.findViewById(R.id.apollo_uc_id_bankcardlist_emptyView).getVisibility() == View.VISIBLE);
        click(a, R.id.apollo_uc_id_empty_btn);
        assertEquals(UCCertificationActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void verifiedAccountWithoutLoansIsSentToTheProducts() {
        Router.getInstance().registerRoute("AppHomeActivity", "/app.home"); // as ApolloApplication registers it
        verified("13800000041", "钱七");
        login("13800000041", "abc12345");
        UCLoanRecordActivity a = start(UCLoanRecordActivity.class);
        Await.until(() -> "暂无借款记录".equals(text(a, R.id.apollo_uc_id_empty_lighter_title_tv)));
        click(a, R.id.apollo_uc_id_empty_btn);
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals("/app.home", home.getData().getPath());
        assertEquals(2, home.getIntExtra("toPage", 0));
    }
}
