package com.pelneto.apollo_uc.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.widget.UCTypeSelectorDialog;
import com.pelneto.core.Await;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.UcApi;

public class ProfileTest extends UcTestCase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Ticks the given rows of the open picker and confirms it. */
    private static void pick(int... rows) {
        UCTypeSelectorDialog dialog = (UCTypeSelectorDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.apollo_uc_id_typeselect_dialog_content);
        idle();
        for (int row : rows) {
            list.getChildAt(row).performClick();
        }
        dialog.findViewById(R.id.apollo_uc_id_typeselect_dialog_btn_confirm).performClick();
        idle();
    }

    @Test
    public void personalInfoShowsProfileAndAssetsByTheirNames() {
        UcApi.Account account = UcApi.addAccount("13800000020", "abc12345");
        account.user.put("employment", 2);
        account.user.put("marriage", 2);
        account.user.put("education", 4);
        account.user.put("age", "30");
        account.asset.put("sourceincome", "1,3");
        account.asset.put("ishouse", 1);
        account.asset.put("housenum", 2);
        login("13800000020", "abc12345");

        UCPersonalInfoActivity a = start(UCPersonalInfoActivity.class);
        Await.until(() -> "个体户".equals(text(a, R.id.apollo_uc_id_personnalinfo_jobstatus_tv)));
        assertEquals("已婚", text(a, R.id.apollo_uc_id_personnalinfo_maritalstatus_tv));
        assertEquals("本科", text(a, R.id.apollo_uc_id_personnalinfo_education_tv));
        assertEquals("工资收入、投资收入", text(a, R.id.apollo_uc_id_personnalinfo_sourceofincome_tv));
        assertEquals("有房产", text(a, R.id.apollo_uc_id_personnalinfo_havehouse_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.apollo_uc_id_personnalinfo_housecount_ll).getVisibility());
    }

    @Test
    public void baseInfoPickersAndSaveStoreTheChangedFields() {
        UcApi.Account account = UcApi.addAccount("13800000021", "abc12345");
        login("13800000021", "abc12345");
        UCPersonalBaseInfoEditActivity a = start(UCPersonalBaseInfoEditActivity.class);
        click(a, R.id.apollo_uc_id_personnaledit_baseinfo_jobstatus_tv);
        pick(2);
        click(a, R.id.apollo_uc_id_personnaledit_baseinfo_education_tv);
        pick(3);
        assertEquals("企业主", text(a, R.id.apollo_uc_id_personnaledit_baseinfo_jobstatus_tv));
        type(a, R.id.apollo_uc_id_personnaledit_baseinfo_age_et, "35");
        click(a, R.id.core_fragment_title_back_bt);
        Await.until(a::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("3", String.valueOf(account.user.get("employment")));
        assertEquals("4", String.valueOf(account.user.get("education")));
        assertEquals("35", account.user.get("age"));
    }

    @Test
    public void assetInfoSavesIncomeSourcesAndHouses() {
        UcApi.Account account = UcApi.addAccount("13800000022", "abc12345");
        login("13800000022", "abc12345");
        UCPersonalAssetInfoEditActivity a = start(UCPersonalAssetInfoEditActivity.class);
        click(a, R.id.apollo_uc_id_personnaledit_assetinfo_sourceofincome_tv);
        pick(0, 2);
        assertEquals("工资收入、投资收入", text(a, R.id.apollo_uc_id_personnaledit_assetinfo_sourceofincome_tv));
        click(a, R.id.apollo_uc_id_personnaledit_assetinfo_havehouse_tv);
        pick(1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.apollo_uc_id_personnaledit_assetinfo_housecount_linear).getVisibility());
        type(a, R.id.apollo_uc_id_personnaledit_assetinfo_housecount_et, "2");
        type(a, R.id.apollo_uc_id_personnaledit_assetinfo_annualincome_et, "30");
        click(a, R.id.core_fragment_title_back_bt);
        Await.until(a::isFinishing);
        assertEquals("1,3", account.asset.get("sourceincome"));
        assertEquals("1", String.valueOf(account.asset.get("ishouse")));
        assertEquals("2", account.asset.get("housenum"));
        assertEquals("30", account.asset.get("annualearnings"));
    }

    @Test
    public void memberCentreShowsTheCachedLevel() {
        UcApi.addAccount("13800000023", "abc12345").user.put("level", "2");
        login("13800000023", "abc12345");
        UCMemberCenterActivity a = start(UCMemberCenterActivity.class);
        assertEquals("LV2", text(a, R.id.apollo_uc_member_level));
        assertEquals("200", text(a, R.id.apollo_uc_member_integration));
    }
}
