package com.vmware.vcac.platform.util;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MapUtil {

   public static final String DEFAULT_MAPPING_SEPARATOR = ":=";
   public static final String DEFAULT_ITEM_SEPARATOR = ",";

   /**
    * Null keys and values are written as this marker and read back as null. A real key or value
    * equal to the marker also comes back as null.
    */
   public static final String NULL_KEY_VALUE = "_n_";

   /**
    * Encodes a map into a string with the given mapping and item separators.
    * Assert: The keys in the map do NOT contain the mapping and item separators.
    *
    * @param map The map.
    * @param mappingSeparator The separator between a key and value.
    * @param itemSeparator The separator between entries in the map.
    * @return The encoded string representing the map.
    */
   public static String toString(Map<String, String> map, String mappingSeparator, String itemSeparator) {
      return toString(map, mappingSeparator, itemSeparator, true);
   }

   /**
    * Encodes a map into a string with the given mapping and item separators.
    * Assert: The keys in the map do NOT contain the mapping and item separators.
    *
    * @param map The map.
    * @param mappingSeparator The separator between a key and value.
    * @param itemSeparator The separator between entries in the map.
    * @param encodeValues Determine whether the value should be encoded by using the URLEncoder
    * @return The encoded string representing the map.
    */
   public static String toString(Map<String, String> map, String mappingSeparator, String itemSeparator, boolean encodeValues) {
      // Entries appear in the map's own iteration order.
      StringBuffer sb = new StringBuffer();
      for (Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator(); iter.hasNext();) {
         Map.Entry<String, String> entry = iter.next();
         if (sb.length() != 0) {
            sb.append(itemSeparator);
         }

         String key = entry.getKey();
         if( key == null ) {
            key = NULL_KEY_VALUE;
         }

         String value = entry.getValue();
         if( value == null ) {
            value = NULL_KEY_VALUE;
         }
         // The assert runs only when assertions are enabled; otherwise a key containing a
         // separator corrupts the output unchecked.
         assert (key.indexOf(mappingSeparator) < 0 && key.indexOf(itemSeparator) < 0);
         if (encodeValues) {
            // Encoding escapes the separator characters, so encoded values may contain them.
            // Without encoding, values must not contain either separator. This uses the platform
            // default charset.
            value = URLEncoder.encode(value);
         }
         sb.append(key);
         sb.append(mappingSeparator);
         sb.append(value);
      }
      return sb.toString();
   }

   /**
    * Encodes a map into a string with default separators.
    * Assert: The keys in the map do NOT contain the separators (':=' and ',')
    *
    * @param map The map.
    * @return The encoded string representing the map.
    */
   public static String toString(Map<String, String> map) {
      // Values are not encoded here, so values as well as keys must avoid ":=" and ",".
      return toString(map, DEFAULT_MAPPING_SEPARATOR, DEFAULT_ITEM_SEPARATOR, false);
   }

   /**
    * Decode a map from a string with the given mapping and item separators. 
    *
    * @param mapStr The string representation of the map.
    * @param mappingOperator The mapping separator, separate the key and value.
    * @param itemSeparator The separator between two items.
    *
    * @return The decoded map.
    */
   public static Map<String, String> fromString(String mapStr, String mappingOperator, String itemSeparator) {
      return fromString(mapStr, mappingOperator, itemSeparator, true);
   }
   
   /**
    * Decode a map from a string with the given mapping and item separators. 
    *
    * @param mapStr The string representation of the map.
    * @param mappingOperator The mapping separator, separate the key and value.
    * @param itemSeparator The separator between two items.
    * @param decodeValues Determine whether the value should be decoded by using the URLDecoder.
    * @return The decoded map.
    */
   public static Map<String, String> fromString(String mapStr, String mappingOperator, String itemSeparator, boolean decodeValues) {
      HashMap<String, String> result = new HashMap<String, String>();
      // An empty string gives an empty map; a null string throws NullPointerException.
      if (mapStr.isEmpty()) {
         return result;
      }
      // split treats both separators as regular expressions, so metacharacters such as "|" or "."
      // must be escaped by the caller.
      String [] itemsStr = mapStr.split(itemSeparator);
      for (String itemStr: itemsStr) {
         // A limit of -1 keeps the trailing empty part: "a:=" gives value "", while "a" with no
         // operator gives null. In "a:=b:=c" the value is "b" and the rest is dropped.
         String [] mappingStr = itemStr.split(mappingOperator, -1);
         String key = null;
         String value = null;
         if (mappingStr.length > 0) {
            key = mappingStr[0];
            if( key.equals(NULL_KEY_VALUE) ) {
               key = null;
            }
         }
         if (mappingStr.length > 1) {
            value = mappingStr[1];
            if( value.equals(NULL_KEY_VALUE) ) {
               value = null;
            }
         }
         // The null marker is matched before decoding, so an encoded marker is never mistaken for
         // null.
         if (decodeValues && value != null) {
            value = URLDecoder.decode(value);
         }
         result.put(key, value);
      }
      return result;
   }

   /**
    * Decode a map from a string with the default separators (':=' and ','). 
    *
    * @param mapStr The string representation of the map.
    * @return The decoded map.
    */
   public static Map<String, String> fromString(String mapStr) {
      Map<String, String> result = fromString(mapStr, DEFAULT_MAPPING_SEPARATOR, DEFAULT_ITEM_SEPARATOR, false);
      return result;
   }

   public static <K,V,T> Map<K,T> transform(Map<K,V> input, Transformation<? super V,T> transformation)
   {
      Assert.notNull(input,          "input is null");
      Assert.notNull(transformation, "transformation is null");

      // Keys are kept as they are, and every value goes through the transformation, nulls
      // included.
      Map<K,T> output = new HashMap<K,T>(input.size());
      for (Map.Entry<K,V> inputEntry : input.entrySet())
      {
         output.put(inputEntry.getKey(), transformation.transform(inputEntry.getValue()));
      }

      return output;
   }

}
