/*
 * Saves six transactions on two statements before each test, then checks that each kind of
 * criterion, turned into a JPQL where clause, selects exactly the expected ones. The helpers build
 * criteria with the AND operator. select joins their clauses the way a caller would, numbers the ?
 * placeholders, binds the parameters in the same order and returns the sorted references. All
 * dates are counted from the current day, so the expected sets hold on whatever day the tests run.
 */
package be.wellalix.ibs6.ort.model.criteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import be.wellalix.ibs6.ort.model.BankAccount;
import be.wellalix.ibs6.ort.model.PersistenceTestBase;
import be.wellalix.ibs6.ort.model.Statement;
import be.wellalix.ibs6.ort.model.Transaction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.persistence.TypedQuery;

import org.junit.Before;
import org.junit.Test;

/**
 * Each criterion's clause, run as a caller runs it, selects the right saved rows.
 */
public class CriteriaQueryTest extends PersistenceTestBase {

	/**
	 * Returns a new calendar for the current day at midnight in the default time zone, so dates
	 * compared with stored ones are not thrown off by the time of day. CriterionTest imports it as
	 * well.
	 */
	static Calendar today() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	/**
	 * Moves today's midnight by amount units of the given Calendar field, crossing month ends as
	 * Calendar rolls them; day(Calendar.DAY_OF_MONTH, -40) gives the midnight forty days back.
	 */
	static Date day(int field, int amount) {
		Calendar calendar = today();
		calendar.add(field, amount);
		return calendar.getTime();
	}

	/**
	 * Gives the first or the last day of the current month at midnight. getActualMaximum picks 28,
	 * 29, 30 or 31 for the month in hand, so in a leap-year February the last day is the 29th.
	 */
	static Date dayOfMonth(boolean last) {
		Calendar calendar = today();
		calendar.set(Calendar.DAY_OF_MONTH, last ? calendar.getActualMaximum(Calendar.DAY_OF_MONTH) : 1);
		return calendar.getTime();
	}

	/**
	 * These are fixed when the class loads and are shared by the saved statements and the expected
	 * results. Forty days back always lies before the end of the previous month, which is at most
	 * 31 days back; the relative date test relies on this.
	 */
	private static final Date TODAY = day(Calendar.DAY_OF_MONTH, 0);
	private static final Date FORTY_DAYS_AGO = day(Calendar.DAY_OF_MONTH, -40);

	/**
	 * Numbers the new transaction after those already on the statement, so sequence numbers run 1,
	 * 2, 3 within each statement, and fills every field the criteria filter on. A null entryDate
	 * makes the entry date criterion fall back on the statement's book date.
	 */
	private void add(Statement statement, String reference, String amount, String message, String counterpartyAccount,
			String counterpartyName, String type, String code, Date entryDate, Date valueDate) {
		Transaction transaction = transaction(statement.getTransactions().size() + 1, amount);
		transaction.setTransactionReference(reference);
		transaction.setMessage(message);
		transaction.setCounterPartyAccount(counterpartyAccount);
		transaction.setCounterPartName(counterpartyName);
		transaction.setTransactionType(type);
		transaction.setTransactionTypeCode(code);
		transaction.setEntryDate(entryDate);
		transaction.setValueDate(valueDate);
		statement.addTransaction(transaction);
	}

	/**
	 * The current statement, booked today, holds T1 to T3, with value dates today, the first and
	 * the last day of the month. The old statement, booked forty days ago, holds T4 to T6.
	 * Messages, names and codes mix case, spaces, % and _, so the string tests can tell a literal
	 * from a wildcard and a case-sensitive match from one that ignores case. T3 and T5 have no
	 * entry date.
	 */
	@Before
	public void saveTransactions() {
		Statement current = statement(bankAccount("EUR", false), "1", TODAY);
		add(current, "T1", "100", "Rent January", "BE68539007547034", "Landlord", "Transfer", "01", TODAY, TODAY);
		add(current, "T2", "-20.50", "rent 50%", "BE48001123456727", "ACME shop", "Card", "02", day(Calendar.DAY_OF_MONTH, -1), dayOfMonth(false));
		add(current, "T3", "-150", "Groceries_shop", "BE11", "Market", "Card", "02", null, dayOfMonth(true));
		Statement old = statement(bankAccount("EUR", true), "2", FORTY_DAYS_AGO);
		add(old, "T4", "150", "Groceries shop", "BE22", "acme", "Direct_debit", "03", FORTY_DAYS_AGO, FORTY_DAYS_AGO);
		add(old, "T5", "50", "RENTAL car", "BE33", "Rentals", "Transfer", "01", null, FORTY_DAYS_AGO);
		add(old, "T6", "-5", "rent 500", "BE44", "Bank", "Fee", "9_9", FORTY_DAYS_AGO, FORTY_DAYS_AGO);
		persist(current, old);
		reopen();
	}

