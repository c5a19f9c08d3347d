package com.pelneto.mpush.sdk.domain;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A chat message. The content is stored as its serialized form (contentTmp); from and to are
 * stored serialized. Status: 0 failed, 1 sent, 2 sending.
 */
@DatabaseTable(tableName = "message")
public class Message {
    @DatabaseField(generatedId = true, columnName = "_id")
    private long id;
    @DatabaseField(columnName = "msg_id")
    private String msgId;
    @DatabaseField(columnName = "room_id", index = true)
    private String roomId;
    @DatabaseField(columnName = "time")
    private long time;
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "push_type")
    private int pushType;
    @DatabaseField(columnName = "status")
    private int status;
    @DatabaseField(columnName = "from_user", dataType = DataType.SERIALIZABLE)
    private User from;
    @DatabaseField(columnName = "to_user", dataType = DataType.SERIALIZABLE)
    private User to;
    private Content content;
    @DatabaseField(columnName = "content", dataType = DataType.BYTE_ARRAY)
    private transient byte[] contentTmp;
    @DatabaseField(columnName = "file_local")
    private String fileLocal;
    @DatabaseField(columnName = "show_time")
    private boolean showTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public User getFrom() {
        return from;
    }

    public void setFrom(User from) {
        this.from = from;
    }

    public User getTo() {
        return to;
    }

    public void setTo(User to) {
        this.to = to;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public byte[] getContentTmp() {
        return contentTmp;
    }

    public void setContentTmp(byte[] contentTmp) {
        this.contentTmp = contentTmp;
    }

    public String getFileLocal() {
        return fileLocal;
    }

    public void setFileLocal(String fileLocal) {
        this.fileLocal = fileLocal;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}
