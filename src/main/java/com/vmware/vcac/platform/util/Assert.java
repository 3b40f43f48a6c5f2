package com.vmware.vcac.platform.util;

/**
 * Argument checks that throw an {@link IllegalArgumentException}
 * with the given message when they fail.
 */
public class Assert {

    /**
     * Checks that the object is not null
     */
    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Checks that the expression is true
     */
    public static void isTrue(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Checks that the text is not null, empty or whitespace only
     */
    public static void hasText(String text, String message) {
        if (text == null || text.trim().isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }
}
