package org.ixretia.uddi.client.struct;

import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Map;

import org.idoox.util.WrappedException;
import org.idoox.xml.TokenWriter;
import org.idoox.xml.Tokenizer;
import org.ixretia.uddi.InvalidParameterErrorCodes;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.ResourceBundle;
import org.ixretia.uddi.client.base.UDDIObject;
import org.ixretia.uddi.client.serialization.ErrorReportDeserializer;
import org.ixretia.uddi.client.serialization.ErrorReportSerializer;
import org.ixretia.uddi.client.util.Helper;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p> Implementation of a structure representing UDDI generic structure &lt;errorReport&gt;. </p><p> Errors during the operation of a successfully transmitted API call are returned
 * as &lt;errorReport&gt; elements. If the UDDI server detects an error at the XML level, an &lt;errorReport&gt;
 * is returned as the body of a SOAP 1.1 fault record. All pieces of information about an error
 * are identified by associated error codes, either in attributes or values. Human-readable
 * error strings are also returned. However, it is most important to note that all error processing
 * should use the error codes, not the error strings.</p>
 *
 */
public class ErrorReport extends UDDIObject implements Cloneable, Serializable {
    /**
     * The fault deserializer reads this id as the name of the exception class to create.
     */
    protected String id;
    protected int errorCode;
    protected String value;

    public ErrorReport() {
        super();
    }

    /**
     * This goes through setValue, so a null value throws InvalidParameterException.
     */
    public ErrorReport(int pErrorCode, String pValue) throws InvalidParameterException {
        super();
        setErrorCode(pErrorCode);
        setValue(pValue);
    }
    
    /**
     * The same null check applies to the value here; the id may be null.
     */
    public ErrorReport(int pErrorCode, String pValue, String pId) throws InvalidParameterException {
        super();
        setErrorCode(pErrorCode);
        setValue(pValue);
        setId(pId);
    }

    public String getId() {
        return id;
    }

    /**
     * <p>Optional attribute. Identifier of the error; the fault deserializer uses it as
     * the name of the exception class to create.</p>
     *
     * @param pId  String [0..1]
     */
    public void setId(String pId) {
        id = pId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * <p>Required attribute. Code of the error.</p>
     *
     * @param pErrorCode  int
     */
    public void setErrorCode(int pErrorCode) {
        errorCode = pErrorCode;
    }

    public String getValue() {
        return value;
    }

    /**
     * <p>Required element. Human-readable explanation of the error.</p>
     *
     * @param pValue  String
     */
    public void setValue(String pValue) throws InvalidParameterException {
        // A null value is refused here, so only the no-argument constructor can leave value unset.
        if (pValue == null) {
            throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "ErrorReport.value"));
        }
        
