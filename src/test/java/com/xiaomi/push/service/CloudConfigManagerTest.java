package com.xiaomi.push.service;

import static org.junit.Assert.assertEquals;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.CloudConfigProto;
import common.ConfigMessages;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigManagerTest extends PushServiceTestCase {
    @Test
    public void readsTheStoredConfigAppliesANewerPushedVersionAndWritesItBack() throws Exception {
        CloudConfigProto.CloudConfig stored = new CloudConfigProto.CloudConfig();
        stored.setVersion(3);
        stored.getItems().put("ping", "300");
        FileOutputStream file = app.openFileOutput("XMCloudCfg", 0);
        CodedOutputStream out = CodedOutputStream.newInstance(file);
        stored.writeTo(out);
        out.flush();
        file.close();

        XMPushService service = start().get();
        CloudConfigManager manager = CloudConfigManager.getInstance();
        assertEquals(3, manager.getConfig().getVersion());
        assertEquals("300", manager.getConfig().getItems().get("ping"));
        final List<Object> heard = new ArrayList<>();
        manager.addListener(new CloudConfigManager.ConfigListener() {
            @Override
            public void onPushEvent(ConfigMessages.PushConfig event) {
                heard.add(event.getVersion());
            }

            @Override
            public void onConfigChanged(CloudConfigProto.CloudConfig config) {
                heard.add("changed to " + config.getVersion());
            }
        });

        service.onPushConfig(new ConfigMessages.PushConfig().setVersion(2));
        ConfigMessages.PushConfig newer = new ConfigMessages.PushConfig().setVersion(4);
        newer.getItems().put("ping", "600");
        service.onPushConfig(newer);
        service.onPushConfig(new ConfigMessages.PushConfig().setVersion(4));

        assertEquals(Arrays.<Object>asList(2, 4, "changed to 4", 4), heard);
        assertEquals("600", manager.getConfig().getItems().get("ping"));
        CloudConfigProto.CloudConfig saved = CloudConfigProto.CloudConfig.parseFrom(CodedInputStream.newInstance(app.openFileInput("XMCloudCfg")));
        assertEquals(4, saved.getVersion());
        assertEquals("600", saved.getItems().get("ping"));
        assertEquals("a1b2c3", CloudConfigManager.getDeviceUuid());
        assertEquals("a1b2c3", app.getSharedPreferences("XMPushServiceConfig", 0).getString("DeviceUUID", null));
    }
}
