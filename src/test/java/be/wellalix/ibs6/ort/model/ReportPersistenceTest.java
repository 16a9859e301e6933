/*
 * Checks that a Report round-trips through JPA with its column lists, width maps and filter
 * criteria, and that report names are unique. It also checks that a clone is independent, that
 * changes to loaded objects are written at commit, and that FilterCriteria can find, remove and
 * delete criteria. report builds one fully filled report per name, and assertSameReportContent
 * compares its content after reloading, relying on criteria coming back sorted by their order
 * value.
 */
package be.wellalix.ibs6.ort.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import be.wellalix.ibs6.ort.model.criteria.AmountCriterion;
import be.wellalix.ibs6.ort.model.criteria.BooleanCriterion;
import be.wellalix.ibs6.ort.model.criteria.ConditionalOperator;
import be.wellalix.ibs6.ort.model.criteria.CounterpartyCriterion;
import be.wellalix.ibs6.ort.model.criteria.Criterion;
import be.wellalix.ibs6.ort.model.criteria.EntityAttribute;
import be.wellalix.ibs6.ort.model.criteria.FilterCriteria;
import be.wellalix.ibs6.ort.model.criteria.LogicalOperator;
import be.wellalix.ibs6.ort.model.criteria.NumberCriterion;
import be.wellalix.ibs6.ort.model.criteria.RelativeDateCriterion;
import be.wellalix.ibs6.ort.model.criteria.StringCriterion;
import be.wellalix.ibs6.ort.model.criteria.TransactionEntryDateCriterion;
import be.wellalix.ibs6.ort.model.criteria.TransactionTypeCriterion;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.persistence.PersistenceException;

import org.junit.Test;

public class ReportPersistenceTest extends PersistenceTestBase {

	/**
	 * Sets the fields every criterion shares and returns the same object typed as passed, so
	 * callers can go on to set its own fields.
	 */
	private static <T extends Criterion> T criterion(T criterion, ConditionalOperator condition, int order) {
		criterion.setCondition(condition);
		criterion.setLogicalOperation(LogicalOperator.AND);
		criterion.setOrder(order);
		return criterion;
	}

	/** A report whose filter holds one criterion of every kind, added out of their order. */
	private static Report report(String name) {
		Report report = new Report();
		report.setName(name);
		report.setDescription("monthly");
		report.setPath("/reports");
		report.setSeparatePage(true);
		// Columns and sort columns replace their lists, while group and total columns and the two
		// width maps are filled in place through their getters.
		report.setColumns(Arrays.asList("Book Date", "Amount", "Description"));
		report.getGroupColumns().add("Amount");
		report.getTotalColumns().add("Amount");
		report.setSortColumns(Arrays.asList("Amount", "Book Date"));
		report.getColumnsWidth().put("Amount", "80");
		// The two width maps hold different value types: text in columnsWidth, an Integer in
		// columnsActualWidth.
		report.getColumnsActualWidth().put("Amount", 75);
		FilterCriteria filter = report.getFilterCriteria();

		// Order values run from 7 down to 0 as the criteria are added, so each criterion's
		// position on reload shows sorting by order and not by insertion.
		StringCriterion message = criterion(new StringCriterion(), ConditionalOperator.CONTAINS, 7);
		message.setEntityAttribute(EntityAttribute.TRANSACTION_MESSAGE);
		message.setStringValue("rent");
		message.setCaseSensitive(true);
		filter.addCriterion(message);
		CounterpartyCriterion counterparty = criterion(new CounterpartyCriterion(), ConditionalOperator.EQUALS, 6);
		counterparty.setStringValue("shop");
		filter.addCriterion(counterparty);
		TransactionTypeCriterion type = criterion(new TransactionTypeCriterion(), ConditionalOperator.EQUALS, 5);
		type.setStringValue("transfer");
		filter.addCriterion(type);
		NumberCriterion number = criterion(new NumberCriterion(), ConditionalOperator.BETWEEN, 4);
		number.setEntityAttribute(EntityAttribute.TRANSACTION_AMOUNT);
		number.setStartNumber(new BigDecimal("1"));
		number.setEndNumber(new BigDecimal("9"));
		filter.addCriterion(number);
		AmountCriterion amount = criterion(new AmountCriterion(), ConditionalOperator.GREATER_THAN, 3);
		amount.setEntityAttribute(EntityAttribute.TRANSACTION_AMOUNT);
		amount.setStartNumber(new BigDecimal("50"));
		amount.setDebit(true);
		filter.addCriterion(amount);
		BooleanCriterion printed = criterion(new BooleanCriterion(), ConditionalOperator.EQUALS, 2);
		printed.setEntityAttribute(EntityAttribute.STATEMENT_PRINTED);
		printed.setBooleanValue(Boolean.TRUE);
		filter.addCriterion(printed);
		RelativeDateCriterion valueDate = criterion(new RelativeDateCriterion(), ConditionalOperator.BETWEEN, 1);
		valueDate.setEntityAttribute(EntityAttribute.TRANSACTION_VALUEDATE);
		valueDate.setStartRelativeDate("bm");
		valueDate.setEndRelativeDate("em");
		filter.addCriterion(valueDate);
		TransactionEntryDateCriterion entryDate = criterion(new TransactionEntryDateCriterion(), ConditionalOperator.BETWEEN, 0);
		entryDate.setStartRelativeDate("t-5");
		entryDate.setEndRelativeDate("t");
		filter.addCriterion(entryDate);
		return report;
	}