	/**
	 * Runs the criteria as the caller does: each clause in parentheses, joined by its logical
	 * operator, the ? marks numbered and the parameters bound in order. Returns the references found.
	 */
	private List<String> select(Criterion... criteria) {
		// Each clause is wrapped in parentheses so an OR inside one clause cannot bind with the
		// operator that joins it to the next. The first criterion's own operator is never written,
		// because there is nothing before it to join.
		StringBuilder where = new StringBuilder();
		List<Object> parameters = new ArrayList<Object>();
		for (Criterion criterion : criteria) {
			if (where.length() > 0) {
				where.append(' ').append(criterion.getLogicalOperation()).append(' ');
			}
			where.append('(').append(criterion.getQueryClause()).append(')');
			// Parameters are collected in clause order, which is also the order in which the ?
			// marks appear, so the nth mark gets the nth parameter.
			parameters.addAll(criterion.getParameters());
		}
		// The trailing space matters because split drops trailing empty strings. Without it, a
		// clause ending in ? would lose its last part and the last mark would go unnumbered. For
		// "a = ? AND b = ? " the parts are "a = ", " AND b = " and " ", which become "a = ?1 AND b
		// = ?2 ".
		String[] parts = ("SELECT transaction FROM Transaction transaction JOIN transaction.statement statement"
				+ " JOIN statement.bankAccount bankaccount WHERE " + where + " ").split("\\?");
		StringBuilder jpql = new StringBuilder(parts[0]);
		// Every part after the first was preceded by one ?, so it is prefixed with ?i, giving the
		// positional parameters JPQL expects, numbered from 1.
		for (int i = 1; i < parts.length; i++) {
			jpql.append('?').append(i).append(parts[i]);
		}
		TypedQuery<Transaction> query = em.createQuery(jpql.toString(), Transaction.class);
		// Positional parameters start at 1, while the list starts at 0.
		for (int i = 0; i < parameters.size(); i++) {
			query.setParameter(i + 1, parameters.get(i));
		}
		List<String> references = new ArrayList<String>();
		for (Transaction transaction : query.getResultList()) {
			references.add(transaction.getTransactionReference());
		}
		// The references are sorted because the query has no ORDER BY and the expected references
		// are listed in ascending order.
		Collections.sort(references);
		return references;
	}

	private static void assertFound(List<String> found, String... references) {
		assertEquals(Arrays.asList(references), found);
	}

	/**
	 * Sets the attribute only when one is given, so a criterion with a fixed attribute keeps its
	 * own. Every criterion gets AND, but select writes it only for the second and later ones.
	 */
	private static <T extends Criterion> T with(T criterion, EntityAttribute attribute, ConditionalOperator condition) {
		if (attribute != null) {
			criterion.setEntityAttribute(attribute);
		}
		criterion.setCondition(condition);
		criterion.setLogicalOperation(LogicalOperator.AND);
		return criterion;
	}

	private static StringCriterion string(EntityAttribute attribute, ConditionalOperator condition, String value, boolean caseSensitive) {
		// The counterparty and type attributes get their own subclasses, which search two fields
		// at once; any other attribute gets a plain StringCriterion.
		StringCriterion criterion = with(attribute == EntityAttribute.TRANSACTION_COUNTERPARTY ? new CounterpartyCriterion()
				: attribute == EntityAttribute.TRANSACTION_TYPE ? new TransactionTypeCriterion() : new StringCriterion(),
				attribute, condition);
		criterion.setStringValue(value);
		// Case sensitivity is set only when asked for, since TransactionTypeCriterion throws on
		// setCaseSensitive(true).
		if (caseSensitive) {
			criterion.setCaseSensitive(true);
		}
		return criterion;
	}

