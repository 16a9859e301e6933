/*
 * Checks behaviour the entities share: round-tripping the dates of a Synchronize, equality and
 * hash codes before and after an id is given, and a loaded Report surviving Java serialization
 * with its criteria. Each test uses its own database and calls reopen so that checks read from the
 * database and not from memory.
 */
package be.wellalix.ibs6.ort.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import be.wellalix.ibs6.ort.model.criteria.AmountCriterion;
import be.wellalix.ibs6.ort.model.criteria.ConditionalOperator;
import be.wellalix.ibs6.ort.model.criteria.EntityAttribute;
import be.wellalix.ibs6.ort.model.criteria.RelativeDateCriterion;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Date;

import org.junit.Test;

/** Synchronize, and the identity and serialization of saved entities. */
public class BaseEntityTest extends PersistenceTestBase {

	@Test
	public void savesSynchronizeWithItsThreeDates() {
		Synchronize synchronize = new Synchronize();
		// Fixed millisecond values, so the reloaded dates can be compared exactly.
		synchronize.setFromDate(new Date(1000000L));
		synchronize.setToDate(new Date(2000000L));
		synchronize.setSynchronizeDate(new Date(3000000L));
		persist(synchronize);

		Synchronize loaded = reopen().find(Synchronize.class, synchronize.getId());
		assertEquals(new Date(1000000L), loaded.getFromDate());
		assertEquals(new Date(2000000L), loaded.getToDate());
		assertEquals(new Date(3000000L), loaded.getSynchronizeDate());
	}

	@Test
	public void identityFollowsTheIdOnceSaved() {
		Synchronize first = new Synchronize();
		Synchronize second = new Synchronize();
		assertTrue(first.isNew());
		// Two unsaved instances with the same field values are equal, and changing one field makes
		// them differ.
		assertEquals(first, second);
		second.setFromDate(new Date());
		assertNotEquals(first, second);
		// Before saving, hashCode is the identity hash and toString has the plain Object form.
		assertEquals(System.identityHashCode(first), first.hashCode());
		assertTrue(first.toString().startsWith(Synchronize.class.getName() + "@"));

		persist(first);
		assertFalse(first.isNew());
		// Once saved, equality and hashCode follow the id, and the instance differs from any new
		// one.
		assertNotEquals(first, new Synchronize());
		assertEquals(first.getId().hashCode(), first.hashCode());
		assertEquals("Synchronize(" + first.getId() + ")", first.toString());
		Synchronize loaded = reopen().find(Synchronize.class, first.getId());
		assertNotSame(first, loaded);
		// A copy loaded by another entity manager is a different object but equal to the first,
		// since the ids match.
		assertEquals(first, loaded);
	}

	@Test
	public void savedEntitiesKeepTheirValuesThroughJavaSerialization() throws Exception {
		Report report = new Report();
		report.setName("Serialized");
		report.getColumns().add("Amount");
		AmountCriterion amount = new AmountCriterion();
		amount.setEntityAttribute(EntityAttribute.TRANSACTION_AMOUNT);
		amount.setCondition(ConditionalOperator.BETWEEN);
		amount.setStartNumber(new BigDecimal("-5"));
		amount.setEndNumber(new BigDecimal("5"));
		amount.setDebit(true);
		amount.setOrder(1);
		report.getFilterCriteria().addCriterion(amount);
		RelativeDateCriterion date = new RelativeDateCriterion();
		date.setStartRelativeDate("bm-1m");
		date.setOrder(2);
		report.getFilterCriteria().addCriterion(date);
		persist(report);

		Report loaded = reopen().find(Report.class, report.getId());
		// size() forces the criteria to be read while the entity manager is open, because the
		// deserialized copy is attached to none.
		loaded.getFilterCriteria().getCriteria().size();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(loaded);
		out.close();
		Report copy = (Report) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

		assertEquals(loaded, copy);
		assertEquals("Serialized", copy.getName());
		assertEquals(loaded.getColumns(), copy.getColumns());
		AmountCriterion amountCopy = (AmountCriterion) copy.getFilterCriteria().getCriteria().get(0);
		assertEquals(ConditionalOperator.BETWEEN, amountCopy.getCondition());
		// compareTo is used rather than equals, since the stored decimal may come back with a
		// different scale.
		assertEquals(0, new BigDecimal("-5").compareTo(amountCopy.getStartNumber()));
		assertTrue(amountCopy.isDebit());
		assertEquals("bm-1m", ((RelativeDateCriterion) copy.getFilterCriteria().getCriteria().get(1)).getStartRelativeDate());
	}
}
