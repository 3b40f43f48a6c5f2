package com.vmware.vcac.platform.util;

/**
 * A bunch of utility operations on strings
 */
public class StringUtil {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Replaces the placeholders {0}, {1}... of the pattern with the
     * corresponding arguments
     *
     * @param pattern the text holding the placeholders
     * @param args the values of the placeholders
     * @return the text with its placeholders filled
     */
    public static String substitute(String pattern, Object... args) {
        String result = pattern;
        for (int i = 0; i < args.length; i++) {
            result = result.replace("{" + i + "}", String.valueOf(args[i]));
        }
        return result;
    }
}
