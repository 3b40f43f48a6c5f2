/*
 * Gathers small checks for DateUtil, MathUtil, CompositeKey and HasIdUtil: date round trips
 * through XML calendars, null-aware number helpers, keys that match on every component in order,
 * and extraction of ids.
 */
package com.vmware.vcac.platform.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

import org.junit.jupiter.api.Test;

import com.vmware.vcac.platform.util.metadata.HasId;

public class SmallUtilTest {

    @Test
    public void datesConvertToXmlCalendarsAndBack() {
        // The timestamp ends in 123 milliseconds, so an equal round trip shows that milliseconds
        // survive the conversion; null converts to null in both directions.
        Date date = new Date(1700000000123L);

        XMLGregorianCalendar calendar = DateUtil.asXMLGregorianCalendar(date);

        assertEquals(date, DateUtil.asDate(calendar));
        assertNull(DateUtil.asXMLGregorianCalendar(null));
        assertNull(DateUtil.asDate(null));
    }

    @Test
    public void numbers() {
        // max returns the larger value in its own type, such as 2.5 as a Double or 3L as a Long,
        // skips a single null argument and returns NaN when one argument is NaN.
        assertEquals(2.5, MathUtil.max(1, 2.5));
        assertEquals(3L, MathUtil.max(3L, 2));
        assertEquals(7, MathUtil.max(null, 7));
        assertNull(MathUtil.max(null, null));
        assertTrue(Double.isNaN(MathUtil.max(Double.NaN, 1).doubleValue()));
        // isNullOrZero counts null, -0.0 and 0L as zero but not the String "0";
        // postiveNumberOrNull keeps only values above zero.
        assertTrue(MathUtil.isNullOrZero(null));
        assertTrue(MathUtil.isNullOrZero(-0.0));
        assertTrue(MathUtil.isNullOrZero(0L));
        assertFalse(MathUtil.isNullOrZero(0.1));
        assertFalse(MathUtil.isNullOrZero("0"));
        assertEquals(Double.valueOf(1.5), MathUtil.postiveNumberOrNull(1.5));
        assertNull(MathUtil.postiveNumberOrNull(0.0));
        assertNull(MathUtil.postiveNumberOrNull(-3L));
    }

    @Test
    public void compositeKeysMatchOnAllComponents() {
        Map<CompositeKey, String> map = new HashMap<CompositeKey, String>();
        // Swapping the first two components gives a key that does not match, so component order
        // counts, and a null component is allowed.
        map.put(new CompositeKey("a", 1, null), "found");

        assertEquals("found", map.get(new CompositeKey("a", 1, null)));
        assertNull(map.get(new CompositeKey(1, "a", null)));
    }

    @Test
    public void idsOfHasIdObjects() {
        // HasId is the target of these lambdas, so it has exactly one abstract method, and here
        // that method returns the id.
        List<HasId> objects = Arrays.asList(() -> "id1", () -> "id2");

        assertEquals(Arrays.asList("id1", "id2"), HasIdUtil.convertToIdList(objects));
        assertEquals(2, HasIdUtil.convertToIdArray(objects).length);
        assertEquals("id2", HasIdUtil.convertToIdArray(objects)[1]);
    }
}
