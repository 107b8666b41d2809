/*
 * Checks PropertiesCodec both ways: properties encoded to text and parsed back decode to an equal
 * set, including a value that holds '-' and '='. A second test changes one character of the
 * encoded key01 line and expects decoding to throw a RuntimeException whose message starts with
 * the mismatch text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Properties;

import org.junit.Test;

/**
 * The key text that LicenseDialog reads goes through PropertiesCodec, which encodes with Hasher.
 */
public class PropertiesCodecTest {

    @Test
    public void encodedPropertiesDecodeToTheSameValues() {
        Properties p = new Properties();
        p.setProperty("name", "Jo Bloggs");
        p.setProperty("code", "A1-B2=C3");

        Properties text = PropertiesCodec.parseProperties(PropertiesCodec.encodeProperties(p));

        assertEquals(p, PropertiesCodec.decodeProperties(text));
    }

    @Test
    public void changedTextFailsTheChecksum() {
        Properties p = new Properties();
        p.setProperty("name", "Jo Bloggs");
        Properties text = PropertiesCodec.parseProperties(PropertiesCodec.encodeProperties(p));
        String line = text.getProperty("key01");
        // Swapping the first character between 'A' and 'B' changes the line whatever it began
        // with.
        text.setProperty("key01", (line.charAt(0) == 'A' ? "B" : "A") + line.substring(1));

        try {
            PropertiesCodec.decodeProperties(text);
            fail("a changed line must be refused");
        } catch (RuntimeException e) {
            assertEquals(true, e.getMessage().startsWith("dcPrp.calc nomtch"));
        }
    }
}
