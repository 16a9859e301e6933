/*
 * Checks criteria without a database: the dates that relative expressions turn into, the copies
 * cloneCriterion makes, the entity attributes of each entity class and the DateType read from an
 * expression. Expected dates come from the midnight helpers of CriteriaQueryTest, so both sides
 * are built from the same current day. dateOf sets an expression as the start limit and reads it
 * back as the first query parameter, the same way the criterion hands its date to a query.
 */
package be.wellalix.ibs6.ort.model.criteria;

import static be.wellalix.ibs6.ort.model.criteria.CriteriaQueryTest.day;
import static be.wellalix.ibs6.ort.model.criteria.CriteriaQueryTest.dayOfMonth;
import static be.wellalix.ibs6.ort.model.criteria.CriteriaQueryTest.today;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import be.wellalix.ibs6.ort.model.BankAccount;
import be.wellalix.ibs6.ort.model.BaseEntity;
import be.wellalix.ibs6.ort.model.Report;
import be.wellalix.ibs6.ort.model.Statement;
import be.wellalix.ibs6.ort.model.Transaction;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** The dates of relative expressions, cloned criteria, entity attributes and date types. */
public class CriterionTest {

	private static Date dateOf(String expression) {
		RelativeDateCriterion criterion = new RelativeDateCriterion();
		criterion.setStartRelativeDate(expression);
		return (Date) criterion.getParameters().get(0);
	}

