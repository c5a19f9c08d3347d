package com.misarel.everisk.loaderUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelneto.core.AppTestCase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LoaderUtilsTest extends AppTestCase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(byte[] data) throws Exception {
        File f = tmp.newFile();
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
        return f;
    }

    @Test
    public void md5OfAFileIsUppercaseHexAndNullWhenUnreadable() throws Exception {
        MD5 md5 = new MD5();
        assertEquals("900150983CD24FB0D6963F7D28E17F72", md5.getFileMd5(write("abc".getBytes()).getPath()));
        assertNull(md5.getFileMd5(new File(tmp.getRoot(), "missing").getPath()));
        assertNull(md5.getFileMd5(""));
        assertNull(md5.byteArrayToHex(null));
    }

    @Test
    public void endianFileReadsHonourTheEndianness() throws Exception {
        ERandomAccessFile f = new ERandomAccessFile(write(new byte[]{1, 2, 3, 4, 0, 0, 0, 0, 0, 0, 1, (byte) 0xFF,
                (byte) 0xFF, 1, 0, 0, 0, 0, 0, 0}), "r");
        byte[] four = new byte[4];
        f.readFullyE(four);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, four);
        assertEquals(0x1FFL, f.readLongE());
        f.setEndiannes(true);
        assertEquals(0x1FFL, f.readLongE());
        f.seek(0);
        f.readFullyE(four);
        assertArrayEquals(new byte[]{4, 3, 2, 1}, four);
        f.close();
    }

    @Test
    public void postGetsOrPostsWhenTheNetworkCheckPassesAndFailsOtherwise() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("rules"));
        server.enqueue(new MockResponse().setBody("ok"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        String url = server.url("/loader").toString();

        // The stand-in protector leaves checkNet() without behaviour: it answers false, so nothing is sent.
        HttpComm plain = new HttpComm();
        assertFalse(plain.post(url, null, 3000));
        assertEquals(400, plain.rpsCode);
        assertEquals(0, server.getRequestCount());

        HttpComm online = new HttpComm() {
            @Override
            public boolean checkNet() {
                return true;
            }
        };
        assertTrue(online.post(url, null, 3000));
        assertEquals("rules", new String(online.getData));
        assertEquals("GET", server.takeRequest().getMethod());
        assertTrue(online.post(url, "report".getBytes(), 3000));
        RecordedRequest post = server.takeRequest();
        assertEquals("POST", post.getMethod());
        assertEquals("report", post.getBody().readUtf8());
        assertFalse(online.post(url, null, 3000));
        assertEquals(500, online.rpsCode);
        assertEquals("ok", new String(online.getData));
        server.shutdown();
    }
}
