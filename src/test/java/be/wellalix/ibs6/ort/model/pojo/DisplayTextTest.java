/*
 * Checks the texts that reports and transaction lines give for a display label, and the date
 * formatting of DateUtil.
 */
package be.wellalix.ibs6.ort.model.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import be.wellalix.ibs6.ort.model.Report;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import org.junit.Test;

/** The display texts of reports and transaction lines. */
public class DisplayTextTest {

	@Test
	public void reportGivesNameDescriptionAndDateByLabel() throws Exception {
		Report report = new Report();
		report.setName("Monthly");
		report.setLastModified(new SimpleDateFormat("dd/MM/yyyy").parse("15/01/2026"));
		// Surrounding spaces in a label are ignored but case is not, so "report name" gives an
		// empty string, and a missing description comes back null.
		assertEquals("Monthly", report.getText(" Report Name "));
		assertNull(report.getText("Report Description"));
		// The empty label gives the last modified date, formatted with the year first.
		assertTrue(report.getText("").startsWith("2026-01-15"));
		assertEquals("", report.getText("report name"));
	}

	@Test
	public void transactionLineGivesDatesAmountAndDescriptionByLabel() throws Exception {
		SimpleDateFormat format = new SimpleDateFormat(DateUtil.DDMMYYYY);
		TransactionForXML line = new TransactionForXML();
		line.setEntryDate(format.parse("01/02/2026"));
		line.setValueDate(format.parse("03/02/2026"));
		line.setAmount(new BigDecimal("-12.50"));
		line.setDescription("rent");
		// Dates use DateUtil.DDMMYYYY and the amount is its plain string with its scale kept. An
		// unknown label gives an empty string, and a missing amount gives the text null.
		assertEquals("01/02/2026", line.getText("Book Date"));
		assertEquals("03/02/2026", line.getText("Value Date"));
		assertEquals("-12.50", line.getText("Amount"));
		assertEquals("rent", line.getText("Description"));
		assertEquals("", line.getText("Message"));
		assertEquals("null", new TransactionForXML().getText("Amount"));
	}

	@Test
	public void dateUtilFormatsWithTheGivenPattern() throws Exception {
		assertEquals("2026-02-01", DateUtil.getFormattedStringDate("yyyy-MM-dd",
				new SimpleDateFormat(DateUtil.DDMMYYYY).parse("01/02/2026")));
	}
}
