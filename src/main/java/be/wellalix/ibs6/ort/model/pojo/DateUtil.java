/*
 * Formats a date as text using a pattern the caller gives, such as the dd/MM/yyyy constant.
 */
package be.wellalix.ibs6.ort.model.pojo;

import java.io.Serializable;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil implements Serializable {

	private static final long serialVersionUID = -2950714111236104165L;

	/** Date format: dd/MM/yyyy */
	public static final String DDMMYYYY = "dd/MM/yyyy";

	/**
	 * Builds a new formatter on each call rather than sharing one instance.
	 */
	public static String getFormattedStringDate(final String dateFormat, final Date dateToFormat) {
		Format formatter = new SimpleDateFormat(dateFormat);
		return formatter.format(dateToFormat);
	}
}
