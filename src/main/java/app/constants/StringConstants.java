/*
 * Builds one 13-byte string when the class loads. Each byte is an int constant shifted right
 * without sign, keeping only its low eight bits, and the bytes are turned into text with the
 * platform default charset.
 */
package app.constants;

public final class StringConstants {

    // Assembled byte by byte from the shifted constants below.
    public static final String decodedText = new Object() {
        // Holds each constant in turn while its byte is taken; nothing reads it afterwards.
        public int state;

        @Override
        public String toString() {
            byte[] bytes = new byte[13];
            bytes[0] = (byte) ((state = -564225713) >>> 22);
            bytes[1] = (byte) ((state = 1864520487) >>> 24);
            bytes[2] = (byte) ((state = 968500693) >>> 2);
            bytes[3] = (byte) ((state = 467376017) >>> 11);
            bytes[4] = (byte) ((state = -490393917) >>> 8);
            bytes[5] = (byte) ((state = 2147250207) >>> 8);
            bytes[6] = (byte) ((state = 1630818835) >>> 24);
            bytes[7] = (byte) ((state = -223744561) >>> 2);
            bytes[8] = (byte) ((state = 1638349824) >>> 12);
            bytes[9] = (byte) ((state = -569492517) >>> 7);
            bytes[10] = (byte) ((state = -1283842335) >>> 19);
            bytes[11] = (byte) ((state = -1665889086) >>> 22);
            bytes[12] = (byte) ((state = 1762276938) >>> 4);
            // The 13 bytes are decoded with the default charset, so the text depends on the
            // platform's encoding.
            return new String(bytes);
        }
    }.toString();
}
