package com.pelneto.mpush.sdk.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Membership of a user in a room.
 */
@DatabaseTable(tableName = "room_user")
public class RoomUser {
    @DatabaseField(generatedId = true, columnName = "_id")
    private int id;
    @DatabaseField(columnName = "room_id", index = true)
    private String roomId;
    @DatabaseField(columnName = "user_id")
    private String userId;
    @DatabaseField(columnName = "display_name")
    private String displayName;
    @DatabaseField(columnName = "notify")
    private boolean notify;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}
