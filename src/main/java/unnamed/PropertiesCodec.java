package unnamed;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.Properties;

/**
 * A set of methods to encode Properties into an obfuscated String form and back.
 */
public final class PropertiesCodec {
    /**
     * Returns the digest as lowercase hex, two digits per byte, so byte 0x0A becomes "0a". On
     * failure, the exception text is returned in place of the digest.
     */
    private static final String hexDigest(byte[] chars, String type) {
        StringBuffer buffer = new StringBuffer("");

        try {
            MessageDigest digest;

            (digest = MessageDigest.getInstance(type)).update(chars);

            byte[] output = digest.digest();

            for (int i = 0; i < output.length; i++) {
                int b;
                String text;

                // Masking makes the byte range 0 to 255. Without it, a negative byte would become
                // eight hex digits, e.g. -1 gives "ffffffff".
                b = output[i] & 0xFF;

                if ((text = Integer.toHexString(b)).length() == 1) {
                    buffer.append("0");
                }

                buffer.append(text.toLowerCase());
            }
        } catch (Exception e) {
            buffer = new StringBuffer(e.toString());
        }

        return buffer.toString();
    }
            
    /**
     * Load a Properties object from a String that is in java Properties file format
     * @param nyam the String to turn into a Properties object
     * @return the Properties object given the String
     */
    public static final Properties parseProperties(String nyam) {
        Properties parsedEvent = new Properties();

        try {
            // Any load failure is rethrown unchecked and keeps the original message.
            parsedEvent.load(new ByteArrayInputStream(nyam.getBytes()));
        } catch (Exception e) {
            throw new RuntimeException("cnvStToPr => [" + e.getMessage() + "]");
        }
        
        return parsedEvent;
    }
    
    /**
     * Return a Properties object in a long String version
     * @param nyam the Properties object to turn into a String
     * @return the long String object
     */
    public static final String encodeProperties(Properties nyam) {
        // An empty set encodes to the empty string, with no key lines at all.
        if (nyam.size() == 0) {
            return "";
        }
        
        Properties savedProperties = nyam;
        StringBuffer temp = new StringBuffer("");
        Enumeration enumer = savedProperties.propertyNames();
        String name;
            
        while (enumer.hasMoreElements()) {
            name = (String)enumer.nextElement();
            temp.append(name).append("=").
                append(savedProperties.getProperty(name)).
                append("\r\n");
        }
            
        String fragment = temp.toString();
            
        // The text is encoded twice with Hasher and then '=' becomes '.'. decodeProperties undoes
        // these steps in reverse order.
        fragment = Hasher.encode(fragment.getBytes(), 8);

        String seg = Hasher.encode(fragment.getBytes(), 8);

        seg = seg.replace('=', '.');

        StringBuffer output = new StringBuffer("");
        String temp2;
        int key = 0;
        
        // The checksum covers the whole segment before splitting, which is exactly what
        // decodeProperties recomputes after rejoining the lines.
        temp2 = hexDigest(seg.getBytes(), "MD5");

        // Lines are split at 63 characters as key01, key02 and so on. For example, 130 characters
        // give two lines of 63 and key03 of 4, so key ends at 3.
        while (seg.length() > 63) {
            key++;
            output.append("key0" + key + "=" + seg.substring(0, 63) + 
                "\r\n");

            seg = seg.substring(63);
        }
        
        if (seg.length() > 0) {
            key++;            
            output.append("key0" + key + "=" + seg);
        }
                    
        // These are inserted at the front after splitting, so key0 (the line count) comes first
        // and key00 (the checksum) second.
        output.insert(0, "key00=" + 
            (Hasher.encode(temp2.getBytes())).replace('=', '.') + 
            "\r\n");
            
        output.insert(0, "key0=" + 
            (Hasher.encode((String.valueOf(key)).getBytes())).
            replace('=', '.') + 
            "\r\n");

        return output.toString();
    }
    
    /**
     * Turn a Properties object produced from an encoded String back into the original Properties
     * @param nyam the Properties object to decode
     * @return the decoded Properties object
     */
    public static final Properties decodeProperties(Properties nyam) {
        String temp = nyam.getProperty("key0");
        String temp2;

        if ((temp == null) || ("".equals(temp.trim()))) {
            throw new RuntimeException("dcPrp.lns => [key0] missing");
        }

        temp = temp.trim();

        // key0 must decode to a plain integer, or parseInt throws.
        int lns = Integer.parseInt(new String(Hasher.decode(temp.replace('.', 
            '='))));

        if ((temp2 = nyam.getProperty("key00")) == null || 
            ("".equals(temp2.trim()))) {
            throw new RuntimeException("dcPrp.md => [key00] missing");
        }

        temp2 = temp2.trim();

        String val = new String(Hasher.decode(temp2.replace('.', '=')));
        StringBuffer targetBuffer = new StringBuffer("");
        String s = null;

        // Every line from key01 to key0N must be present. Values are trimmed before joining.
        for (int i = 1; i <= lns; i++) {
            s = nyam.getProperty("key0" + i);

            if (s == null) {
                throw new RuntimeException("dcPrp.txtLne => [key0" + i + "]" + 
                    " missing");
            }

            targetBuffer.append(s.trim());
        }

        String text = targetBuffer.toString();
        String checksum = hexDigest(text.getBytes(), "MD5");

        // A mismatch throws with both values instead of returning partial data.
        if (! val.equals(checksum)) {
            throw new RuntimeException("dcPrp.calc nomtch => [" + val + 
               "][" + checksum + "]");
        }

        // Reverses the encoding: '.' goes back to '=', followed by two Hasher decodes.
        text = new String(Hasher.decode(targetBuffer.toString().replace('.', 
            '=')));
        text = new String(Hasher.decode(text));

        return parseProperties(text);
    }
}
