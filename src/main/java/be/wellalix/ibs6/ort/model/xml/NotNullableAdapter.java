package be.wellalix.ibs6.ort.model.xml;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.apache.commons.lang.StringUtils;

/**
 * Used to prevent creation of null Strings.
 * A blank or missing value is unmarshalled as a String field with value
 * "". 
 *
 */
public class NotNullableAdapter extends XmlAdapter<String, String>{

    @Override
    public String marshal(final String value) throws Exception {
        return value;
    }

    /**
     * Null, empty and whitespace-only values become "". Anything else, including surrounding
     * spaces, is returned unchanged.
     */
    @Override
    public String unmarshal(String value) throws Exception {
        if (StringUtils.isBlank(value)){
            value = "";
        }
        return value;
    }

}
