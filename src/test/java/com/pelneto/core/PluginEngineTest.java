package com.pelneto.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.pelneto.core.func_component.Plugin.PluginEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class PluginEngineTest extends AppTestCase {

    @Test
    public void downloadsThePluginIntoItsFolderThenTriesToLoadIt() throws Exception {
        byte[] dex = "dex\n035\0plugin".getBytes("UTF-8");
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(dex)));
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        PluginEngine engine = PluginEngine.getInstance().init(app);
        final List<String> events = new ArrayList<>();
        engine.setPluginDownLoadListener(new PluginEngine.PluginDownLoadListener() {
            @Override
            public void onPrepareLoad(String pluginName) {
                events.add("prepare " + pluginName);
            }

            @Override
            public void onAfterLoad(String pluginName) {
                events.add("after " + pluginName);
            }
        });

        engine.downLoadPlugin(app, server.url("/plugins/a.dex").toString(), "a.dex");

        assertEquals("/plugins/a.dex", server.takeRequest().getPath());
        File stored = new File(engine.mPluginDir, "a.dex");
        assertArrayEquals(dex, Files.readAllBytes(stored.toPath()));
        assertEquals(1, engine.checkLocalPlugins().length);
        // injecting the dex needs Android's own dex class loader, which the JVM host does not have:
        // the load fails, the listener still hears the end, and the plugin is not marked loaded
        assertEquals("prepare a.dex", events.get(0));
        assertEquals("after a.dex", events.get(events.size() - 1));
        assertFalse(engine.checkIsPluginLoaded("a.dex"));
        server.shutdown();
    }
}