	@Test
	public void relativeDateExpressionsBecomeTheDatesTheyDenote() throws Exception {
		// The unit is d for calendar days or m for months, in either case. t is today, and bm and
		// em are the first and last day of this month.
		assertEquals(day(Calendar.DAY_OF_MONTH, 0), dateOf("t"));
		assertEquals(day(Calendar.DAY_OF_MONTH, 2), dateOf("T+2D"));
		assertEquals(day(Calendar.DAY_OF_MONTH, -3), dateOf("t-3d"));
		assertEquals(day(Calendar.MONTH, 1), dateOf("t+1m"));
		assertEquals(dayOfMonth(true), dateOf("em"));
		assertEquals(dayOfMonth(false), dateOf("bm"));
		// The first day of next month is what both bm+1m and em+1d denote.
		Calendar calendar = today();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.MONTH, 1);
		assertEquals(calendar.getTime(), dateOf("bm+1m"));
		assertEquals(calendar.getTime(), dateOf("em+1d"));
		// Going back to this month's first day and then one day earlier gives the last day of the
		// previous month, which both em-1m and bm-1d denote.
		calendar.add(Calendar.MONTH, -1);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(calendar.getTime(), dateOf("em-1m"));
		assertEquals(calendar.getTime(), dateOf("bm-1d"));
		// An absolute date in dd/MM/yyyy form is taken as written.
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").parse("15/01/2026"), dateOf("15/01/2026"));
	}

	@Test
	public void workingDaysSkipWeekends() {
		int weekday = today().get(Calendar.DAY_OF_WEEK);
		// Five working days are a week from a weekday, less from a weekend day.
		int back = weekday == Calendar.SATURDAY ? -5 : weekday == Calendar.SUNDAY ? -6 : -7;
		int ahead = weekday == Calendar.SATURDAY ? 6 : weekday == Calendar.SUNDAY ? 5 : 7;
		assertEquals(day(Calendar.DAY_OF_MONTH, back), dateOf("t-5"));
		assertEquals(day(Calendar.DAY_OF_MONTH, ahead), dateOf("t+5w"));
	}

	@Test
	public void relativeDateParametersHoldOnlyTheSetLimitsStartFirst() {
		RelativeDateCriterion criterion = new RelativeDateCriterion();
		// With no limit set there are no parameters, and the start comes first even when the end
		// was set first.
		assertTrue(criterion.getParameters().isEmpty());
		criterion.setEndRelativeDate("t");
		criterion.setStartRelativeDate("t-1d");
		assertEquals(Arrays.<Object>asList(day(Calendar.DAY_OF_MONTH, -1), day(Calendar.DAY_OF_MONTH, 0)), criterion.getParameters());
		// An empty text, a word and a date in no known form each throw IllegalArgumentException.
		for (String wrong : new String[] { "", "yesterday", "32-13" }) {
			try {
				dateOf(wrong);
				fail("accepted " + wrong);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	/**
	 * Sets every shared field to a value other than its default, so a clone that dropped one would
	 * be noticed. A null attribute leaves the criterion's own attribute in place.
	 */
	private static <T extends Criterion> T common(T criterion, EntityAttribute attribute, FilterCriteria filter) {
		if (attribute != null) {
			criterion.setEntityAttribute(attribute);
		}
		criterion.setCondition(ConditionalOperator.BETWEEN);
		criterion.setLogicalOperation(LogicalOperator.OR);
		criterion.setOrder(3);
		criterion.setFilterCriteria(filter);
		return criterion;
	}

	@Test
	public void clonesOfEveryKindCopyCommonAndOwnFields() {
		FilterCriteria filter = new FilterCriteria();
		List<Criterion> criteria = new ArrayList<Criterion>();
		StringCriterion string = common(new StringCriterion(), EntityAttribute.TRANSACTION_MESSAGE, filter);
		string.setStringValue("Rent");
		string.setCaseSensitive(true);
		criteria.add(string);
		CounterpartyCriterion counterparty = common(new CounterpartyCriterion(), null, filter);
		counterparty.setStringValue("acme");
		criteria.add(counterparty);
		// A type criterion accepts TRANSACTION_CODE as well as TRANSACTION_TYPE.
		TransactionTypeCriterion type = common(new TransactionTypeCriterion(), EntityAttribute.TRANSACTION_CODE, filter);
		type.setStringValue("01");
		criteria.add(type);
		NumberCriterion number = common(new NumberCriterion(), EntityAttribute.TRANSACTION_AMOUNT, filter);
		number.setStartNumber(BigDecimal.ONE);
		number.setEndNumber(BigDecimal.TEN);
		criteria.add(number);
		AmountCriterion amount = common(new AmountCriterion(), EntityAttribute.TRANSACTION_AMOUNT, filter);
		amount.setStartNumber(new BigDecimal("-10"));
		amount.setEndNumber(new BigDecimal("-1"));
		amount.setDebit(true);
		criteria.add(amount);
		BooleanCriterion printed = common(new BooleanCriterion(), EntityAttribute.STATEMENT_PRINTED, filter);
		printed.setBooleanValue(Boolean.FALSE);
		criteria.add(printed);
		RelativeDateCriterion valueDate = common(new RelativeDateCriterion(), EntityAttribute.TRANSACTION_VALUEDATE, filter);
		valueDate.setStartRelativeDate("bm");
		valueDate.setEndRelativeDate("em");
		criteria.add(valueDate);
		TransactionEntryDateCriterion entryDate = common(new TransactionEntryDateCriterion(), null, filter);
		entryDate.setStartRelativeDate("t-2d");
		entryDate.setEndRelativeDate("t");
		criteria.add(entryDate);

		for (Criterion criterion : criteria) {
			Criterion clone = criterion.cloneCriterion();
			assertNotSame(criterion, clone);
			assertSame(criterion.getClass(), clone.getClass());
			// The clone keeps the same FilterCriteria instance, not a copy of it.
			assertSame(filter, clone.getFilterCriteria());
			assertEquals(LogicalOperator.OR, clone.getLogicalOperation());
			assertEquals(Integer.valueOf(3), clone.getOrder());
			assertEquals(criterion.getEntityAttribute(), clone.getEntityAttribute());
			// The clause and the parameters show the condition and every field of the kind.
			assertEquals(criterion.getQueryClause(), clone.getQueryClause());
			assertEquals(criterion.getParameters(), clone.getParameters());
		}
		// The case-sensitive and debit flags are checked directly as well.
		assertTrue(((StringCriterion) criteria.get(0).cloneCriterion()).isCaseSensitive());
		assertTrue(((AmountCriterion) criteria.get(4).cloneCriterion()).isDebit());
	}

	@Test
	public void entityAttributesAreFoundByEntityAndNameTheirQuerySubject() {
		// Statement yields exactly these three attributes in this order, Transaction yields
		// eleven, BankAccount six, BaseEntity all of them and Report none.
		List<EntityAttribute> statement = new ArrayList<EntityAttribute>(EntityAttribute.getAttributes(Statement.class));
		assertEquals(Arrays.asList(EntityAttribute.STATEMENT_BOOKDATE, EntityAttribute.STATEMENT_NUMBER,
				EntityAttribute.STATEMENT_PRINTED), statement);
		assertEquals(11, EntityAttribute.getAttributes(Transaction.class).size());
		assertEquals(6, EntityAttribute.getAttributes(BankAccount.class).size());
		assertEquals(EntityAttribute.values().length, EntityAttribute.getAttributes(BaseEntity.class).size());
		assertEquals(Collections.emptyList(), new ArrayList<EntityAttribute>(EntityAttribute.getAttributes(Report.class)));
		// Query subjects are alias.field paths; statement and bankaccount are the aliases that
		// CriteriaQueryTest's select declares.
		assertEquals("statement.closingBalanceDate", EntityAttribute.STATEMENT_BOOKDATE.getQueryClauseSubject());
		assertEquals("accountrepresentation.representation", EntityAttribute.BANKACCOUNT_REPRESENTATION.getQueryClauseSubject());
		assertEquals("bankaccount.accountType", EntityAttribute.BANKACCOUNT_TYPE.getQueryClauseSubject());
	}

	@Test
	public void dateTypeReadsBaseAndUnitOfAnExpression() {
		// The type follows the base and the unit, in either case. The base is t, em, bm or a full
		// date; the unit is d for calendar days, m for months, and w or nothing for working days.
		// So em+3 and bm-4w are working dates, and a blank text throws.
		String[] expressions = { "t", "T-2D", "t+1m", "em", "em+3", "em-2d", "bm+1M", "bm+2d", "bm-4w", "15/01/2026" };
		DateType[] types = { DateType.WORKING_DATE, DateType.CALENDAR_DATE, DateType.CALENDAR_MONTH,
				DateType.EM_CALENDAR_MONTH, DateType.EM_WORKING_DATE, DateType.EM_CALENDAR_DATE,
				DateType.BM_CALENDAR_MONTH, DateType.BM_CALENDAR_DATE, DateType.BM_WORKING_DATE, DateType.DD_MM_YYYY };
		for (int i = 0; i < expressions.length; i++) {
			assertEquals(expressions[i], types[i], DateType.checkRelativeDateType(expressions[i]));
		}
		try {
			DateType.checkRelativeDateType(" ");
			fail("blank accepted");
		} catch (IllegalArgumentException expected) {
		}
	}
}
