package cn.com.lorvatix.sdk.hke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.com.lorvatix.sdk.hke.data.AuthenticateInfo;
import cn.com.lorvatix.sdk.hke.data.CFCACertificate;

import com.pelneto.hkesdk.HkeApiWrapper;
import com.pelneto.hkesdk.HkeSdkManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.UUID;

/**
 * The HKE SDK's jobs through HKEApi down to the native engine (the stand-in libhke built from
 * stubs/native), and the SDK's own rules. The engine keeps its state per user for the whole run,
 * so each test pairs a user of its own. A plain Application: the SDK needs only a Context.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HKEApiTest {

    private String user;

    @Before
    public void setUp() {
        HkeSdkManager.getInstance(RuntimeEnvironment.getApplication()).initialize();
        HKEWithPasswordApi.initialize(RuntimeEnvironment.getApplication(), "EXAMPLE_ORG", "APP_ID_PLACEHOLDER");
        user = "user-" + UUID.randomUUID();
    }

    @Test
    public void signsBusinessTextThroughTheWrapper() {
        HkeApiWrapper wrapper = HkeSdkManager.getInstance(RuntimeEnvironment.getApplication()).createApiWrapper();

        Got<String> random = new Got<>();
        wrapper.requestServerRandom(user, null, "110101199001011234", "13800000000", "imei-1", random);
        assertTrue(random.ok().matches("[0-9A-F]{32}"));

        Got<AuthenticateInfo> auth = new Got<>();
        wrapper.authenticate("server-signature-of-" + random.result, auth);
        assertTrue(auth.ok().getCertificates().isEmpty());
        assertEquals(0, auth.result.getPinState());

        Got<CFCACertificate> cert = new Got<>();
        wrapper.downloadCertificate(cert);
        assertEquals(user, cert.ok().getSubjectCN());
        assertFalse(cert.result.getContentBase64().isEmpty());

        Got<String> signature = new Got<>();
        wrapper.signMessage("loan contract 42", "digest-signature", signature);
        assertFalse(signature.ok().isEmpty());

        // A later authentication carries the stored certificate, so HKEUtils skips the download.
        Got<String> again = new Got<>();
        wrapper.requestServerRandom(user, null, "110101199001011234", "13800000000", "imei-1", again);
        again.ok();
        Got<AuthenticateInfo> reauth = new Got<>();
        wrapper.authenticate("server-signature", reauth);
        assertEquals(cert.result.getSerialNumber(), reauth.ok().getCertificates().get(0).getSerialNumber());
    }

    @Test
    public void emptyArgumentsFailAtOnce() {
        HKEApi api = HKEApi.getInstance();
        Got<String> noName = new Got<>();
        api.requestHKEServerRandom("", null, "id", "phone", "device", noName);
        assertEquals("Name must not be empty", noName.error.getMessage());
        Got<String> noDevice = new Got<>();
        api.requestHKEServerRandom(user, null, "id", "phone", null, noDevice);
        assertEquals("deviceID must not be empty", noDevice.error.getMessage());
        Got<AuthenticateInfo> noSignature = new Got<>();
        api.authenticateWithServerSignature(null, noSignature);
        assertEquals("serverRandomSignature must not be empty", noSignature.error.getMessage());
        Got<String> noText = new Got<>();
        api.signMessageWithBusinessMessage("", "sig", noText);
        assertEquals("businessText must not be empty", noText.error.getMessage());
        Got<Void> noPassword = new Got<>();
        HKEWithPasswordApi.getInstance().setPassword("", "random", noPassword);
        assertEquals("encryptedPassword must not be empty", noPassword.error.getMessage());
    }

    @Test
    public void engineErrorsArriveAsExceptions() {
        HKEApi api = HKEApi.getInstance();
        AuthenticateInfo info = pairAndAuthenticate(api);

        Got<String> noCert = new Got<>();
        api.signMessageWithBusinessMessage("text", "sig", noCert);
        assertEquals("当前不存在证书", noCert.failed().getMessage());
        // an engine answer without text takes its code's message
        assertEquals("当前不存在证书", new cn.com.lorvatix.sdk.hke.data.JniResult<Void>(0x10020006, null, null).getException().getMessage());

        new Got<CFCACertificate>().download(api).ok();
        Got<CFCACertificate> twice = new Got<CFCACertificate>().download(api);
        assertEquals("已下载证书, 不允许重复下载", twice.failed().getMessage());

        HKEWithPasswordApi withPassword = HKEWithPasswordApi.getInstance();
        Got<Void> set = new Got<>();
        withPassword.setPassword("secret", info.getPinServerRandom(), set);
        set.ok();

        Got<String> wrong = new Got<>();
        withPassword.signMessageWithBusinessMessage("text", "sig", "guess", null, wrong);
        HKEPasswordInvalidException invalid = (HKEPasswordInvalidException) wrong.failed();
        assertEquals(4, invalid.getLeftPasswordRetryIime());
        assertEquals("密码输入错误", invalid.getMessage());

        Got<String> without = new Got<>();
        api.signMessageWithBusinessMessage("text", "sig", without);
        assertEquals("需要使用密码", without.failed().getMessage());

        Got<String> right = new Got<>();
        withPassword.signMessageWithBusinessMessage("text", "sig", "secret", null, right);
        assertFalse(right.ok().isEmpty());
    }

    @Test
    public void lockedPasswordFailsAuthentication() {
        HKEApi api = HKEApi.getInstance();
        AuthenticateInfo info = pairAndAuthenticate(api);
        new Got<CFCACertificate>().download(api).ok();
        Got<Void> set = new Got<>();
        HKEWithPasswordApi.getInstance().setPassword("secret", info.getPinServerRandom(), set);
        set.ok();

        HKEException last = null;
        for (int i = 0; i < 5; i++) {
            Got<Void> change = new Got<>();
            HKEWithPasswordApi.getInstance().changePassword("wrong", "r1", "new", "r2", change);
            last = change.failed();
        }
        assertFalse(last instanceof HKEPasswordInvalidException);
        assertEquals("密码锁死", last.getMessage());

        Got<String> random = new Got<>();
        api.requestHKEServerRandom(user, null, "id", "phone", "device", random);
        random.ok();
        Got<AuthenticateInfo> auth = new Got<>();
        HkeSdkManager.getInstance(RuntimeEnvironment.getApplication()).createApiWrapper().authenticate("sig", auth);
        assertEquals("密码已锁死!", auth.failed().getMessage());
    }

    @Test
    public void cancelledRequestReachesNoCallback() {
        HKEApi api = HKEApi.getInstance();
        Got<String> cancelled = new Got<>();
        api.requestHKEServerRandom(user, null, "id", "phone", "device", cancelled);
        api.cancelRequestHKEServerRandom();
        // One dispatcher works the queue in order, so once the next request answers the first has
        // been dropped at delivery.
        Got<String> next = new Got<>();
        api.requestHKEServerRandom(user, null, "id", "phone", "device", next);
        next.ok();
        assertFalse(cancelled.done);
    }

    private AuthenticateInfo pairAndAuthenticate(HKEApi api) {
        Got<String> random = new Got<>();
        api.requestHKEServerRandom(user, null, "id", "phone", "device", random);
        Got<AuthenticateInfo> auth = new Got<>();
        api.authenticateWithServerSignature("sig-" + random.ok(), auth);
        return auth.ok();
    }

    /** Records one callback; waits for it while running the main looper. */
    static class Got<T> implements Callback<T> {
        T result;
        HKEException error;
        boolean done;

        @Override
        public void onResult(T value) {
            result = value;
            done = true;
        }

        @Override
        public void onError(HKEException e) {
            error = e;
            done = true;
        }

        @SuppressWarnings("unchecked")
        Got<T> download(HKEApi api) {
            api.downloadCertificate((Callback<CFCACertificate>) this);
            return this;
        }

        private void await() {
            long end = System.currentTimeMillis() + 10_000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            assertTrue("no callback", done);
        }

        T ok() {
            await();
            if (error != null) {
                throw new AssertionError(error);
            }
            return result;
        }

        HKEException failed() {
            await();
            assertNotNull("expected an error", error);
            return error;
        }
    }
}
