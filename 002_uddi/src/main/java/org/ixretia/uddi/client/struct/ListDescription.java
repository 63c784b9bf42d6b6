package org.ixretia.uddi.client.struct;

import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Map;

import org.idoox.util.WrappedException;
import org.idoox.xml.TokenWriter;
import org.idoox.xml.Tokenizer;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.base.UDDIObject;
import org.ixretia.uddi.client.serialization.ListDescriptionDeserializer;
import org.ixretia.uddi.client.serialization.ListDescriptionSerializer;
import org.ixretia.uddi.client.util.Helper;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p> Implementation of a structure representing UDDI generic structure &lt;listDescription&gt;. </p><p>The &lt;listDescription&gt; element is used for describing the
 * number of Candidates returned in a request, and a value in which the listHead may be used in a similar request
 * to resume the list.</p>
 *
 */
public class ListDescription extends UDDIObject implements Cloneable, Serializable {
    /**
     * The three counts are plain ints with no range check, so negative values are kept and
     * serialized as they stand.
     */
    protected int includeCount;
    protected int actualCount;
    protected int listHead;

    public ListDescription() {
        super();
    }

    /**
     * None of these setters validate, so this constructor never throws, although it declares the
     * exception.
     */
    public ListDescription(int pIncludeCount, int pActualCount, int pListHead) throws InvalidParameterException {
        super();
        setIncludeCount(pIncludeCount);
        setActualCount(pActualCount);
        setListHead(pListHead);
    }

    public int getIncludeCount() {
        return includeCount;
    }

    /**
     * <p>Required attribute. Maximum number of Candidates that could be returned from the
     * Inquiry API operation as requested via the maxRows argument.</p>
     *
     * @param pIncludeCount  int
     */
    public void setIncludeCount(int pIncludeCount) {
        includeCount = pIncludeCount;
    }

    public int getActualCount() {
        return actualCount;
    }

    /**
     * <p>Required attribute. Actual number of Candidates returned from a call to a inquiry
     * API operation call such as find_xx.</p>
     *
     * @param pActualCount  int
     */
    public void setActualCount(int pActualCount) {
        actualCount = pActualCount;
    }

    public int getListHead() {
        return listHead;
    }

    /**
     * <p>Required attribute. Position in a result set that represents the beginning of
     * a new query.</p>
     *
     * @param pListHead  int
     */
    public void setListHead(int pListHead) {
        listHead = pListHead;
    }

    /**
     * <p>Serializes this object into its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "listDescription". </p>
     */
    public String toXML() {
        return Helper.serialize(this, "http://ixretia.com/uddi/uddiclient-core/5.0", "listDescription", ListDescriptionSerializer.getInstance());
    }

    /**
     * <p>Serializes this object into its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "listDescription" and put that into the supplied StringBuffer. </p>
     */
    public void toXML(StringBuffer sb) {
        Helper.serialize(this, "http://ixretia.com/uddi/uddiclient-core/5.0", "listDescription", ListDescriptionSerializer.getInstance(), sb);
    }

    /**
     * <p>Serializes this object into its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "listDescription". Into the supplied tree will be inserted root element
     * of serialized XML representation. </p>
     */
    public Element toXML(Document tree) {
        return Helper.serialize(this, "http://ixretia.com/uddi/uddiclient-core/5.0", "listDescription", ListDescriptionSerializer.getInstance(), tree);
    }

    /**
     * <p>Serializes this object into its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "listDescription" and put that into the supplied writer. </p>
     */
    public void toXML(Writer writer) {
        Helper.serialize(this, "http://ixretia.com/uddi/uddiclient-core/5.0", "listDescription", ListDescriptionSerializer.getInstance(), writer);
    }

    /**
     * <p>Serializes this object into its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "listDescription" and put that into the supplied writer. </p>
     */
    public void toXML(TokenWriter writer) {
        Helper.serialize(this, "http://ixretia.com/uddi/uddiclient-core/5.0", "listDescription", ListDescriptionSerializer.getInstance(), writer);
    }

    /**
     * <p>Serializes this object into its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "listDescription" and put that into the supplied writer. </p>
     */
    public void toXML(TokenWriter writer, Map mapping) {
        Helper.serialize(this, "http://ixretia.com/uddi/uddiclient-core/5.0", "listDescription", ListDescriptionSerializer.getInstance(), writer, mapping);
    }

    /**
     * <p>Deserializes object from its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "listDescription". </p>
     */
    public static ListDescription fromXML(String data) throws InvalidParameterException, WrappedException {
        return (ListDescription) Helper.deserialize("http://ixretia.com/uddi/uddiclient-core/5.0", "listDescription", ListDescriptionDeserializer.getInstance(), data);
    }

    /**
     * <p>Deserializes object from its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "listDescription". </p>
     */
    public static ListDescription fromXML(Element element) throws InvalidParameterException, WrappedException {
        return (ListDescription) Helper.deserialize("http://ixretia.com/uddi/uddiclient-core/5.0", "listDescription", ListDescriptionDeserializer.getInstance(), element);
    }

    /**
     * <p>Deserializes object from its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "listDescription". </p>
     */
    public static ListDescription fromXML(Reader reader) throws InvalidParameterException, WrappedException {
        return (ListDescription) Helper.deserialize("http://ixretia.com/uddi/uddiclient-core/5.0", "listDescription", ListDescriptionDeserializer.getInstance(), reader);
    }

    /**
     * <p>Deserializes object from its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "listDescription". </p>
     */
    public static ListDescription fromXML(Tokenizer tokenizer) throws InvalidParameterException, WrappedException {
        return (ListDescription) Helper.deserialize("http://ixretia.com/uddi/uddiclient-core/5.0", "listDescription", ListDescriptionDeserializer.getInstance(), tokenizer);
    }

    /**
     * <p>Deserializes object from its XML representation using namespace "http://ixretia.com/uddi/uddiclient-core/5.0" and
     * localName "listDescription". </p>
     */
    public static ListDescription fromXML(Tokenizer tokenizer, Map mapping) throws InvalidParameterException, WrappedException {
        return (ListDescription) Helper.deserialize("http://ixretia.com/uddi/uddiclient-core/5.0", "listDescription", ListDescriptionDeserializer.getInstance(), tokenizer, mapping);
    }

    /**
     * Adds no checks of its own, since int fields cannot be missing.
     */
    public void check() throws InvalidParameterException {
        super.check();
    }

    /**
     * This always returns false, since there is nothing to normalize in three ints.
     */
    public boolean normalize() {
        boolean changed = true;
        changed = false;
        changed = false;
        changed = false;
        return changed;
    }

    /**
     * The clone is shallow, which is enough because every field is a primitive.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Equality compares the three counts only, and hashCode below uses the same three fields.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof ListDescription)) {
            return false;
        }

        ListDescription that = (ListDescription) object;

        if (includeCount != that.includeCount) {
            return false;
        }
        if (actualCount != that.actualCount) {
            return false;
        }
        if (listHead != that.listHead) {
            return false;
        }
        return true;
    }

    /**
     * Each count is folded in with multiplier 29; for example, a superclass hash of 0 with counts
     * 1, 2, 3 gives ((0*29+1)*29+2)*29+3 = 902.
     */
    public int hashCode() {
        int result = super.hashCode();
        result = 29 * result + includeCount;
        result = 29 * result + actualCount;
        result = 29 * result + listHead;
        return result;
    }
}
