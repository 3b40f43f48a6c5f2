package com.vmware.vcac.platform.util;

import java.io.UnsupportedEncodingException;

/**
 * Decode an application/x-www-form-urlencoded string.<br>
 * <br>
 * Example usage:
 * <pre>
 *    public void doPost(HttpServletRequest request,HttpServletResponse response) {
 *       String encodedvalue = URLDecoder.decode(request.getQueryString());
 *       
 *       // do something with encodedvalue.
 *       
 *    }
 * </pre>
 *
 * @see com.vmware.vcac.platform.util.URLEncoder
 */
public class URLDecoder {

   /**
    * URLDecoder internally uses UTF-8 as default encoding.
    *
    * @param s The encoded string to decode
    * @return The decoded string
    */
   public static String decode(String s) {
      String ret = null;
      try {
         ret = decode(s, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         // UTF-8 is a standard charset every Java platform supports, so this is not expected to
         // happen.
         throw new IllegalStateException(e);
      }

      return ret;
   }

   /**
    * Decode the mixed hex string back to the given encoding, earlier encoded by application/x-www-form-urlencoded
    *
    * The method will attempt to preserve any non-hex ascii sequence
    *
    * @param s The encoded string to decode
    * @param enc The charset encoding of the decoded bytes
    * @return The decoded string
    * @throws UnsupportedEncodingException if the charset is not supported
    */
   public static String decode(String s, String enc)
         throws UnsupportedEncodingException {
      // Null or empty input is returned as is.
      if (StringUtil.isNullOrEmpty(s)) {
         return s;
      }
      // Every char up to U+00FF maps to exactly one ISO-8859-1 byte, so each '%' and its two hex
      // digits stay in place.
      byte[] bytes = s.getBytes("ISO-8859-1");
      // Each input byte yields at most one output byte, so this buffer never overflows.
      byte[] decodedBytes = new byte[bytes.length * 2];

      int decodedBytesNum = 0;
      for (int i = 0; i < bytes.length; i++) {
         int b = bytes[i];
         if (b == URLEncoder.PERCENTAGE) {
            try {
               // "%4A" gives u = 4 and l = 10, which combine to byte 0x4A. A trailing "%" or "%4"
               // runs off the end and is reported as IllegalArgumentException. '+' is copied
               // unchanged, not turned into a space.
               int u = Character.digit((char) bytes[++i], URLEncoder.RADIX);
               int l = Character.digit((char) bytes[++i], URLEncoder.RADIX);
               decodedBytes[decodedBytesNum++] = (byte) ((u << 4) + l);
            } catch (ArrayIndexOutOfBoundsException e) {
               throw new IllegalArgumentException("Invalid encoding: ", e);
            }
         } else {
            decodedBytes[decodedBytesNum++] = (byte) b;
         }
      }
      // The collected bytes are read in enc; an unknown charset name throws
      // UnsupportedEncodingException.
      String ret = new String(decodedBytes, 0, decodedBytesNum, enc);
      return ret;
   }
}
