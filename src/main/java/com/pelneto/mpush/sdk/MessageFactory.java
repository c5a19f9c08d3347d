/*
 * Builds outgoing chat Message objects: a single message, one message per local file, or a group
 * message whose content also carries a user list. Each builder wraps the body in a Content,
 * serializes it with Java object serialization into contentTmp, and stamps type, push type, room,
 * status 2, the current time and a msgId of "andMsg" plus that time. showTime is decided against
 * the caller's localSystemTime with a five-minute window. attachBody replaces the content of an
 * existing message in the same way.
 */
package com.pelneto.mpush.sdk;

import com.pelneto.mpush.sdk.domain.Content;
import com.pelneto.mpush.sdk.domain.ContentData;
import com.pelneto.mpush.sdk.domain.Message;
import com.pelneto.mpush.sdk.domain.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The create methods only forward to the matching build method, reordering arguments for the group
 * case.
 */
public class MessageFactory {
    public static Message createMessage(int type, String roomId, User from, User to, String body, int pushType, long localSystemTime,
                                        String fileLocal) {
        return buildMessage(type, roomId, from, to, body, pushType, localSystemTime, fileLocal);
    }

    public static List<Message> createMessages(int type, String roomId, User from, User to, String body, int pushType, long localSystemTime,
                                               ArrayList<String> fileLocals) {
        return buildMessages(type, roomId, from, to, body, pushType, localSystemTime, fileLocals);
    }

    public static Message createGroupMessage(int type, String roomId, User from, User to, String body, int pushType, long localSystemTime,
                                             List<User> userList, String fileLocal) {
        return buildGroupMessage(type, roomId, from, to, body, pushType, localSystemTime, fileLocal, userList);
    }

    private static Message buildMessage(int type, String roomId, User from, User to, String body, int pushType, long localSystemTime,
                                        String fileLocal) {
        Message message = new Message();
        // A single clock reading feeds both the time and the msgId, so the two always match.
        long timeMillis = System.currentTimeMillis();
        // Any exception is printed and the partly filled message is still returned; a
        // serialization failure skips every setter after it.
        try {
            //body
            if (body != null) {
                Content content = new Content();
                content.body = body;
                message.setContent(content);
                //序列化
                ByteArrayOutputStream os;
                os = new ByteArrayOutputStream();
                // contentTmp holds the serialized Content, kept next to the live object set just
                // above.
                ObjectOutputStream objectOutputStream;
                objectOutputStream = new ObjectOutputStream(os);
                objectOutputStream.writeObject(message.getContent());
                message.setContentTmp(os.toByteArray());
            }
            message.setType(type);
            message.setPushType(pushType);
            message.setRoomId(roomId);
            message.setStatus(2);
            message.setTime(timeMillis);
            message.setMsgId("andMsg" + timeMillis);
            message.setFrom(from);
            message.setTo(to);
            // showTime is false when localSystemTime is within the last 300000 ms (five minutes):
            // with now 1,000,000 and local 800,000, 700,000 < 800,000 gives false.
            if (timeMillis - 300000L < localSystemTime) {
                message.setShowTime(false);
            } else {
                message.setShowTime(true);
            }
            // Only type 4 messages carry the local file path; for other types fileLocal is
            // ignored.
            if (type == 4) {
                message.setFileLocal(fileLocal);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    public static List<Message> buildMessages(int type, String roomId, User from, User to, String body, int pushType, long localSystemTime,
                                              ArrayList<String> fileLocals) {
        // An empty fileLocals gives an empty list; a null one throws inside the try and also
        // returns an empty list.
        List<Message> list = new ArrayList<>();
        long timeMillis = System.currentTimeMillis();
        try {
            // If an exception occurs partway, the messages built so far are returned.
            for (int i = 0; i < fileLocals.size(); i++) {
                Message message = new Message();
                //body
                if (body != null) {
                    Content content = new Content();
                    content.body = body;
                    message.setContent(content);
                    //序列化
                    ByteArrayOutputStream os;
                    os = new ByteArrayOutputStream();
                    ObjectOutputStream objectOutputStream;
                    objectOutputStream = new ObjectOutputStream(os);
                    objectOutputStream.writeObject(message.getContent());
                    message.setContentTmp(os.toByteArray());
                }
                // Adding the index gives each message a distinct time and msgId even though they
                // share one clock reading: three files at 5000 give 5000, 5001 and 5002.
                long msec = timeMillis + i;
                message.setType(type);
                message.setPushType(pushType);
                message.setRoomId(roomId);
                message.setStatus(2);
                message.setTime(msec);
                message.setFrom(from);
                message.setTo(to);
                // The window is measured from the shared base time, so every message in the batch
                // gets the same showTime.
                if (timeMillis - 300000L < localSystemTime) {
                    message.setShowTime(false);
                } else {
                    message.setShowTime(true);
                }
                message.setMsgId("andMsg" + msec);
                // For type 4 each message takes the file at its own index, so fileLocals sets how
                // many messages are built.
                if (type == 4) {
                    message.setFileLocal(fileLocals.get(i));
                }
                list.add(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    private static Message buildGroupMessage(int type, String roomId, User from, User to, String body, int pushType, long localSystemTime,
                                             String fileLocal, List<User> list) {
        Message message = new Message();
        long timeMillis = System.currentTimeMillis();
        try {
            //body
            if (body != null) {
                Content content = new Content();
                content.body = body;
                // The user list goes into the content's data, so it is serialized into contentTmp
                // along with the body; with a null body neither is attached.
                ContentData contentData = new ContentData();
                contentData.userList = list;
                content.data = contentData;
                message.setContent(content);
                //序列化
                ByteArrayOutputStream os;
                os = new ByteArrayOutputStream();
                ObjectOutputStream objectOutputStream;
                objectOutputStream = new ObjectOutputStream(os);
                objectOutputStream.writeObject(message.getContent());
                message.setContentTmp(os.toByteArray());
            }
            message.setType(type);
            message.setPushType(pushType);
            message.setRoomId(roomId);
            message.setStatus(2);
            message.setTime(timeMillis);
            message.setMsgId("andMsg" + timeMillis);
            message.setFrom(from);
            message.setTo(to);
            if (timeMillis - 300000L < localSystemTime) {
                message.setShowTime(false);
            } else {
                message.setShowTime(true);
            }
            if (type == 4) {
                message.setFileLocal(fileLocal);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Overwrites any existing content; if serialization throws, the message keeps its previous
     * contentTmp.
     */
    public static Message attachBody(Message message, String response) {
        Content content = new Content();
        content.body = response;
        message.setContent(content);
        //序列化
        ByteArrayOutputStream os;
        os = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream;
        try {
            objectOutputStream = new ObjectOutputStream(os);
            objectOutputStream.writeObject(message.getContent());
            message.setContentTmp(os.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return message;
    }
}
