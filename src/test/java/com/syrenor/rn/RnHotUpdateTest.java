package com.syrenor.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.pelneto.apollo.libapollo_bz.BzTestApplication;
import com.pelneto.apollo.libapollo_bz.Starter;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.Backend;
import standin.RnApi;

@RunWith(RobolectricTestRunner.class)
@Config(application = BzTestApplication.class)
public class RnHotUpdateTest extends AppTestCase {
    private Application app;
    private File bundle;

    @Before
    public void startBackend() {
        app = RuntimeEnvironment.getApplication();
        bundle = new File(app.getCacheDir(), "bundle/index.android.bundle");
        Backend.start(app);
        Await.until(() -> Starter.sereverST != null);
    }

    private String bundleText() {
        try {
            return bundle.exists() ? new String(Files.readAllBytes(bundle.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Test
    public void newerBundleIsUnpackedWhereTheHostReadsItAndOperationTwoDeletesIt() throws IOException {
        RnApi.publish(6, "bundle v6");
        RnHotUpdateUtils.initRnUpdate(app);
        Await.until(() -> "bundle v6".equals(bundleText()));
        assertEquals(bundle.getAbsolutePath(), RnFileConstant.JS_BUNDLE_LOCAL_PATH);
        assertFalse(new File(app.getFilesDir(), "bundle.zip").exists());

        RnApi.withdraw();
        RnHotUpdateUtils.initRnUpdate(app);
        Await.until(() -> !bundle.exists());
    }

    @Test
    public void downloadWithWrongMd5KeepsTheOldBundle() throws Exception {
        RnApi.publish(6, "bundle v6");
        RnHotUpdateUtils.initRnUpdate(app);
        Await.until(() -> "bundle v6".equals(bundleText()));

        File zip = RnApi.publish(7, "bundle v7");
        try (FileOutputStream out = new FileOutputStream(zip, true)) {
            out.write("damaged".getBytes(StandardCharsets.UTF_8));
        }
        RnHotUpdateUtils.initRnUpdate(app);
        Await.until(() -> RnApi.downloads() == 2 && !new File(app.getFilesDir(), "bundle.zip").exists());
        Thread.sleep(300);
        Await.until(() -> true);
        assertEquals("bundle v6", bundleText());
    }
}
