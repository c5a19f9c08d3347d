/*
 * Plain holder for an image's URL, title and description.
 */
package com.syrenor.model;

public class AppSaveImageBean {
    public String url;
    public String title;
    public String description;
}