	private static StringCriterion message(ConditionalOperator condition, String value) {
		return string(EntityAttribute.TRANSACTION_MESSAGE, condition, value, false);
	}

	private static <T extends NumberCriterion> T number(T criterion, ConditionalOperator condition, String start, String end) {
		with(criterion, EntityAttribute.TRANSACTION_AMOUNT, condition);
		// A null limit stays null: GREATER_THAN and LESS_THAN use one limit, and the debit cases
		// use none at all.
		criterion.setStartNumber(start == null ? null : new BigDecimal(start));
		criterion.setEndNumber(end == null ? null : new BigDecimal(end));
		return criterion;
	}

	@Test
	public void stringCriterionOperatorsIgnoreCaseUnlessAskedTo() {
		// EQUALS ignores case by default, so "rent JANUARY" matches T1's "Rent January".
		assertFound(select(message(ConditionalOperator.EQUALS, "rent JANUARY")), "T1");
		assertFound(select(message(ConditionalOperator.NOT_EQUALS, "rent january")), "T2", "T3", "T4", "T5", "T6");
		// CONTAINS "Rent" without case finds T1, T2 and T6, and also T5's "RENTAL car".
		assertFound(select(message(ConditionalOperator.CONTAINS, "Rent")), "T1", "T2", "T5", "T6");
		assertFound(select(message(ConditionalOperator.NOT_CONTAINS, "rent")), "T3", "T4");
		// Case-sensitive, the all-lower-case text matches nothing. The exact casing finds T1, and
		// "rent" finds only T2 and T6, dropping "Rent" and "RENTAL".
		assertFound(select(string(EntityAttribute.TRANSACTION_MESSAGE, ConditionalOperator.EQUALS, "rent january", true)));
		assertFound(select(string(EntityAttribute.TRANSACTION_MESSAGE, ConditionalOperator.EQUALS, "Rent January", true)), "T1");
		assertFound(select(string(EntityAttribute.TRANSACTION_MESSAGE, ConditionalOperator.CONTAINS, "rent", true)), "T2", "T6");
	}

	@Test
	public void stringCriterionTakesStarAndQuestionMarkAsWildcardsAndPercentAndUnderscoreLiterally() {
		// * stands for any run of characters, so "r*t j" spans "Rent J" in T1. ? stands for
		// exactly one character, so "l c?r" finds "RENTAL car".
		assertFound(select(message(ConditionalOperator.CONTAINS, "r*t j")), "T1");
		assertFound(select(message(ConditionalOperator.CONTAINS, "l c?r")), "T5");
		// % is taken literally: "50%" finds T2 but not T6's "rent 500", which a LIKE wildcard
		// would have matched. A backslash is taken literally too, so 50 followed by a backslash
		// finds nothing.
		assertFound(select(message(ConditionalOperator.CONTAINS, "50%")), "T2");
		assertFound(select(message(ConditionalOperator.CONTAINS, "50\\")));
		// _ is taken literally: "s_s" finds only "Groceries_shop", not T4's "Groceries shop", and
		// the negation returns every other transaction.
		assertFound(select(message(ConditionalOperator.CONTAINS, "s_s")), "T3");
		assertFound(select(message(ConditionalOperator.NOT_CONTAINS, "s_s")), "T1", "T2", "T4", "T5", "T6");
	}

