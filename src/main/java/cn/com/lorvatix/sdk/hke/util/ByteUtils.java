/*
 * Converts byte arrays to uppercase hexadecimal text. Two 256-entry lookup tables, filled once at
 * class load, map each unsigned byte value straight to its high and low digit characters. A
 * reverse table from character code to digit value is also built at class load.
 */
package cn.com.lorvatix.sdk.hke.util;

public class ByteUtils {
    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    private final static char[] highNibbleChars = new char[256];
    private final static char[] lowNibbleChars = new char[256];

    static {
        // Entry i holds the digit for bits 7-4 and bits 3-0 of i, so for 0xAB the high table gives
        // 'A' and the low table gives 'B'.
        for (int i = 0; i < 256; i++) {
            ByteUtils.highNibbleChars[i] = hexArray[(i >> 4) & 0x0F];
            ByteUtils.lowNibbleChars[i] = hexArray[i & 0x0F];
        }
    }

    /**
     * Length 103 makes 'f' (code 102) the largest valid index.
     */
    private final static byte[] hexValues = new byte[103];

    static {
        // Initialise everything up to 'F' to invalid
        for (int i = 0; i <= 'F'; ++i) {
            ByteUtils.hexValues[i] = -1;
        }
        // Numeric characters
        for (byte x = 0; x < 10; ++x) {
            ByteUtils.hexValues['0' + x] = x;
        }
        // Uppercase hex
        for (byte x = 0; x < 6; ++x) {
            ByteUtils.hexValues['A' + x] = (byte) (x + 10);
        }
        // Lower case hex
        for (byte x = 0; x < 6; ++x) {
            ByteUtils.hexValues['a' + x] = (byte) (x + 10);
        }
    }

    /**
     * With terminateWithZero set, output stops at the first zero byte: {0x1F, 0x00, 0xAB} gives
     * "1F", otherwise it gives "1F00AB".
     */
    public static String toHex(byte[] data, boolean terminateWithZero) {
        char[] chars = new char[data.length * 2];
        int outputOffset = 0;
        for (int i = 0; i < data.length; ++i) {
            // Masking turns a signed byte such as -1 into 255 so it can index the tables.
            int nextValue = data[i] & 0x000000FF;
            if (nextValue == 0 && terminateWithZero) {
                break;
            } else {
                chars[outputOffset++] = highNibbleChars[nextValue];
                chars[outputOffset++] = lowNibbleChars[nextValue];
            }
        }
        return new String(chars, 0, outputOffset);
    }
}
