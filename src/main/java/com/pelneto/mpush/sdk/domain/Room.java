package com.pelneto.mpush.sdk.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A chat room (session): single, group or broadcast. lastMsg holds the last message as JSON,
 * lastMessage is that message parsed, not stored.
 */
@DatabaseTable(tableName = "room")
public class Room {
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_BROADCAST = 3;

    @DatabaseField(generatedId = true, columnName = "_id")
    private transient int id;
    @DatabaseField(columnName = "room_id", unique = true)
    private String roomId;
    @DatabaseField(columnName = "room_name")
    private String roomName;
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "head_icon")
    private String headIcon;
    @DatabaseField(columnName = "owner")
    private String owner;
    @DatabaseField(columnName = "announce")
    private String announce;
    @DatabaseField(columnName = "last_msg")
    private String lastMsg;
    private transient Message lastMessage;
    @DatabaseField(columnName = "last_modify")
    private long lastModify;
    @DatabaseField(columnName = "unread_count")
    private long unreadCount;
    @DatabaseField(columnName = "top")
    private Boolean top = false;
    @DatabaseField(columnName = "status")
    private Boolean status = true;
    @DatabaseField(columnName = "at_me")
    private Boolean atMe = false;
    @DatabaseField(columnName = "create_time")
    private long createTime;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getAnnounce() {
        return announce;
    }

    public void setAnnounce(String announce) {
        this.announce = announce;
    }

    public String getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastModify() {
        return lastModify;
    }

    public void setLastModify(long lastModify) {
        this.lastModify = lastModify;
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isTop() {
        return top != null && top;
    }

    public void setTop(Boolean top) {
        this.top = top;
    }

    public boolean isStatus() {
        return status != null && status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public boolean isAtMe() {
        return atMe != null && atMe;
    }

    public void setAtMe(Boolean atMe) {
        this.atMe = atMe;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