	/**
	 * Compares everything except name and description, so it also serves the clone, which is saved
	 * under a new name with no description.
	 */
	private static void assertSameReportContent(Report expected, Report actual) {
		assertEquals(expected.getPath(), actual.getPath());
		assertEquals(expected.isSeparatePage(), actual.isSeparatePage());
		assertEquals(expected.getColumns(), actual.getColumns());
		assertEquals(expected.getGroupColumns(), actual.getGroupColumns());
		assertEquals(expected.getTotalColumns(), actual.getTotalColumns());
		assertEquals(expected.getSortColumns(), actual.getSortColumns());
		assertEquals(expected.getColumnsWidth(), actual.getColumnsWidth());
		assertEquals(expected.getColumnsActualWidth(), actual.getColumnsActualWidth());
		List<Criterion> criteria = actual.getFilterCriteria().getCriteria();
		// All eight criteria must come back, each as the subclass it was saved as, which the casts
		// below check.
		assertEquals(8, criteria.size());
		// Reloaded in their order, whatever the order they were added in.
		TransactionEntryDateCriterion entryDate = (TransactionEntryDateCriterion) criteria.get(0);
		assertEquals("t-5", entryDate.getStartRelativeDate());
		assertEquals("t", entryDate.getEndRelativeDate());
		// report never sets this attribute, so it must come from the criterion type itself.
		assertEquals(EntityAttribute.TRANSACTION_ENTRYDATE, entryDate.getEntityAttribute());
		RelativeDateCriterion valueDate = (RelativeDateCriterion) criteria.get(1);
		assertEquals("bm", valueDate.getStartRelativeDate());
		assertEquals("em", valueDate.getEndRelativeDate());
		assertEquals(Boolean.TRUE, ((BooleanCriterion) criteria.get(2)).getBooleanValue());
		AmountCriterion amount = (AmountCriterion) criteria.get(3);
		assertEquals(ConditionalOperator.GREATER_THAN, amount.getCondition());
		assertEquals(0, new BigDecimal("50").compareTo(amount.getStartNumber()));
		assertTrue(amount.isDebit());
		NumberCriterion number = (NumberCriterion) criteria.get(4);
		assertEquals(0, new BigDecimal("9").compareTo(number.getEndNumber()));
		assertEquals("transfer", ((TransactionTypeCriterion) criteria.get(5)).getStringValue());
		assertEquals("shop", ((CounterpartyCriterion) criteria.get(6)).getStringValue());
		StringCriterion message = (StringCriterion) criteria.get(7);
		assertEquals("rent", message.getStringValue());
		assertTrue(message.isCaseSensitive());
		assertEquals(LogicalOperator.AND, message.getLogicalOperation());
		assertEquals(EntityAttribute.TRANSACTION_MESSAGE, message.getEntityAttribute());
	}

	@Test
	public void savesReportWithColumnsMapsAndCriteriaAndReadsItBackEqual() {
		Report report = report("Monthly");
		persist(report);

		Report loaded = reopen().find(Report.class, report.getId());
		assertEquals("Monthly", loaded.getName());
		assertEquals("monthly", loaded.getDescription());
		assertSameReportContent(report, loaded);
		// Each loaded criterion points back to the very FilterCriteria instance that holds it.
		assertSame(loaded.getFilterCriteria(), loaded.getFilterCriteria().getCriteria().get(0).getFilterCriteria());
	}

	@Test
	public void refusesASecondReportWithTheSameName() {
		persist(report("Monthly"));
		try {
			// The second commit fails because the name is already used, and closeUnit then rolls
			// back anything still open.
			persist(report("Monthly"));
			fail("duplicate report name saved");
		} catch (PersistenceException expected) {
		}
	}

	@Test
	public void clonedReportCopiesContainersAndCriteriaAndSavesUnderANewName() {
		Report report = report("Monthly");
		persist(report);
		Report source = reopen().find(Report.class, report.getId());

		// The clone leaves name and description empty and gets its own lists and criteria objects,
		// so saving it takes no rows from the source.
		Report clone = source.cloneReport();
		assertNull(clone.getName());
		assertNull(clone.getDescription());
		assertNotSame(source.getColumns(), clone.getColumns());
		assertNotSame(source.getFilterCriteria().getCriteria().get(0), clone.getFilterCriteria().getCriteria().get(0));
		clone.setName("Monthly copy");
		// A new name is set first, since saving under the source's name would be refused.
		persist(clone);

		Report loaded = reopen().find(Report.class, clone.getId());
		assertEquals("Monthly copy", loaded.getName());
		assertSameReportContent(report, loaded);
		// The source still has all eight criteria after the clone is saved.
		assertEquals(8, reopen().find(Report.class, report.getId()).getFilterCriteria().getCriteria().size());
	}

