/*
 * Checks the JAXB forms of statements and report data: reading a statement document, writing a
 * statement and an ORTReportData tree, and the date, amount and currency adapters. Written
 * documents are parsed to DOM and queried with XPath, so the checks rest on element names and
 * text, not on layout. Amounts are written with a comma and two decimals, which depends on the
 * locale the build sets, and dates as dd/MM/yyyy.
 */
package be.wellalix.ibs6.ort.model.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import be.wellalix.ibs6.ort.model.AccountRepresentation;
import be.wellalix.ibs6.ort.model.BankAccount;
import be.wellalix.ibs6.ort.model.Statement;
import be.wellalix.ibs6.ort.model.Transaction;
import be.wellalix.ibs6.ort.model.pojo.AccountWithStatement;
import be.wellalix.ibs6.ort.model.pojo.Accounts;
import be.wellalix.ibs6.ort.model.pojo.AccountsWithStatements;
import be.wellalix.ibs6.ort.model.pojo.ORTReportData;
import be.wellalix.ibs6.ort.model.pojo.TransactionForXML;
import be.wellalix.ibs6.ort.model.pojo.TransactionsForXML;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.Date;
import java.util.TimeZone;

import javax.xml.bind.JAXBContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/** The XML forms, written and read; run with user.language=en and user.country=BE, as the build sets them. */
public class XmlBindingTest {

	/**
	 * Parses with the default time zone and locale, giving the expected values for dates read and
	 * written.
	 */
	private static Date local(String pattern, String text) throws Exception {
		return new SimpleDateFormat(pattern).parse(text);
	}

	/**
	 * Builds a new context for the object's own class on each call.
	 */
	private static String write(Object object) throws Exception {
		StringWriter writer = new StringWriter();
		JAXBContext.newInstance(object.getClass()).createMarshaller().marshal(object, writer);
		return writer.toString();
	}

	/**
	 * One XPath is shared by all tests. evaluate returns the text of the first node matched, or an
	 * empty string when there is none.
	 */
	private static XPath xpath = XPathFactory.newInstance().newXPath();

	private static Document parse(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}

	private static Statement read(String xml) throws Exception {
		return (Statement) JAXBContext.newInstance(Statement.class).createUnmarshaller().unmarshal(new StringReader(xml));
	}

