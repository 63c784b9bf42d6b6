package org.idoox.wasp.serialization.xsdbuiltin;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * A value of xsd:dateTime.
 */
public class DateTime {

    private XMLGregorianCalendar calendar;

    /**
     * @param date instant, written in UTC
     */
    public DateTime(Date date) {
        GregorianCalendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.setTime(date);
        calendar = factory().newXMLGregorianCalendar(utc);
    }

    /**
     * @param lexical xsd:dateTime text
     * @exception IllegalArgumentException the text is not an xsd:dateTime
     */
    public DateTime(String lexical) {
        calendar = factory().newXMLGregorianCalendar(lexical.trim());
        if (calendar.getXMLSchemaType() != javax.xml.datatype.DatatypeConstants.DATETIME) {
            throw new IllegalArgumentException("Not an xsd:dateTime: " + lexical);
        }
    }

    /**
     * @return the instant; without a time zone the local one is assumed
     */
    public Date toJavaUtilDate() {
        return calendar.toGregorianCalendar().getTime();
    }

    /**
     * @return xsd:dateTime text
     */
    public String toString() {
        return calendar.toXMLFormat();
    }

    static DatatypeFactory factory() {
        try {
            return DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException exception) {
            throw new IllegalStateException(exception.getMessage());
        }
    }
}
