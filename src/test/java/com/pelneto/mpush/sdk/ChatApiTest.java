package com.pelneto.mpush.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.pelneto.core.Await;
import com.pelneto.mpush.ChatTestCase;
import com.pelneto.mpush.sdk.domain.Message;
import com.pelneto.mpush.sdk.domain.UCFileInfoBean;
import com.pelneto.mpush.sdk.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;

import apollo.uc.ui.DatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class ChatApiTest extends ChatTestCase {
    private final User li = user("20180001", "李四");

    private int storedStatus(String msgId) {
        return DatabaseManager.getInstance(app).getMessageStore().findByMsgId(msgId).getStatus();
    }

    @Test
    public void aRefusedMessageIsMarkedFailedAndResentLater() {
        String roomId = room(Collections.singletonList(li));
        server.room(roomId).members.remove(ME);
        Message message = MessageFactory.createMessage(1, roomId, ChatApi.getSavedUser(app), li, "在吗", 1, 0, null);
        final String[] answer = new String[1];
        ChatApi.sendMessage(app, message, (ok, msg) -> answer[0] = ok + ":" + msg);
        Await.until(() -> answer[0] != null);
        assertEquals("false:你不在该聊天中", answer[0]);
        assertEquals(0, storedStatus(message.getMsgId()));

        server.room(roomId).members.add(ME);
        answer[0] = null;
        ChatApi.resendMessage(app, message, (ok, msg) -> answer[0] = ok + "");
        Await.until(() -> "true".equals(answer[0]));
        assertEquals(1, storedStatus(message.getMsgId()));
        assertEquals(1, server.messages(roomId).size());
    }

    @Test
    public void aPictureIsCompressedUploadedThenSentWithItsAddress() throws Exception {
        String roomId = room(Collections.singletonList(li));
        File picture = new File(app.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(2000, 1000, BufferedImage.TYPE_INT_RGB), "png", picture);
        Message message = MessageFactory.createMessage(4, roomId, ChatApi.getSavedUser(app), li, null, 1, 0, picture.getPath());
        final String[] uploaded = new String[1];
        ChatApi.uploadFileMessage(app, message, (ok, info) -> uploaded[0] = ok ? info : "failed");
        Await.until(() -> uploaded[0] != null);
        UCFileInfoBean info = new Gson().fromJson(uploaded[0], UCFileInfoBean.class);
        // sent as the JPEG the compressor wrote, at half size (the longer side over 1200 px)
        byte[] sent = server.files.get(info.url.substring(info.url.lastIndexOf('/') + 1));
        assertArrayEquals(Files.readAllBytes(new File(app.getCacheDir(), "upload_cache/photo.png").toPath()), sent);
        assertEquals(1000, ImageIO.read(new ByteArrayInputStream(sent)).getWidth());
        assertEquals(2, storedStatus(message.getMsgId()));

        final boolean[] delivered = new boolean[1];
        ChatApi.pushMessage(app, MessageFactory.attachBody(message, uploaded[0]), (ok, msg) -> delivered[0] = ok);
        Await.until(() -> delivered[0]);
        assertEquals(info.url, new Gson().fromJson(server.messages(roomId).get(0).getAsJsonObject("content")
                .get("body").getAsString(), UCFileInfoBean.class).url);
        assertEquals(1, storedStatus(message.getMsgId()));
    }
}