	@Test
	public void readsAStatementDocumentWithItsTransactions() throws Exception {
		// Three date forms are read: dd-MM-yyyy, yyyy-MM-dd and dd/MM/yyyy. Amounts may use a
		// comma or a point as the decimal separator.
		Statement statement = read("<statement><stNumber> </stNumber>"
				+ "<stOpeningBalanceDate>01-01-2026</stOpeningBalanceDate><stOpeningBalance>1234,5</stOpeningBalance>"
				+ "<stClosingBalanceDate>2026-01-31</stClosingBalanceDate><stClosingBalance>1000.25</stClosingBalance>"
				+ "<stCurrency>EUR</stCurrency><stTransaction>"
				+ "<transaction><sequenceNumber>1</sequenceNumber><entryDate>15/01/2026</entryDate><amount>-20,50</amount>"
				+ "<counterPartName>ACME</counterPartName><transactionTypeCode>02</transactionTypeCode></transaction>"
				+ "<transaction><sequenceNumber>2</sequenceNumber><amount>5</amount></transaction>"
				+ "</stTransaction></statement>");

		// A number made only of spaces is read as an empty string.
		assertEquals("", statement.getNumber());
		assertEquals(local("dd/MM/yyyy", "01/01/2026"), statement.getOpeningBalanceDate());
		assertEquals(local("dd/MM/yyyy", "31/01/2026"), statement.getClosingBalanceDate());
		// 1234,5 becomes 1234.5 with its scale of one kept, and -20,50 becomes -20.50; BigDecimal
		// equals would fail on a different scale.
		assertEquals(new BigDecimal("1234.5"), statement.getOpeningBalance());
		assertEquals(new BigDecimal("1000.25"), statement.getClosingBalance());
		assertEquals("EUR", statement.getCurrency());
		assertEquals(2, statement.getTransactions().size());
		Transaction first = statement.getTransactions().get(0);
		assertEquals(local("dd/MM/yyyy", "15/01/2026"), first.getEntryDate());
		assertEquals(new BigDecimal("-20.50"), first.getAmount());
		assertEquals("ACME", first.getCounterPartName());
		assertEquals("02", first.getTransactionTypeCode());
		// Reading leaves the transaction's statement unset.
		assertNull(first.getStatement());
		assertEquals(2, statement.getTransactions().get(1).getSequenceNumber());

		// A date read and written again in another time zone keeps its day. The default zone is
		// put back in finally because it is global to the JVM and other tests depend on it.
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			DateAdapter adapter = new DateAdapter();
			assertEquals("31/01/2026", adapter.marshal(adapter.unmarshal("2026-01-31")));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	/**
	 * A dotted date matches none of the accepted forms and throws ParseException.
	 */
	@Test(expected = ParseException.class)
	public void dateAdapterRefusesADateInNoKnownForm() throws Exception {
		new DateAdapter().unmarshal("31.01.2026");
	}

	@Test
	public void writesAStatementWithDatesAndLocaleAmounts() throws Exception {
		Statement statement = new Statement();
		statement.setNumber("7");
		statement.setClosingBalanceDate(new SimpleDateFormat("dd/MM/yyyy").parse("31/01/2026"));
		statement.setClosingBalance(new BigDecimal("1234.5"));
		statement.setBankAccount(new BankAccount());
		statement.setTransactions(new ArrayList<Transaction>());
		Transaction transaction = new Transaction();
		transaction.setAmount(new BigDecimal("-20"));
		transaction.setMessage("rent");
		statement.addTransaction(transaction);

		Document document = parse(write(statement));
		assertEquals("7", xpath.evaluate("/statement/stNumber", document));
		assertEquals("31/01/2026", xpath.evaluate("/statement/stClosingBalanceDate", document));
		// 1234.5 is written as 1234,50 and -20 as -20,00, and reading 1234,50 back keeps the scale
		// of two.
		assertEquals("1234,50", xpath.evaluate("/statement/stClosingBalance", document));
		assertEquals(new BigDecimal("1234.50"), new BigDecimalAdapter().unmarshal(xpath.evaluate("/statement/stClosingBalance", document)));
		assertEquals("-20,00", xpath.evaluate("/statement/stTransaction/transaction/amount", document));
		assertEquals("rent", xpath.evaluate("/statement/stTransaction/transaction/message", document));
		// The printed flag, the bank account and the transaction's link back to its statement are
		// left out of the XML, so the count is 0.
		assertEquals("0", xpath.evaluate("count(//printed | //bankAccount | //statement/statement)", document));
	}

	@Test
	public void writesReportDataWithAccountsStatementsAndTransactionLines() throws Exception {
		BankAccount account = new BankAccount();
		account.setAlias("Main");
		account.setCurrency("EUR");
		// Representations are written in the order added, so the second one written is the
		// national form.
		account.getAccountRepresentations().add(new AccountRepresentation("BE68539007547034"));
		account.getAccountRepresentations().add(new AccountRepresentation("539-0075470-34"));
		Accounts accounts = new Accounts();
		accounts.getBankAccount().add(account);

		AccountWithStatement withStatement = new AccountWithStatement();
		withStatement.setBankAccount("BE68539007547034");
		// ibs6Id is written under the element bankAccountId.
		withStatement.setIbs6Id(42L);
		Statement statement = new Statement();
		statement.setNumber("3");
		withStatement.addStatement(statement);
		AccountsWithStatements accountsWithStatements = new AccountsWithStatements();
		accountsWithStatements.setAccountWithStatements(Arrays.asList(withStatement));

		TransactionForXML line = new TransactionForXML();
		line.setSequenceNumber(4);
		line.setAmount(new BigDecimal("12.3"));
		line.setValueDate(new SimpleDateFormat("dd/MM/yyyy").parse("02/02/2026"));
		line.setStatementNumber("3");
		TransactionsForXML lines = new TransactionsForXML();
		lines.setTransactions(Arrays.asList(line));

		ORTReportData data = new ORTReportData();
		data.setAccounts(accounts);
		data.setAccountsWithStatements(accountsWithStatements);
		data.setTransactions(lines);

		Document document = parse(write(data));
		assertEquals("Main", xpath.evaluate("/ORTReportData/accounts/bankAccountInfo/alias", document));
		assertEquals("EUR", xpath.evaluate("/ORTReportData/accounts/bankAccountInfo/currency", document));
		assertEquals("2", xpath.evaluate("count(/ORTReportData/accounts/bankAccountInfo/accountRepresentation)", document));
		assertEquals("539-0075470-34", xpath.evaluate("/ORTReportData/accounts/bankAccountInfo/accountRepresentation[2]", document));
		String withStatementPath = "/ORTReportData/accountsWithStatements/accountWithStatement/";
		assertEquals("42", xpath.evaluate(withStatementPath + "bankAccountId", document));
		assertEquals("3", xpath.evaluate(withStatementPath + "statements/statement/stNumber", document));
		// 12.3 is written as 12,30, in the same two-decimal comma form as in statements.
		assertEquals("12,30", xpath.evaluate("/ORTReportData/transactions/transaction/amount", document));
		assertEquals("02/02/2026", xpath.evaluate("/ORTReportData/transactions/transaction/valueDate", document));
		assertEquals("4", xpath.evaluate("/ORTReportData/transactions/transaction/sequenceNumber", document));
		// Serialises the whole tree; any member that is not Serializable would throw
		// NotSerializableException and fail the test.
		new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(data);
	}

	@Test
	public void currencyAdapterTurnsACurrencyIntoItsCodeAndBack() throws Exception {
		CurrencyAdapter adapter = new CurrencyAdapter();
		// Currencies map to their ISO 4217 codes and back, and an unknown code throws
		// IllegalArgumentException.
		assertEquals("EUR", adapter.marshal(Currency.getInstance("EUR")));
		assertEquals(Currency.getInstance("USD"), adapter.unmarshal("USD"));
		try {
			adapter.unmarshal("XYZW");
			fail("unknown code accepted");
		} catch (IllegalArgumentException expected) {
		}
	}
}
