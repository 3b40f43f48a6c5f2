/*
 * Converts between Date and XMLGregorianCalendar in both directions, returning null for null
 * input.
 */
package com.vmware.vcac.platform.util;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class DateUtil {
    public static XMLGregorianCalendar asXMLGregorianCalendar(Date date) {
        if (date == null) {
            return null;
        }
        
        DatatypeFactory dataTypeFactory = null;
        try {
            // A new DatatypeFactory is obtained on every call, and a configuration failure is
            // rethrown unchecked as IllegalStateException.
            dataTypeFactory = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException("Exception while obtaining DatatypeFactory instance", e);
        }
        
        GregorianCalendar gregorianCalendar =
                new GregorianCalendar();
        
        // The calendar is built in the default time zone and then set to the date's epoch
        // milliseconds, so the XML value carries that zone's offset while keeping the same
        // instant.
        gregorianCalendar.setTimeInMillis(date.getTime());
        
        XMLGregorianCalendar xmlGregorianCalendar  =
                dataTypeFactory.newXMLGregorianCalendar(gregorianCalendar);
        
        return xmlGregorianCalendar;
    }
    
    public static Date asDate(XMLGregorianCalendar xmlGregorianCalendar) {
        if (xmlGregorianCalendar == null) {
            return null;
        }
        
        // The conversion goes through a GregorianCalendar built from the XML fields, and getTime
        // reads the instant from that calendar.
        return xmlGregorianCalendar.toGregorianCalendar().getTime();
    }
}