	@Test
	public void changesToLoadedReportAndCriteriaAreWrittenAtCommit() {
		Report report = report("Monthly");
		persist(report);
		// Read after the commit, so the later check can see that the update raised it.
		Long version = report.getVersion();

		Report loaded = reopen().find(Report.class, report.getId());
		List<Criterion> criteria = loaded.getFilterCriteria().getCriteria();
		// Loaded objects are still managed by em, so edits made inside this transaction are
		// written at commit without any merge, on the report and on each criterion alike.
		em.getTransaction().begin();
		loaded.setDescription("weekly");
		loaded.getColumns().add("Value Date");
		TransactionEntryDateCriterion entryDate = (TransactionEntryDateCriterion) criteria.get(0);
		entryDate.setStartRelativeDate("t-10");
		entryDate.setCondition(ConditionalOperator.GREATER_THAN);
		AmountCriterion amount = (AmountCriterion) criteria.get(3);
		amount.setStartNumber(new BigDecimal("60"));
		// AND becomes OR and debit is cleared, so the reload checks both an enum column and a
		// boolean column.
		amount.setLogicalOperation(LogicalOperator.OR);
		amount.setDebit(false);
		((StringCriterion) criteria.get(7)).setStringValue("lease");
		em.getTransaction().commit();

		Report reloaded = reopen().find(Report.class, report.getId());
		assertEquals("weekly", reloaded.getDescription());
		assertTrue(reloaded.getVersion() > version);
		assertEquals(4, reloaded.getColumns().size());
		criteria = reloaded.getFilterCriteria().getCriteria();
		assertEquals("t-10", ((TransactionEntryDateCriterion) criteria.get(0)).getStartRelativeDate());
		assertEquals(ConditionalOperator.GREATER_THAN, criteria.get(0).getCondition());
		amount = (AmountCriterion) criteria.get(3);
		assertEquals(0, new BigDecimal("60").compareTo(amount.getStartNumber()));
		assertEquals(LogicalOperator.OR, amount.getLogicalOperation());
		assertFalse(amount.isDebit());
		assertEquals("lease", ((StringCriterion) criteria.get(7)).getStringValue());
	}

	@Test
	public void filterCriteriaFindsAndRemovesCriteriaAndDeletesThoseRemovedFromASavedFilter() {
		Report report = report("Monthly");
		FilterCriteria filter = report.getFilterCriteria();
		// Checked before saving: the number and amount criteria both target TRANSACTION_AMOUNT,
		// hence two matches, while no criterion uses BANKACCOUNT_ALIAS.
		assertTrue(filter.hasCriteraForEntityAttribute(EntityAttribute.TRANSACTION_AMOUNT));
		assertFalse(filter.hasCriteraForEntityAttribute(EntityAttribute.BANKACCOUNT_ALIAS));
		assertEquals(2, filter.getCriteriaByEntityAttribute(EntityAttribute.TRANSACTION_AMOUNT).size());
		assertTrue(filter.getCriteriaByEntityAttribute(EntityAttribute.BANKACCOUNT_ALIAS).isEmpty());
		try {
			// A null attribute is refused with IllegalArgumentException rather than giving an
			// empty list.
			filter.getCriteriaByEntityAttribute(null);
			fail("null attribute accepted");
		} catch (IllegalArgumentException expected) {
		}
		persist(report);

		Report loaded = reopen().find(Report.class, report.getId());
		FilterCriteria loadedFilter = loaded.getFilterCriteria();
		// The message criterion is the only one on TRANSACTION_MESSAGE.
		Criterion removed = loadedFilter.getCriteriaByEntityAttribute(EntityAttribute.TRANSACTION_MESSAGE).get(0);
		em.getTransaction().begin();
		loadedFilter.removeCriterion(removed);
		em.getTransaction().commit();
		// Removing clears the criterion's link to its filter.
		assertNull(removed.getFilterCriteria());

		loadedFilter = reopen().find(Report.class, report.getId()).getFilterCriteria();
		assertEquals(7, loadedFilter.getCriteria().size());
		// The removed criterion's row is gone, not merely unlinked.
		assertNull(em.find(StringCriterion.class, removed.getId()));

		em.getTransaction().begin();
		// removeAll on a managed filter deletes every criterion row at commit, leaving none in the
		// database.
		loadedFilter.removeAll();
		em.getTransaction().commit();
		assertEquals(0, reopen().find(Report.class, report.getId()).getFilterCriteria().getCriteria().size());
		// COUNT gives a Long, so the expected value is 0L.
		assertEquals(0L, em.createQuery("SELECT COUNT(c) FROM Criterion c").getSingleResult());
	}
}
