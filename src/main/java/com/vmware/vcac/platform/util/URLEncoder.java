package com.vmware.vcac.platform.util;

import java.io.UnsupportedEncodingException;

/**
 * Encode a URL string by application/x-www-form-urlencoded
 * <br>
 * <br>
 * Example usage:
 * <pre>
 *   String pathinfo = URLEncoder.encode("hybridnodepath/檢碼Ŧ");
 *
 *   // do something with pathinfo.
 *    
 * </pre>
 *
 * @see com.vmware.vcac.platform.util.URLDecoder
 *
 */
public class URLEncoder {

   /**
    * PERCENTAGE and RADIX are shared with URLDecoder, so changing either changes decoding too.
    */
   public static final char PERCENTAGE = '%';

   static final int RADIX = 16;

   private static final String DONT_NEED_ENCODING;

   static {
      // Only ASCII letters, digits and "-_.*@;" pass through. Everything else, including space,
      // becomes %XX.
      StringBuilder builder = new StringBuilder();
      builder.append("abcdefghijklmnopqrstuvwxyz");
      builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
      builder.append("0123456789");
      builder.append("-_.*");
      builder.append("@");
      builder.append(";");

      DONT_NEED_ENCODING = builder.toString();
   }

   private URLEncoder() {
      // no-op
   }

   /**
    * Translates an utf-8 string into application/x-www-form-urlencoded format.
    *
    * @param s The string to process
    * @return The encoded string
    */
   public static String encode(String s) {
      try {
         return encode(s, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         // not to happen UTF-8 is supported by java natively.
         throw new IllegalStateException(e);
      }
   }

   /**
    * Translates a string into application/x-www-form-urlencoded format.
    *
    * @param s The string to process
    * @param enc The charset encoding to be used
    * @return The encoded string
    * @throws UnsupportedEncodingException if the charset is not supported
    */
   public static String encode(String s, String enc) throws UnsupportedEncodingException {
      // Null or empty input is returned unchanged.
      if (StringUtil.isNullOrEmpty(s)) {
         return s;
      }

      StringBuilder builder = new StringBuilder();
      byte[] bytes = s.getBytes(enc);
      for (byte b : bytes) {
         // This maps the signed byte to 0..255, e.g. (byte) 0xC3 = -61 becomes 195. A non-ASCII
         // byte therefore never matches the ASCII-only table and is always escaped.
         int ch = b < 0 ? b + 256 : b;

         if (DONT_NEED_ENCODING.indexOf(ch) != -1) {
            builder.append((char) (b & 0xFF));
         } else {
            // Uppercase hex, e.g. byte 0xE6 gives "%E6". The 0xF mask drops the sign bits that
            // shifting a negative byte brings in.
            char hex1 = Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, URLEncoder.RADIX));
            char hex2 = Character.toUpperCase(Character.forDigit(b & 0xF, URLEncoder.RADIX));
            builder.append(PERCENTAGE);
            builder.append(hex1);
            builder.append(hex2);
         }
      }

      String ret = builder.toString();

      return ret;
   }
}
