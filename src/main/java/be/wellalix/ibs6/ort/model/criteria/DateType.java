/*
 * Lists the kinds of date a criterion can carry and turns a relative-date string into one of them,
 * chosen by its first letters and its last letter.
 */
package be.wellalix.ibs6.ort.model.criteria;

import org.apache.commons.lang.StringUtils;

public enum DateType {

	TODAY, EM, BM, // boundaries
	CALENDAR_DATE, WORKING_DATE, CALENDAR_MONTH, EM_CALENDAR_DATE, EM_WORKING_DATE, EM_CALENDAR_MONTH, BM_CALENDAR_DATE, BM_WORKING_DATE, BM_CALENDAR_MONTH,

	// Other
	DD_MM_YYYY;

	public static DateType checkRelativeDateType(String relativeDate) {
		if (StringUtils.isBlank(relativeDate)) {
			throw new IllegalArgumentException("The RelativeDateType string can not be blank.");
		}
		relativeDate = relativeDate.toLowerCase();
		// Any non-blank text not starting with t, em or bm falls back to this; the three boundary
		// values are never returned here.
		DateType dateType = DateType.DD_MM_YYYY;
		// Case is ignored, so "EM-2D" becomes "em-2d", matches em, ends in d and gives
		// EM_CALENDAR_DATE; "t+3" ends in neither d nor m and gives WORKING_DATE.
		if (relativeDate.startsWith("t")) {
			if (relativeDate.endsWith("d")) {
				dateType = DateType.CALENDAR_DATE;
			} else if (relativeDate.endsWith("m")) {
				dateType = DateType.CALENDAR_MONTH;
			} else {
				dateType = DateType.WORKING_DATE;
			}
		} else if (relativeDate.startsWith("em")) {
			if (relativeDate.endsWith("d")) {
				dateType = DateType.EM_CALENDAR_DATE;
			} else if (relativeDate.endsWith("m")) {
				dateType = DateType.EM_CALENDAR_MONTH;
			} else {
				dateType = DateType.EM_WORKING_DATE;
			}
		} else if (relativeDate.startsWith("bm")) {
			if (relativeDate.endsWith("d")) {
				dateType = DateType.BM_CALENDAR_DATE;
			} else if (relativeDate.endsWith("m")) {
				dateType = DateType.BM_CALENDAR_MONTH;
			} else {
				dateType = DateType.BM_WORKING_DATE;
			}
		}
		return dateType;
	}
}
