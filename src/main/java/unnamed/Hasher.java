package unnamed;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

/**
 * Base64 codec: the alphabet tables and the 3-to-4 and 4-to-3 block steps that Base64OutputStream
 * streams with, plus whole-array encode and decode through that stream, and a hex MD5 hash.
 */
public final class Hasher {

    /** The 64 characters of the Base64 alphabet. */
    private static final byte[] alphabet = {
        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
        'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
        'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
        'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/'
    };

    /**
     * Decoding table for 7-bit characters: the 6-bit value of an alphabet character, -1 for the
     * padding '=', -5 for white space and -9 for any other character.
     */
    static final byte[] decodabet = new byte[128];

    static {
        for (int i = 0; i < decodabet.length; i++) {
            decodabet[i] = -9;
        }
        for (int i = 0; i < alphabet.length; i++) {
            decodabet[alphabet[i]] = (byte) i;
        }
        decodabet['='] = -1;
        decodabet[' '] = -5;
        decodabet['\t'] = -5;
        decodabet['\n'] = -5;
        decodabet['\r'] = -5;
        decodabet['\f'] = -5;
    }

    private Hasher() {
    }

    /**
     * Encodes the first numSigBytes (1 to 3) of threeBytes into b4 as four characters, padding with
     * '=' for a short group, and returns b4.
     */
    static byte[] encode3to4(byte[] b4, byte[] threeBytes, int numSigBytes) {
        int inBuff = (numSigBytes > 0 ? ((threeBytes[0] << 24) >>> 8) : 0)
                | (numSigBytes > 1 ? ((threeBytes[1] << 24) >>> 16) : 0)
                | (numSigBytes > 2 ? ((threeBytes[2] << 24) >>> 24) : 0);

        b4[0] = alphabet[(inBuff >>> 18) & 0x3F];
        b4[1] = alphabet[(inBuff >>> 12) & 0x3F];
        b4[2] = numSigBytes > 1 ? alphabet[(inBuff >>> 6) & 0x3F] : (byte) '=';
        b4[3] = numSigBytes > 2 ? alphabet[inBuff & 0x3F] : (byte) '=';
        return b4;
    }

    /**
     * Decodes four characters from source at srcOffset into dest at destOffset and returns the
     * number of bytes written: 1 or 2 when the group ends with padding, else 3.
     */
    static int decode4to3(byte[] source, int srcOffset, byte[] dest, int destOffset) {
        if (source[srcOffset + 2] == '=') {
            int outBuff = ((decodabet[source[srcOffset] & 0x7F] & 0xFF) << 18)
                    | ((decodabet[source[srcOffset + 1] & 0x7F] & 0xFF) << 12);
            dest[destOffset] = (byte) (outBuff >>> 16);
            return 1;
        }
        if (source[srcOffset + 3] == '=') {
            int outBuff = ((decodabet[source[srcOffset] & 0x7F] & 0xFF) << 18)
                    | ((decodabet[source[srcOffset + 1] & 0x7F] & 0xFF) << 12)
                    | ((decodabet[source[srcOffset + 2] & 0x7F] & 0xFF) << 6);
            dest[destOffset] = (byte) (outBuff >>> 16);
            dest[destOffset + 1] = (byte) (outBuff >>> 8);
            return 2;
        }
        int outBuff = ((decodabet[source[srcOffset] & 0x7F] & 0xFF) << 18)
                | ((decodabet[source[srcOffset + 1] & 0x7F] & 0xFF) << 12)
                | ((decodabet[source[srcOffset + 2] & 0x7F] & 0xFF) << 6)
                | (decodabet[source[srcOffset + 3] & 0x7F] & 0xFF);
        dest[destOffset] = (byte) (outBuff >> 16);
        dest[destOffset + 1] = (byte) (outBuff >> 8);
        dest[destOffset + 2] = (byte) outBuff;
        return 3;
    }

    /**
     * Base64 text of data, with a line break after every 76 characters.
     */
    public static String encode(byte[] data) {
        return encode(data, 0);
    }

    /**
     * Base64 text of data; the option 8 leaves out the line breaks.
     */
    public static String encode(byte[] data, int options) {
        return new String(run(data, 1 | options));
    }

    /**
     * The bytes of Base64 text; white space is skipped and any other stray character throws.
     */
    public static byte[] decode(String text) {
        return run(text.getBytes(), 0);
    }

    private static byte[] run(byte[] data, int options) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            Base64OutputStream stream = new Base64OutputStream(bytes, options);
            stream.write(data, 0, data.length);
            stream.close();
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException(e.getMessage());
        }
        return bytes.toByteArray();
    }

    /**
     * MD5 digest of data as lowercase hex, two digits per byte.
     */
    public static String hash(byte[] data) {
        StringBuffer buffer = new StringBuffer("");
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            for (int i = 0; i < digest.length; i++) {
                String text = Integer.toHexString(digest[i] & 0xFF);
                if (text.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(text);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
        return buffer.toString();
    }
}
