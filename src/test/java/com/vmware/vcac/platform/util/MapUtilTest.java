/*
 * Checks that MapUtil.toString and fromString turn a map into key-separator-value pairs and back,
 * with and without encoding of values, and that transform converts each value. LinkedHashMap keeps
 * insertion order, which the expected strings depend on.
 */
package com.vmware.vcac.platform.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class MapUtilTest {

    @Test
    public void roundTripWithGivenSeparatorsEncodesValues() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        // The space and the ampersand would break the pair format, so they show up as a plus and
        // %26 in the output. The null key is written as the token _n_ and read back as null.
        map.put("a", "x y&z");
        map.put(null, "v");

        String text = MapUtil.toString(map, "=", "&");

        assertEquals("a=x+y%26z&_n_=v", text);
        assertEquals(map, MapUtil.fromString(text, "=", "&"));
    }

    @Test
    public void roundTripWithDefaultSeparatorsAndUnencodedValues() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("a", "1");
        map.put("b", null);

        // The one-argument toString puts := between key and value and a comma between pairs, and
        // writes a null value as _n_. fromString with custom separators and a false last argument
        // still turns _n_ back into null.
        assertEquals("a:=1,b:=_n_", MapUtil.toString(map));
        assertEquals(map, MapUtil.fromString("a;1,b;_n_", ";", ",", false));
    }

    @Test
    public void nullValueSurvivesTheDecodingRoundTrip() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("a", "x y");
        map.put("b", null);

        // The null value survives alongside an encoded value, so _n_ is recognized rather than
        // decoded as ordinary text.
        assertEquals("a=x+y&b=_n_", MapUtil.toString(map, "=", "&"));
        assertEquals(map, MapUtil.fromString("a=x+y&b=_n_", "=", "&"));
    }

    @Test
    public void defaultRoundTripKeepsValuesAsTheyAreAndAnEmptyMapEmpty() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        // A plus, a percent sign, an empty string and a null must all come back unchanged through
        // the default pair of calls, and an empty map must parse back to an empty map.
        map.put("sum", "1+1");
        map.put("share", "100%");
        map.put("blank", "");
        map.put("none", null);

        assertEquals(map, MapUtil.fromString(MapUtil.toString(map)));
        assertEquals(Map.of(), MapUtil.fromString(MapUtil.toString(new HashMap<String, String>())));
    }

    @Test
    public void transformConvertsEachValue() {
        Map<String, Integer> input = new HashMap<String, Integer>();
        input.put("a", 1);
        input.put("b", 2);

        // Each value is converted while its key is kept, so both entries come back with "!"
        // appended.
        assertEquals(Map.of("a", "1!", "b", "2!"), MapUtil.transform(input, v -> v + "!"));
    }
}
