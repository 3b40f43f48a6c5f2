/*
 * Checks UrlUtil's lookup of classpath resources and its resolution of a relative URL against a
 * base URL.
 */
package com.vmware.vcac.platform.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;

import org.junit.jupiter.api.Test;

public class UrlUtilTest {

    @Test
    public void findsAClasspathResourceWithOrWithoutLeadingSlash() {
        // The leading slash is optional, because both forms find the same resource. A missing
        // resource gives IllegalStateException and an empty name gives IllegalArgumentException.
        URL url = UrlUtil.getResourceURL("/com/vmware/vcac/platform/util/UrlUtil.class");

        assertTrue(url.toString().endsWith("com/vmware/vcac/platform/util/UrlUtil.class"));
        assertEquals(url, UrlUtil.getResourceURL("com/vmware/vcac/platform/util/UrlUtil.class"));
        assertThrows(IllegalStateException.class, () -> UrlUtil.getResourceURL("no/such/resource.txt"));
        assertThrows(IllegalArgumentException.class, () -> UrlUtil.getResourceURL(""));
    }

    @Test
    public void resolvesASubUrlAgainstABase() throws Exception {
        // A relative path is added to the base directory, a path starting with a slash replaces
        // the base path, and an empty path gives the base itself.
        assertEquals(new URL("http://localhost/app/api/items"), UrlUtil.resolveUrls("http://localhost/app/", "api/items"));
        assertEquals(new URL("http://localhost/root"), UrlUtil.resolveUrls("http://localhost/app/", "/root"));
        assertEquals(new URL("http://localhost/app/"), UrlUtil.resolveUrls("http://localhost/app/", ""));
        // A blank base fails with a fixed message, and a base that is not a URL also gives
        // IllegalArgumentException.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> UrlUtil.resolveUrls("  ", "x"));
        assertEquals("Base URL is null or empty", e.getMessage());
        assertThrows(IllegalArgumentException.class, () -> UrlUtil.resolveUrls("not a url", "x"));
    }
}