        value = pValue;
    }

    /**
     * <p>Serializes this object into its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "errorReport". </p>
     */
    public String toXML() {
        return Helper.serialize(this, "http://ixretia.com/uddi/uddiclient-core/5.0", "errorReport", ErrorReportSerializer.getInstance());
    }

    /**
     * <p>Serializes this object into its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "errorReport" and put that into the supplied StringBuffer. </p>
     */
    public void toXML(StringBuffer sb) {
        Helper.serialize(this, "http://ixretia.com/uddi/uddiclient-core/5.0", "errorReport", ErrorReportSerializer.getInstance(), sb);
    }

    /**
     * <p>Serializes this object into its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "errorReport". Into the supplied tree will be inserted root element
     * of serialized XML representation. </p>
     */
    public Element toXML(Document tree) {
        return Helper.serialize(this, "http://ixretia.com/uddi/uddiclient-core/5.0", "errorReport", ErrorReportSerializer.getInstance(), tree);
    }

    /**
     * <p>Serializes this object into its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "errorReport" and put that into the supplied writer. </p>
     */
    public void toXML(Writer writer) {
        Helper.serialize(this, "http://ixretia.com/uddi/uddiclient-core/5.0", "errorReport", ErrorReportSerializer.getInstance(), writer);
    }

    /**
     * <p>Serializes this object into its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "errorReport" and put that into the supplied writer. </p>
     */
    public void toXML(TokenWriter writer) {
        Helper.serialize(this, "http://ixretia.com/uddi/uddiclient-core/5.0", "errorReport", ErrorReportSerializer.getInstance(), writer);
    }

    /**
     * <p>Serializes this object into its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "errorReport" and put that into the supplied writer. </p>
     */
    public void toXML(TokenWriter writer, Map mapping) {
        Helper.serialize(this, "http://ixretia.com/uddi/uddiclient-core/5.0", "errorReport", ErrorReportSerializer.getInstance(), writer, mapping);
    }

    /**
     * <p>Deserializes object from its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "errorReport". </p>
     */
    public static ErrorReport fromXML(String data) throws InvalidParameterException, WrappedException {
        return (ErrorReport) Helper.deserialize("http://ixretia.com/uddi/uddiclient-core/5.0", "errorReport", ErrorReportDeserializer.getInstance(), data);
    }

    /**
     * <p>Deserializes object from its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "errorReport". </p>
     */
    public static ErrorReport fromXML(Element element) throws InvalidParameterException, WrappedException {
        return (ErrorReport) Helper.deserialize("http://ixretia.com/uddi/uddiclient-core/5.0", "errorReport", ErrorReportDeserializer.getInstance(), element);
    }

    /**
     * <p>Deserializes object from its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "errorReport". </p>
     */
    public static ErrorReport fromXML(Reader reader) throws InvalidParameterException, WrappedException {
        return (ErrorReport) Helper.deserialize("http://ixretia.com/uddi/uddiclient-core/5.0", "errorReport", ErrorReportDeserializer.getInstance(), reader);
    }

    /**
     * <p>Deserializes object from its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "errorReport". </p>
     */
    public static ErrorReport fromXML(Tokenizer tokenizer) throws InvalidParameterException, WrappedException {
        return (ErrorReport) Helper.deserialize("http://ixretia.com/uddi/uddiclient-core/5.0", "errorReport", ErrorReportDeserializer.getInstance(), tokenizer);
    }

    /**
     * <p>Deserializes object from its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "errorReport". </p>
     */
    public static ErrorReport fromXML(Tokenizer tokenizer, Map mapping) throws InvalidParameterException, WrappedException {
        return (ErrorReport) Helper.deserialize("http://ixretia.com/uddi/uddiclient-core/5.0", "errorReport", ErrorReportDeserializer.getInstance(), tokenizer, mapping);
    }

    /**
     * This repeats the null check on value for objects built with the no-argument constructor or
     * by deserialization.
     */
    public void check() throws InvalidParameterException {
        super.check();
        if (value == null) {
            throw new InvalidParameterException(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, ResourceBundle.getString("EXC_IsNull_P1", "ErrorReport.value"));
        }
    }

    /**
     * This always returns false, since every branch sets changed to false.
     */
    public boolean normalize() {
        boolean changed = true;
        if (id != null) {
            changed = false;
        }

        changed = false;
        if (value != null) {
            changed = false;
        }

        return changed;
    }

    /**
     * The clone is shallow, which is enough because every field is a String or an int.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Two reports are equal when id, errorCode and value are all equal, with null ids or values
     * matching only null.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof ErrorReport)) {
            return false;
        }

        ErrorReport that = (ErrorReport) object;

        if (id != null ? !id.equals(that.id) : that.id != null) {
            return false;
        }
        if (errorCode != that.errorCode) {
            return false;
        }
        if (value != null ? !value.equals(that.value) : that.value != null) {
            return false;
        }
        return true;
    }

    /**
     * The state inherited from the superclass hash is mixed in, then each field with multiplier
     * 29, the same fields equals compares.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 29 * result + (id != null ? id.hashCode() : 0);
        result = 29 * result + errorCode;
        result = 29 * result + (value != null ? value.hashCode() : 0);
        return result;
    }
}
