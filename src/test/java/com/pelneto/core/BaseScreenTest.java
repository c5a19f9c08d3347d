package com.pelneto.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.mvp.view.BaseMVPActivity;
import com.pelneto.core.service_component.ui.dialog.CustomerDialogBuilder;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.core.service_component.widget.BasicShadeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest extends AppTestCase {

    public static class Screen extends BaseMVPActivity<BasePresenter> {
        @Override
        protected String setTitle() {
            return "标题";
        }

        @Override
        protected int setContentViewBody() {
            return 0;
        }

        @Override
        protected BasePresenter bindPresent() {
            return null;
        }
    }

    private static Map<String, String> event(String type) {
        Map<String, String> event = new HashMap<>();
        event.put("type", type);
        event.put("updateUrl", "https://download.example.com/app.apk");
        return event;
    }

    @Test
    public void showsHeaderBodyAndLoadingOverlay() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals("标题", ((TextView) screen.findViewById(R.id.core_fragment_title)).getText().toString());
        assertNotNull(screen.findViewById(R.id.core_layout_body_id));

        screen.showLoading(true);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shade = screen.getSupportFragmentManager().findFragmentByTag(BasicShadeFragment.class.getName());
        assertTrue(shade.isAdded() && !shade.isHidden());
        screen.showLoading(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shade.isHidden());
    }

    @Test
    public void updateEventsShowTheUpgradeDialog() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        SPUtils.put("common", screen, BaseMVPActivity.EXTRA_JSON, "{\"code\":200,\"busiCode\":\"702\",\"msg\":\"新版本更稳定\",\"version\":\"2.1\"}");

        EventBus.getDefault().post(event("NEED_UPDATE"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomerDialogBuilder && dialog.isShowing());
        // giving up remembers the version, so a second NEED_UPDATE stays quiet
        ((CustomerDialogBuilder) dialog).getMbtnCancel().performClick();
        assertFalse((Boolean) SPUtils.get("update", screen, BaseMVPActivity.EXTRA_CURRENT_VERSION + "2.1", true));
        ShadowDialog.reset();
        EventBus.getDefault().post(event("NEED_UPDATE"));
        assertEquals(null, ShadowDialog.getLatestDialog());

        // a forced update always shows, and confirming opens the download address
        EventBus.getDefault().post(event("MUST_UPDATE"));
        CustomerDialogBuilder must = (CustomerDialogBuilder) ShadowDialog.getLatestDialog();
        assertTrue(must.isShowing());
        must.getMbtnConfirm().performClick();
        Intent download = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals("https://download.example.com/app.apk", download.getDataString());
    }
}
