package com.xiaomi.push.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.pelneto.core.AppTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Rc4CipherTest extends AppTestCase {
    @Test
    public void encryptsAndDecryptsToTheSameBytesUnderTheMergedKey() throws Exception {
        // The published RC4 vector: key "Key", text "Plaintext".
        byte[] cipher = Rc4Cipher.transform("Key".getBytes(), "Plaintext".getBytes());
        assertArrayEquals(new byte[]{(byte) 0xBB, (byte) 0xF3, 0x16, (byte) 0xE8, (byte) 0xD9, 0x40, (byte) 0xAF, 0x0A, (byte) 0xD3}, cipher);
        assertArrayEquals("Plaintext".getBytes(), Rc4Cipher.transform("Key".getBytes(), cipher));

        byte[] merged = Rc4Cipher.mergeKeyAndSalt(Base64.encodeToString(new byte[]{1, 2, (byte) 0xFF}, Base64.NO_WRAP), "salt");
        assertArrayEquals(new byte[]{1, 2, (byte) 0xFF, '_', 's', 'a', 'l', 't'}, merged);
        String sealed = Rc4Cipher.encryptToString(merged, "device-token");
        assertArrayEquals(Rc4Cipher.transform(merged, "device-token".getBytes()), Base64.decode(sealed, Base64.NO_WRAP));
        assertEquals("device-token", new String(Rc4Cipher.transformWithKey(merged, sealed)));
        assertEquals(200, Rc4Cipher.toUnsigned((byte) 0xC8));
    }
}
