package com.pelneto.apollo_uc.utils;

import android.text.TextUtils;

import com.pelneto.apollo_uc.bean.UCInfoTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Code tables of the profile's choices (job, marriage, education, income sources, house) and the
 * names shown for stored codes. Income sources are stored as comma-joined codes, e.g. "1,3".
 */
public class InfoTypeUtils {

    private static final String[] JOB_STATUS = {"上班族", "个体户", "企业主", "自由职业", "其他"};
    private static final String[] MARITAL_STATUS = {"未婚", "已婚", "离异", "丧偶"};
    private static final String[] EDUCATION = {"初中及以下", "高中/中专", "大专", "本科", "硕士及以上"};
    private static final String[] SOURCE_INCOME = {"工资收入", "经营收入", "投资收入", "租金收入", "其他"};

    /** Codes run from 1 in table order. */
    private static List<UCInfoTypeBean> list(String[] names) {
        List<UCInfoTypeBean> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            list.add(type(i + 1, names[i]));
        }
        return list;
    }

    private static UCInfoTypeBean type(int code, String name) {
        UCInfoTypeBean bean = new UCInfoTypeBean();
        bean.code = code;
        bean.name = name;
        return bean;
    }

    private static String name(String[] names, int code) {
        return code >= 1 && code <= names.length ? names[code - 1] : "";
    }

    public static List<UCInfoTypeBean> getJobStatusList() {
        return list(JOB_STATUS);
    }

    public static List<UCInfoTypeBean> getMaritalStatusList() {
        return list(MARITAL_STATUS);
    }

    public static List<UCInfoTypeBean> getEducationList() {
        return list(EDUCATION);
    }

    public static List<UCInfoTypeBean> getSourceIncomeTypes() {
        return list(SOURCE_INCOME);
    }

    public static List<UCInfoTypeBean> getHouseTypes() {
        List<UCInfoTypeBean> list = new ArrayList<>();
        for (HouseType type : HouseType.values()) {
            list.add(type(type.code, type.name));
        }
        return list;
    }

    public static String getJobStatusName(int code) {
        return name(JOB_STATUS, code);
    }

    public static String getMaritalStatusName(int code) {
        return name(MARITAL_STATUS, code);
    }

    public static String getEducationName(int code) {
        return name(EDUCATION, code);
    }

    /** Names of comma-joined income source codes, joined with "、". */
    public static String getSourceOfIncomeName(String codes) {
        List<String> names = new ArrayList<>();
        if (!TextUtils.isEmpty(codes)) {
            for (String code : codes.split(",")) {
                try {
                    String name = name(SOURCE_INCOME, Integer.parseInt(code.trim()));
                    if (!name.isEmpty()) {
                        names.add(name);
                    }
                } catch (NumberFormatException ignored) {
                    // a code the table does not know shows nothing
                }
            }
        }
        return TextUtils.join("、", names);
    }

    public static String getHouseName(int code) {
        for (HouseType type : HouseType.values()) {
            if (type.code == code) {
                return type.name;
            }
        }
        return "";
    }

    /** Names of the checked items, joined with "、". */
    public static String getSelectedNames(List<UCInfoTypeBean> list) {
        List<String> names = new ArrayList<>();
        for (UCInfoTypeBean bean : list) {
            if (bean.isChecked) {
                names.add(bean.name);
            }
        }
        return TextUtils.join("、", names);
    }

    /** Codes of the checked items, comma-joined. */
    public static String joinCheckedCodes(List<UCInfoTypeBean> list) {
        List<String> codes = new ArrayList<>();
        for (UCInfoTypeBean bean : list) {
            if (bean.isChecked) {
                codes.add(String.valueOf(bean.code));
            }
        }
        return TextUtils.join(",", codes);
    }

    /** The items that can be shown: not null and named. */
    public static List<UCInfoTypeBean> filterValidTypes(List<UCInfoTypeBean> list) {
        List<UCInfoTypeBean> valid = new ArrayList<>();
        for (UCInfoTypeBean bean : list) {
            if (bean != null && !TextUtils.isEmpty(bean.name)) {
                valid.add(bean);
            }
        }
        return valid;
    }
}
