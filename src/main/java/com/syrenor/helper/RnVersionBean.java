/*
 * Holds the version fields RnPatchResult reads. All are Strings, and operation, gray and
 * lastVerison are parsed as integers there, with failures caught.
 */
package com.syrenor.helper;

import java.io.Serializable;

/**
 * rn 版本信息
 */

public class RnVersionBean implements Serializable {

    @Override
    public String toString() {
        return "RnVersionBean{" +
                "operation='" + operation + '\'' +
                ", fileMd5='" + fileMd5 + '\'' +
                ", url='" + url + '\'' +
                ", gray='" + gray + '\'' +
                ", lastVerison='" + lastVerison + '\'' +
                '}';
    }

    public String operation;
    public String fileMd5;
    public String url;
    public String gray;
    public String lastVerison;

}
