package com.misarel.everisk.loaderUtils;

import com.misarel.andJni.JniLib1512723589;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Adds endianness-aware reads; readFullyE and readLongE reverse or reorder bytes only when
 * setEndiannes(true) was called, otherwise big-endian like RandomAccessFile.
 */
public final class ERandomAccessFile extends RandomAccessFile{
	
	private static final int LEN = 8;
    private boolean isle;
    
    public ERandomAccessFile(File file, String mode) throws IOException {
        super(file, mode);
    }

    public ERandomAccessFile(String path, String mode) throws IOException {
        super(path, mode);
    }
    
    /**
     * readFully to byte[] array
     * @param buffer byte[] read the input array and write to
     * @throws IOException
     */
    public final void readFullyE(byte[] buffer) throws IOException {
        super.readFully(buffer);
        // Little endian reverses the whole buffer in place, so callers should pass exactly the
        // width of one value; a 4-byte read of 01 02 03 04 becomes 04 03 02 01.
        if (isle) {
            for (int i = 0; i < buffer.length / 2; ++i) {
                byte temp = buffer[i];
                buffer[i] = buffer[buffer.length - i - 1];
                buffer[buffer.length - i - 1] = temp;
            }
        }
    }
    
    /**
     * Reads a long element starting from the current input stream position
     * @return long
     * @throws IOException
     */
    public final long readLongE() throws IOException {
        byte[] buff = new byte[LEN];
        super.readFully(buff);
        long res = 0;
        if (isle) {
            for (int i = LEN - 1; i >= 0; --i) {
                // The mask drops sign extension from the byte cast; byte 0xFF at index 1 gives
                // 0xFF00, not 0xFFFFFFFFFFFFFF00.
                res += (long) (((long) buff[i]<<(8*i))&(255L<<(8*i)));
            }
        }
        else {
            for (int i = 0; i <= LEN - 1; ++i) {
                // Big endian puts buff[0] in the top byte: bytes 00..00 01 02 give 0x0102.
                res += (long) (((long) buff[i]<<(8*(7-i)))&(255L<<(8*(7-i))));
            }
        }
        // Summing is safe because each masked byte occupies its own 8-bit slot, so no carries
        // occur.
        return res;
    }
    
    /**
     * Set endianness
     * @param isLittleEndian true that is little endian
     */
    public void setEndiannes(boolean isLittleEndian) {
        isle = isLittleEndian;
    }
    
    /**
     * Reads an int through the native library
     * @return int
     * @throws IOException
     */
    public final int readIntE() throws IOException {
        return JniLib1512723589.cI(new Object[]{this, 81});
    }
    
    /**
     * Reads a short through the native library
     * @return short
     * @throws IOException
     */
    public final short readShortE() throws IOException{
        return JniLib1512723589.cS(new Object[]{this, 82});
    }
    
}
