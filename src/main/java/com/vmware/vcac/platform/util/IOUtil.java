/*
 * Gzips and Base64-encodes data and reverses it, closes several streams together, and reads a
 * classpath resource into bytes. Text is first turned into UTF-8 bytes, passed to gzip, then
 * Base64-encoded. Decoding runs the same steps backwards. An IOException from the gzip streams is
 * rethrown wrapped in a RuntimeException, while a failed UTF-8 conversion is logged and yields
 * null.
 */
package com.vmware.vcac.platform.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IOUtil {

   private static final Log _logger = LogFactory.getLog(IOUtil.class);

   /**
    * Every non-null stream gets a close attempt even after an earlier one fails, and null entries
    * are skipped. Failures are only logged, then reported as one IOException at the end that
    * carries no cause.
    */
   public static void close(Closeable ...streams) throws IOException {
      boolean exceptionOccurred = false;
      for (Closeable stream: streams) {
         if (stream != null) {
            try {
               stream.close();
            } catch (IOException e) {
               exceptionOccurred = true;
               _logger.error("Error occurs when close stream <" + stream.toString() + ">.", e);
            }
         }
      }
      if (exceptionOccurred) {
         throw new IOException("See the logs for details");
      }
   }

   /**
    * A null value returns null. Otherwise the UTF-8 bytes go through the byte[] overload, so the
    * result is a Base64 string.
    */
   public static String gzipAndEncode(String value) {
      if (null != value) {
         try {
            byte[]  valueBytes = value.getBytes("UTF-8");
            return gzipAndEncode(valueBytes);
         } catch (UnsupportedEncodingException e) {
            _logger.error("Error encoding value:" + value, e);
         }
      }
      return null;
   }

    /**
     * This method creates gzip and Base64 encoded byte array for the given String value.
     */
   public static byte[] gzipAndEncodeBase64(String value) {
      if (null != value) {
         try {
            byte[]  valueBytes = value.getBytes("UTF-8");
            return Base64.encodeBase64(gzip(valueBytes));
         }
         catch (UnsupportedEncodingException e) {
            _logger.error("Error encoding value:" + value, e);
         }
      }
      return null;
   }

   /**
    * This method creates gzip and Base64 encoded String of the given value.
    */
   public static String gzipAndEncode(byte[] value) {
      // A line length of 0 keeps the encoded string on a single line with no line separators
      // inserted.
      Base64 base64 = new Base64(0);
      return base64.encodeToString(gzip(value));
   }

   /**
    * This method creates gzip byte array for the given value.
    */
   public static byte[] gzip(byte[] value) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // The try block closes gzipOut before toByteArray runs, which writes the gzip trailer.
      // Reading out inside the block would return an incomplete stream.
      try (GZIPOutputStream gzipOut = new GZIPOutputStream(out)) {
         gzipOut.write(value);
      } catch (IOException e) {
         throw new RuntimeException(e);
      }
      return out.toByteArray();
   }

   /**
    * This method decodes the given Base64 encoded string and extracts gzip content and returns UTF-8 string of the same.
    */
   public static String decodeAndUnGzip(String value) {
      // If the decoded bytes are not gzip data, the GZIPInputStream constructor fails, and that
      // failure surfaces as a RuntimeException.
      byte[] bytes = Base64.decodeBase64(value);

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try (GZIPInputStream gzipIn = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
         IOUtils.copy(gzipIn, out);
      } catch (IOException e) {
         throw new RuntimeException(e);
      }
      try {
         return new String(out.toByteArray(), "UTF-8");
      } catch (UnsupportedEncodingException e) {
         _logger.error("Error decoding value:" + value, e);
      }
      return null;
   }

   /**
    * This method decodes the given Base64 encoded string and extracts gzip content and returns byte array.
    */
   public static byte[] decodeAndGunzip(String value) {
      byte[] bytes = Base64.decodeBase64(value);

      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try (GZIPInputStream gzipIn = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
         IOUtils.copy(gzipIn, out);
      } catch (IOException e) {
         throw new RuntimeException(e);
      }
      return out.toByteArray();
   }

   /**
    * The named resource is looked up through the given loader. Failures in reading and in closing
    * are both rethrown unchecked.
    */
   public static byte[] getFileFromClassPath(ClassLoader loader, String fileName) {
      InputStream fileInput = null;
      try{
         fileInput = loader.getResourceAsStream(fileName);
         return IOUtils.toByteArray(fileInput);
      }
      catch(IOException e) {
         throw new RuntimeException(e);
      }
      finally {
         if(fileInput != null) {
            try{
               fileInput.close();
            } catch(IOException e) {
               throw new RuntimeException(e);
            }
         }
      }
   }
}
