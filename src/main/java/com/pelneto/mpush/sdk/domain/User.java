package com.pelneto.mpush.sdk.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A chat user, stored once per user id.
 */
@DatabaseTable(tableName = "user")
public class User implements Serializable {
    @DatabaseField(generatedId = true, columnName = "_id")
    private transient int id;
    @DatabaseField(columnName = "user_id", index = true)
    private String userId;
    @DatabaseField(columnName = "user_name")
    private String userName;
    @DatabaseField(columnName = "head_icon")
    private String headIcon;
    @DatabaseField(columnName = "job")
    private String job;
    @DatabaseField(columnName = "depart_name")
    private String depart_name;
    @DatabaseField(columnName = "type")
    private int type;
    private transient boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getDisplayName() {
        return userName;
    }

    public String getJob() {
        return job;
    }

    public String getDepart_name() {
        return depart_name;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
