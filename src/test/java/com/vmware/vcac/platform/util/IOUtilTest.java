/*
 * Round-trips text and bytes through IOUtil's gzip and Base64 helpers, checks that close goes on
 * closing the remaining streams after one fails, and reads a class resource from the classpath
 * both directly and through IconUtils.
 */
package com.vmware.vcac.platform.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.Test;

public class IOUtilTest {

    @Test
    public void gzipAndBase64RoundTrips() throws Exception {
        // The non-ASCII characters make the string round trip depend on using UTF-8 consistently,
        // because any other decoding would fail the comparison.
        String text = "compress me: ünïcode";
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);

        assertEquals(text, IOUtil.decodeAndUnGzip(IOUtil.gzipAndEncode(text)));
        assertArrayEquals(bytes, IOUtil.decodeAndGunzip(IOUtil.gzipAndEncode(bytes)));
        // gzipAndEncodeBase64 returns bytes, and read as US-ASCII they are the text form that
        // decodeAndUnGzip accepts. The plain gzip output is decoded with the JDK's
        // GZIPInputStream, so it must be standard gzip.
        assertEquals(text, IOUtil.decodeAndUnGzip(new String(IOUtil.gzipAndEncodeBase64(text), StandardCharsets.US_ASCII)));
        assertArrayEquals(bytes, new GZIPInputStream(new ByteArrayInputStream(IOUtil.gzip(bytes))).readAllBytes());
        assertNull(IOUtil.gzipAndEncode((String) null));
        assertNull(IOUtil.gzipAndEncodeBase64(null));
    }

    @Test
    public void closeClosesEveryStreamAndThenReportsAFailure() {
        // A one-slot array lets the lambda record the close, since a lambda cannot assign a
        // captured local variable.
        boolean[] closed = new boolean[1];
        Closeable failing = () -> {
            throw new IOException("broken");
        };
        Closeable good = () -> closed[0] = true;

        // The failing stream comes first and a null sits in the middle, so passing requires that
        // close still closes the last stream and only then throws the IOException.
        assertThrows(IOException.class, () -> IOUtil.close(failing, null, good));
        assertTrue(closed[0]);
    }

    @Test
    public void readsFilesAndIconsFromTheClasspath() {
        // IOUtil's own class resource is used because it is on the classpath wherever this test
        // runs. Its first four bytes are compared with a fixed header, and IconUtils must return
        // exactly the same bytes.
        String name = "com/vmware/vcac/platform/util/IOUtil.class";
        byte[] file = IOUtil.getFileFromClassPath(getClass().getClassLoader(), name);

        assertArrayEquals(new byte[] { (byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE },
                Arrays.copyOf(file, 4));
        assertArrayEquals(file, IconUtils.getIconFromClassPath(name));
    }
}
