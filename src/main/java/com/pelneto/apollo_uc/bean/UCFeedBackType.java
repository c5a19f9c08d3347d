/*
 * Defines the three allowed feedback type ints, 1, 2 and 3, and an annotation restricting
 * parameters to them.
 */
package com.pelneto.apollo_uc.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UCFeedBackType {

    //咨询
    public static final int CONSULT = 1;

    //建议
    public static final int PROPOSE = 2;

    //其他问题
    public static final int OTHER = 3;
    /**
     * With SOURCE retention the annotation is gone after compilation, so only lint checks the
     * values passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {CONSULT, PROPOSE,OTHER})
    public @interface FeedBackType{}

}