	@Test
	public void counterpartyCriterionMatchesAccountOrNameAndNegatesOnBoth() {
		EntityAttribute counterparty = EntityAttribute.TRANSACTION_COUNTERPARTY;
		// EQUALS compares the whole value, ignoring case. "ACME" finds T4's name "acme" but not
		// T2's "ACME shop", and the next case matches T1 by its account instead of its name.
		assertFound(select(string(counterparty, ConditionalOperator.EQUALS, "ACME", false)), "T4");
		assertFound(select(string(counterparty, ConditionalOperator.EQUALS, "be68539007547034", false)), "T1");
		assertFound(select(string(counterparty, ConditionalOperator.CONTAINS, "acme", false)), "T2", "T4");
		// The negations require both fields to miss: NOT_EQUALS drops only T4, and NOT_CONTAINS
		// drops T2 and T4.
		assertFound(select(string(counterparty, ConditionalOperator.NOT_EQUALS, "acme", false)), "T1", "T2", "T3", "T5", "T6");
		assertFound(select(string(counterparty, ConditionalOperator.NOT_CONTAINS, "acme", false)), "T1", "T3", "T5", "T6");
		// A counterparty criterion throws a RuntimeException for any attribute but its own.
		try {
			new CounterpartyCriterion().setEntityAttribute(EntityAttribute.TRANSACTION_MESSAGE);
			fail("another attribute accepted");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void transactionTypeCriterionMatchesTypeOrCodeAndIsNeverCaseSensitive() {
		EntityAttribute type = EntityAttribute.TRANSACTION_TYPE;
		// The text is matched against the type, ignoring case ("TRANSFER" finds T1 and T5), or
		// against the code ("02" finds T2 and T3).
		assertFound(select(string(type, ConditionalOperator.EQUALS, "TRANSFER", false)), "T1", "T5");
		assertFound(select(string(type, ConditionalOperator.EQUALS, "02", false)), "T2", "T3");
		// _ is literal here too: "9_" finds T6's code "9_9", and "t_d" finds only T4's
		// "Direct_debit".
		assertFound(select(string(type, ConditionalOperator.CONTAINS, "9_", false)), "T6");
		assertFound(select(string(type, ConditionalOperator.CONTAINS, "t_d", false)), "T4");
		assertFound(select(string(type, ConditionalOperator.NOT_EQUALS, "transfer", false)), "T2", "T3", "T4", "T6");
		// NOT_CONTAINS requires both fields to miss. Only T6, with type "Fee" and code "9_9", has
		// no 0 in either field.
		assertFound(select(string(type, ConditionalOperator.NOT_CONTAINS, "0", false)), "T6");
		// Case sensitivity and foreign attributes are both refused with a RuntimeException.
		try {
			new TransactionTypeCriterion().setCaseSensitive(true);
			fail("case-sensitive accepted");
		} catch (RuntimeException expected) {
		}
		try {
			new TransactionTypeCriterion().setEntityAttribute(EntityAttribute.TRANSACTION_MESSAGE);
			fail("another attribute accepted");
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void numberCriterionComparesAmounts() {
		// The amounts are 100, -20.50, -150, 150, 50 and -5. BETWEEN includes both limits, so
		// -20.50 and 100 are found. GREATER_THAN and LESS_THAN are strict, so a limit of 50 leaves
		// out T5 and a limit of -20.50 leaves out T2.
		assertFound(select(number(new NumberCriterion(), ConditionalOperator.BETWEEN, "-20.50", "100")), "T1", "T2", "T5", "T6");
		assertFound(select(number(new NumberCriterion(), ConditionalOperator.GREATER_THAN, "50", null)), "T1", "T4");
		assertFound(select(number(new NumberCriterion(), ConditionalOperator.LESS_THAN, "-20.50", null)), "T3");
		assertFound(select(number(new NumberCriterion(), ConditionalOperator.EQUALS, "50", null)), "T5");
	}

	@Test
	public void amountCriterionComparesAbsoluteAmountsForLimitsOfOneSign() {
		// Limits of one sign compare absolute values. -200 to -100 and 200 to 100 both mean a size
		// from 100 to 200, finding 100, -150 and 150, so the order of the limits does not matter
		// either.
		assertFound(select(number(new AmountCriterion(), ConditionalOperator.BETWEEN, "-200", "-100")), "T1", "T3", "T4");
		assertFound(select(number(new AmountCriterion(), ConditionalOperator.BETWEEN, "200", "100")), "T1", "T3", "T4");
		// Sizes above 100 are 150 and -150. LESS_THAN with only an end of -50 means sizes under
		// 50, so 20.50 and 5 are found but not 50; the end limit is used when the start is null.
		assertFound(select(number(new AmountCriterion(), ConditionalOperator.GREATER_THAN, "100", null)), "T3", "T4");
		assertFound(select(number(new AmountCriterion(), ConditionalOperator.LESS_THAN, null, "-50")), "T2", "T6");
		// Debit keeps only negative amounts, so of T1, T3 and T4 only T3, at -150, remains.
		AmountCriterion debit = number(new AmountCriterion(), ConditionalOperator.BETWEEN, "-200", "-100");
		debit.setDebit(true);
		assertFound(select(debit), "T3");
	}

	@Test
	public void amountCriterionComparesSignedAmountsForLimitsAroundZeroAndDebitAlone() {
		// Limits on both sides of zero compare signed amounts: -30 to 60 finds -20.50, 50 and -5,
		// and "above -30" drops only -150.
		assertFound(select(number(new AmountCriterion(), ConditionalOperator.BETWEEN, "-30", "60")), "T2", "T5", "T6");
		assertFound(select(number(new AmountCriterion(), ConditionalOperator.GREATER_THAN, "-30", null)), "T1", "T2", "T4", "T5", "T6");
		// Debit with no limits at all selects every negative amount.
		AmountCriterion debit = number(new AmountCriterion(), ConditionalOperator.LESS_THAN, null, null);
		debit.setDebit(true);
		assertFound(select(debit), "T2", "T3", "T6");
	}

	@Test
	public void booleanCriterionSelectsPrintedStatements() {
		// The old statement's transactions are expected as printed and the current statement's as
		// not printed.
		BooleanCriterion printed = with(new BooleanCriterion(), EntityAttribute.STATEMENT_PRINTED, ConditionalOperator.EQUALS);
		printed.setBooleanValue(Boolean.TRUE);
		assertFound(select(printed), "T4", "T5", "T6");
		printed.setBooleanValue(Boolean.FALSE);
		assertFound(select(printed), "T1", "T2", "T3");
	}

	@Test
	public void relativeDateCriterionSelectsTheDatesItsExpressionsDenote() {
		// bm to em is the current month with both ends included, so it finds T1 today, T2 on the
		// first day and T3 on the last. "em-1m" is the end of the previous month, and the
		// forty-day-old value dates always lie before it.
		RelativeDateCriterion thisMonth = with(new RelativeDateCriterion(), EntityAttribute.TRANSACTION_VALUEDATE, ConditionalOperator.BETWEEN);
		thisMonth.setStartRelativeDate("bm");
		thisMonth.setEndRelativeDate("em");
		assertFound(select(thisMonth), "T1", "T2", "T3");
		RelativeDateCriterion before = with(new RelativeDateCriterion(), EntityAttribute.TRANSACTION_VALUEDATE, ConditionalOperator.LESS_THAN);
		before.setStartRelativeDate("em-1m");
		assertFound(select(before), "T4", "T5", "T6");
	}

	@Test
	public void entryDateCriterionFallsBackToTheBookDateWithoutEntryDate() {
		// The attribute is left null because this criterion keeps its own. T3 and T5 have no entry
		// date and are judged by their statement's book date: T3 falls between yesterday and today
		// through the current statement, and T5 falls before yesterday through the old one.
		TransactionEntryDateCriterion recent = with(new TransactionEntryDateCriterion(), null, ConditionalOperator.BETWEEN);
		recent.setStartRelativeDate("t-1d");
		recent.setEndRelativeDate("t");
		assertFound(select(recent), "T1", "T2", "T3");
		TransactionEntryDateCriterion older = with(new TransactionEntryDateCriterion(), null, ConditionalOperator.LESS_THAN);
		older.setStartRelativeDate("t-1d");
		assertFound(select(older), "T4", "T5", "T6");
	}

	@Test
	public void criteriaAreJoinedByTheirLogicalOperator() {
		StringCriterion acme = string(EntityAttribute.TRANSACTION_COUNTERPARTY, ConditionalOperator.CONTAINS, "acme", false);
		AmountCriterion debit = number(new AmountCriterion(), ConditionalOperator.LESS_THAN, null, null);
		debit.setDebit(true);
		// The acme criterion finds T2 and T4, and the debit criterion finds T2, T3 and T6. The
		// second criterion's operator joins it to the first, so AND gives the overlap T2 and OR
		// gives the union.
		assertFound(select(acme, debit), "T2");
		debit.setLogicalOperation(LogicalOperator.OR);
		assertFound(select(acme, debit), "T2", "T3", "T4", "T6");
	}
}
