package be.wellalix.ibs6.ort.model.xml;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import org.apache.commons.lang.StringUtils;

public class DateAdapter extends XmlAdapter<String, Date> {

    DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
    DateFormat dtf = new SimpleDateFormat("dd-MM-yyyy");
    DateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
    TimeZone timeZone;

    /**
     * The pattern is chosen by the first dash: at index 4 yyyy-MM-dd, at index 2 dd-MM-yyyy,
     * otherwise dd/MM/yyyy. Parsing uses the default time zone, as marshal does, so a date reads
     * and writes as the same day. Blank input gives null. Parse errors are printed and rethrown.
     */
    @Override
    public Date unmarshal(final String date) throws Exception {
        if (StringUtils.isBlank(date)) {
            return null;
        }
        timeZone = TimeZone.getDefault();
        df.setTimeZone(timeZone);
        dtf.setTimeZone(timeZone);
        dt.setTimeZone(timeZone);
        try {
            if (date != null) {
                if (date.contains("-") && date.indexOf("-") == 4) {
                    return dt.parse(date);
                } else if (date.contains("-") && date.indexOf("-") == 2) {
                    return dtf.parse(date);
                }
            }
            return df.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * Always writes dd/MM/yyyy in the default time zone; null becomes an empty string.
     */
    @Override
    public String marshal(final Date date) throws Exception {
        timeZone = TimeZone.getDefault();
        df.setTimeZone(timeZone);
        dtf.setTimeZone(timeZone);
        dt.setTimeZone(timeZone);
        if (date == null) {
            return "";
        }
        return df.format(date);
    }
}
