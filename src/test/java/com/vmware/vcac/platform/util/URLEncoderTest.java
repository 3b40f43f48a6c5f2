/*
 * Checks URLEncoder and URLDecoder, which use %XX escapes with UTF-8 by default or with a named
 * charset.
 */
package com.vmware.vcac.platform.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

public class URLEncoderTest {

    @Test
    public void encodesAndDecodesUtf8() {
        // The slash, the space and the plus are escaped, with the space as %20 rather than a plus,
        // while @ and ; stay literal. Each non-ASCII character becomes one escape per UTF-8 byte.
        String path = "hybridnodepath/檢碼Ŧ a+b@c;d";

        String encoded = URLEncoder.encode(path);

        assertEquals("hybridnodepath%2F%E6%AA%A2%E7%A2%BC%C5%A6%20a%2Bb@c;d", encoded);
        assertEquals(path, URLDecoder.decode(encoded));
    }

    @Test
    public void encodesAndDecodesANamedCharset() throws Exception {
        // In ISO-8859-1 the accented letter takes one byte and so one escape, and an empty string
        // decodes to an empty string.
        assertEquals("caf%E9", URLEncoder.encode("café", "ISO-8859-1"));
        assertEquals("café", URLDecoder.decode("caf%E9", "ISO-8859-1"));
        assertEquals("", URLDecoder.decode("", "ISO-8859-1"));
    }

    @Test
    public void cutOffEscapeIsRejected() {
        // A % with no two hex digits after it is rejected.
        assertThrows(IllegalArgumentException.class, () -> URLDecoder.decode("abc%"));
    }
}
