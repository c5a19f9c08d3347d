/*
 * Describes one uploaded file: its storage key, bucket, url, md5, size and audit fields.
 */
package com.pelneto.apollo_uc.bean;

public class UCFileInfoBean {
    public String auditMessage;
    public String bucket;
    /**
     * height and width are held as Strings, not numbers.
     */
    public String height;
    public int id;
    public String image;
    public String key;

    public String md5;
    public String originName;
    public String status;
    public String type;
    public String url;
    public String width;
}
