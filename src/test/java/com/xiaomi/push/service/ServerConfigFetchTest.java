package com.xiaomi.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.google.protobuf.CodedInputStream;
import com.pelneto.core.Await;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import apollo.uc.ui.ServerConfig;

@RunWith(RobolectricTestRunner.class)
public class ServerConfigFetchTest extends PushServiceTestCase {
    @Test
    public void serverConfigIsFetchedOnConnectAgainAfterAFailureAndItsVersionSentWithTheNextRequest() throws Exception {
        final List<String> queries = new ArrayList<>();
        HttpServer resolver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        resolver.createContext("/psc/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                queries.add(exchange.getRequestURI().getQuery());
                byte[] body = Base64.encode(new ServerConfig.ServerConfigParser().setVersion(7).toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP);
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        resolver.start();
        registered();
        serverSet();
        XMPushService service = start().get();
        // The fetch runs on a worker; its listeners hear of it on the main looper. The resolver's host is not in
        // the host table yet, so this first fetch fails, tells no one and lets the next fetch run.
        final List<Integer> heard = new ArrayList<>();
        O000Oo0.O000000o().addListener(new O000Oo0.O000000o() {
            @Override
            public void O000000o(ServerConfig.ServerConfigParser config) {
                heard.add(config.getVersion());
            }
        });
        assertEquals(0, requestedVersion(accept()));
        Await.until(() -> O000Oo0.O000000o().O00000o == null);
        assertTrue(heard.isEmpty());

        app.getSharedPreferences("XMHosts", 0).edit()
                .putString("resolver.msg.xiaomi.net", "http://127.0.0.1:" + resolver.getAddress().getPort()).commit();
        service.disconnect(10, null);
        advance(500);
        assertEquals(0, requestedVersion(accept()));
        Await.until(() -> !heard.isEmpty());
        resolver.stop(0);
        assertEquals("t=a", queries.get(0));
        assertEquals(7, (int) heard.get(0));
        assertNotNull(app.getSharedPreferences("XMPushServiceConfig", 0).getString("ServerConfig", null));

        service.disconnect(10, null);
        advance(nextJobIn());
        assertEquals(7, requestedVersion(accept()));
    }

    private static int requestedVersion(BufferedReader server) throws Exception {
        String[] line = server.readLine().split("\t");
        assertEquals("psc", line[0]);
        CodedInputStream in = CodedInputStream.newInstance(Base64.decode(line[1], Base64.NO_WRAP));
        assertEquals(8, in.readTag());
        return in.readInt32();
    }
}
