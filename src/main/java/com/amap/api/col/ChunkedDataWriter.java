/*
 * Holds a list of byte-array chunks and serializes them into one length-prefixed byte array,
 * alongside an append flag, a file and a size array that subclasses read through protected
 * members. The list is only read here; callers own its contents.
 */
package com.amap.api.col;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class ChunkedDataWriter {
    protected File file;
    private ArrayList chunks;
    private boolean append = false;

    protected int[] sizes;

    protected ChunkedDataWriter(File file, ArrayList chunks, int[] ints) {
        this.file = file;
        this.chunks = chunks;
        this.sizes = ints;
    }

    public void setAppend(boolean append) {
        this.append = append;
    }

    /**
     * Each chunk becomes a 4-byte big-endian length followed by its bytes, so chunks of 3 and 0
     * bytes yield 4+3+4 = 11 bytes.
     */
    public byte[] toBytes() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        Iterator chunkIterator = this.chunks.iterator();
        while (chunkIterator.hasNext()) {
            byte[] buffer = (byte[]) chunkIterator.next();
            try {
                dos.writeInt(buffer.length);
                dos.write(buffer);
            } catch (IOException e) {
            }
        }
        try {
            baos.close();
            dos.close();
        } catch (IOException e) {
        }
        return baos.toByteArray();
    }

    protected final boolean isAppend() {
        return this.append;
    }

    /**
     * Sums the raw chunk lengths without the 4-byte prefixes that toBytes adds, so chunks of 3 and
     * 5 bytes give 8 here but 16 serialized. Null entries count as zero, and a null list gives 0.
     */
    protected final int getTotalSize() {
        int totalSize = 0;
        if (this.chunks != null) {
            for (int i = 0; i < this.chunks.size(); i++) {
                byte[] buffer = this.chunks.get(i) != null ? (byte[]) this.chunks.get(i) : new byte[0];
                totalSize += buffer.length;
            }
        }
        return totalSize;
    }
}
