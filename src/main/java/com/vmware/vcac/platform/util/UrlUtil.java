package com.vmware.vcac.platform.util;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * A bunch of utility operations on an URL
 */
public class UrlUtil {

    /**
     * Get a url handle to a resource relative to a root in the classpath
     *
     * @param resourcePath path of the resource in the classpath
     * @return handle to the URL
     */
    public static URL getResourceURL(String resourcePath) {
        // A null or empty path is rejected.
        if (StringUtil.isNullOrEmpty(resourcePath)) {
            throw new IllegalArgumentException("Resource Path is null or empty");
        }

        // Remove any leading '/'
        resourcePath = resourcePath.startsWith("/") ? resourcePath.substring(1) : resourcePath;

        // The lookup uses the calling thread's context class loader, so the result depends on
        // which loader that thread carries. ClassLoader resource names take no leading slash,
        // hence the strip above.
        URL resourceUrl = Thread.currentThread().getContextClassLoader().getResource(resourcePath);

        // A missing resource throws IllegalStateException instead of returning null.
        if (resourceUrl == null) {
            throw new IllegalStateException(resourcePath + " cannot be resolved to a " + "URL");
        }
        return resourceUrl;
    }

    /**
     * Resolve a url from a base url and a sub url
     *
     * @param baseUrl the base url
     * @param subUrl the url to resolve against the base url
     * @return a handle to the URL
     */
    public static URL resolveUrls(String baseUrl, String subUrl) {
        URL baseUrlAsUrl = null;
        Assert.hasText(baseUrl, "Base URL is null or empty");
        try {
            // A malformed base URL is rethrown as IllegalArgumentException.
            baseUrlAsUrl = new URL(baseUrl);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }

        return resolveUrls(baseUrlAsUrl, subUrl);
    }

    /**
     * Resolve a url from a base url and a sub url
     *
     * @param baseUrl the base url
     * @param subUrl the url to resolve against the base url
     * @return handle to the URL
     */
    public static URL resolveUrls(URL baseUrl, String subUrl) {
        Assert.notNull(baseUrl, "Base url is null");
        // A null or empty subUrl returns the base URL object itself.
        if (StringUtil.isNullOrEmpty(subUrl)) {
            return baseUrl;
        }

        URI baseUrlAsUri = null;
        try {
            baseUrlAsUri = baseUrl.toURI();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }

        URI resolved = baseUrlAsUri.resolve(subUrl);
        try {
            // A result whose protocol has no URL handler is rethrown as IllegalArgumentException.
            return resolved.toURL();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
