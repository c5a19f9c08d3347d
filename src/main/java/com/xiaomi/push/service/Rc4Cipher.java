/*
 * Implements RC4: initState scrambles a 256-byte permutation from the key, nextKeystreamByte steps
 * it to produce keystream bytes, and transform XORs those over the input, so one call both
 * encrypts and decrypts. Each transform call builds its own instance, so no state carries between
 * calls. mergeKeyAndSalt forms the key; encryptToString and transformWithKey wrap transform with
 * ByteCodec encoding of the output or decoding of the input.
 */
package com.xiaomi.push.service;

import common.ByteCodec;
import common.Logger;

/**
 * RC4 stream cipher; the same transform encrypts and decrypts.
 */
public class Rc4Cipher {
    private static int BITS = 8;
    /**
     * Set only when initState runs fewer than 256 rounds; otherwise it keeps its initial value and
     * is used only in the debug log.
     */
    private int secondIndex = -666;
    private byte[] state = new byte[256];
    private int indexJ = 0;
    private int indexI = 0;

    /**
     * Java bytes are signed but state values serve as indices; for example, -1 gives 255 and 127
     * stays 127.
     */
    public static int toUnsigned(byte b) {
        int n = b;
        if (n < 0) {
            return n + 256;
        }
        return n;
    }

    public static String encryptToString(byte[] merged, String plainData) {
        // getBytes uses the platform default charset.
        return String.valueOf(ByteCodec.encode(transform(merged, plainData.getBytes())));
    }

    // Key scheduling over the first `rounds` entries, optionally logging the intermediate state.
    private void initState(int rounds, byte[] key, boolean do_log) {
        int i;
        int i2;
        int keyLen = key.length;
        for (i = 0; i < 256; i++) {
            this.state[i] = (byte) i;
        }
        this.indexJ = 0;
        this.indexI = 0;
        while (true) {
            i = this.indexI;
            if (i < rounds) {
                // j = (j + S[i] + key[i mod keyLen]) mod 256; an empty key throws
                // ArithmeticException from the modulo.
                this.indexJ = ((toUnsigned(this.state[i]) + this.indexJ) + toUnsigned(key[this.indexI % keyLen])) % 256;
                swapState(this.state, this.indexI, this.indexJ);
                this.indexI++;
            } else {
                // With partial scheduling this computes the next round's j without swapping; with
                // 256 rounds state[rounds] would be out of range.
                if (rounds != 256) {
                    this.secondIndex = ((this.indexJ + toUnsigned(this.state[rounds])) + toUnsigned(key[rounds % keyLen])) % 256;
                }
                if (do_log) {
                    StringBuilder log = new StringBuilder();
                    log.append("S_").append(rounds - 1).append(":");
                    // Prints entries 0 through rounds inclusive.
                    for (i2 = 0; i2 <= rounds; i2++) {
                        log.append(" ").append(toUnsigned(this.state[i2]));
                    }
                    log.append("   j_").append(rounds - 1).append("=").append(this.indexJ);
                    log.append("   j_").append(rounds).append("=").append(this.secondIndex);
                    log.append("   S_").append(rounds - 1).append("[j_").append(rounds - 1).append("]=").append(toUnsigned(this.state[this.indexJ]));
                    log.append("   S_").append(rounds - 1).append("[j_").append(rounds).append("]=").append(toUnsigned(this.state[this.secondIndex]));
                    if (this.state[1] != (byte) 0) {
                        log.append("   S[1]!=0");
                    }
                    Logger.debug(log.toString());
                    return;
                }
                return;
            }
        }
    }

    private void initKey(byte[] key) {
        initState(256, key, false);
    }

    private static void swapState(byte[] a, int i, int j) {
        byte temp = a[i];
        a[i] = a[j];
        a[j] = temp;
    }

    // Builds decoded key bytes + '_' + salt bytes.
    public static byte[] mergeKeyAndSalt(String key, String salt) {
        byte[] keyBytes = ByteCodec.decode(key);
        byte[] saltBytes = salt.getBytes();
        // Example: a key decoding to 3 bytes and salt "ab" gives 6 bytes: k0 k1 k2 '_' 'a' 'b'.
        byte[] merged = new byte[((keyBytes.length + 1) + saltBytes.length)];
        for (int i = 0; i < keyBytes.length; i++) {
            merged[i] = keyBytes[i];
        }
        merged[keyBytes.length] = (byte) 95;
        for (int i2 = 0; i2 < saltBytes.length; i2++) {
            merged[(keyBytes.length + 1) + i2] = saltBytes[i2];
        }
        return merged;
    }

    public static byte[] transform(byte[] key, byte[] input) {
        byte[] output = new byte[input.length];
        Rc4Cipher cipher = new Rc4Cipher();
        cipher.initKey(key);
        // initKey leaves indexI at 256 and indexJ at its last value; keystream generation must
        // start with both at 0.
        cipher.resetState();
        for (int i = 0; i < input.length; i++) {
            output[i] = (byte) (input[i] ^ cipher.nextKeystreamByte());
        }
        return output;
    }

    private void resetState() {
        this.indexJ = 0;
        this.indexI = 0;
    }

    public static byte[] transformWithKey(byte[] key, String plainText) {
        // The input is decoded with ByteCodec first, so this reverses encryptToString and returns
        // raw bytes.
        return transform(key, ByteCodec.decode(plainText));
    }

    byte nextKeystreamByte() {
        // i advances before use, so the first output byte comes from swapping S[1].
        this.indexI = (this.indexI + 1) % 256;
        this.indexJ = (this.indexJ + toUnsigned(this.state[this.indexI])) % 256;
        swapState(this.state, this.indexI, this.indexJ);
        return this.state[(toUnsigned(this.state[this.indexI]) + toUnsigned(this.state[this.indexJ])) % 256];
    }
}
