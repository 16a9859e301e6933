/*
 * Checks what saving a Statement does beyond storing its fields. This covers filling currency and
 * opening balance date when unset, marking IBS5 statements printed, refusing duplicates, ordering
 * transactions and linking them back, and writing later edits at commit. Each statement is built
 * with the PersistenceTestBase helpers, and its new account is saved along with it.
 */
package be.wellalix.ibs6.ort.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.PersistenceException;

import org.junit.Test;

public class StatementPersistenceTest extends PersistenceTestBase {

	/**
	 * Parses day/month/year at midnight in the default time zone, so equal texts give equal dates.
	 */
	private static Date date(String text) throws Exception {
		return new SimpleDateFormat("dd/MM/yyyy").parse(text);
	}

	@Test
	public void savesStatementWithTransactionsAndReadsThemBackInOrder() throws Exception {
		BankAccount account = bankAccount("EUR", false);
		Statement statement = statement(account, "001", date("31/01/2026"));
		// Sequence 2 is added first, so the reload shows ordering by sequence number, not by
		// insertion.
		statement.addTransaction(transaction(2, "-20.50"));
		statement.addTransaction(transaction(1, "100.00"));
		persist(statement);

		Statement loaded = reopen().find(Statement.class, statement.getId());
		assertEquals("EUR", loaded.getCurrency());
		// Never set, so it is expected to equal the closing balance date.
		assertEquals(date("31/01/2026"), loaded.getOpeningBalanceDate());
		assertFalse(loaded.isPrinted());
		assertEquals(2, loaded.getTransactions().size());
		assertEquals(1, loaded.getTransactions().get(0).getSequenceNumber());
		// The -20.50 transaction, sequence 2, comes second after sorting.
		assertEquals(0, new BigDecimal("-20.50").compareTo(loaded.getTransactions().get(1).getAmount()));
		assertSame(loaded, loaded.getTransactions().get(0).getStatement());
	}

	@Test
	public void prePersistKeepsSetValuesAndMarksIbs5StatementsPrinted() throws Exception {
		// The account is IBS5, which is what makes the statement printed.
		Statement statement = statement(bankAccount("EUR", true), "002", date("28/02/2026"));
		statement.setCurrency("USD");
		statement.setOpeningBalanceDate(date("01/02/2026"));
		persist(statement);

		Statement loaded = reopen().find(Statement.class, statement.getId());
		assertEquals("USD", loaded.getCurrency());
		assertEquals(date("01/02/2026"), loaded.getOpeningBalanceDate());
		assertTrue(loaded.isPrinted());
	}

	@Test
	public void blankCurrencyIsTakenFromTheAccount() throws Exception {
		Statement statement = statement(bankAccount("GBP", false), "003", date("28/02/2026"));
		// A whitespace-only currency counts as blank and is replaced by the account currency.
		statement.setCurrency("  ");
		// as a statement read from XML without transactions
		statement.setTransactions(null);
		persist(statement);
		// A later update through the still-managed statement, with transactions null, must keep
		// the currency.
		em.getTransaction().begin();
		statement.setFreeMessage("changed");
		em.getTransaction().commit();
		assertEquals("GBP", reopen().find(Statement.class, statement.getId()).getCurrency());
	}

	@Test
	public void refusesASecondStatementWithTheSameNumberDateAndAccount() throws Exception {
		BankAccount account = bankAccount("EUR", false);
		persist(statement(account, "004", date("31/03/2026")));
		try {
			// Same account, number and closing date, so the save is refused.
			persist(statement(account, "004", date("31/03/2026")));
			fail("duplicate statement saved");
		} catch (PersistenceException expected) {
		}
		// Changing only the closing date is accepted, so the date is part of what must be unique.
		persist(statement(account, "004", date("30/04/2026")));
	}

	@Test
	public void changesToLoadedStatementAndTransactionAreWrittenAtCommit() throws Exception {
		Statement statement = statement(bankAccount("EUR", false), "005", date("31/05/2026"));
		statement.addTransaction(transaction(1, "1.00"));
		persist(statement);
		Long version = statement.getVersion();

		Statement loaded = reopen().find(Statement.class, statement.getId());
		em.getTransaction().begin();
		loaded.setFreeMessage("changed");
		loaded.getTransactions().get(0).setMessage("paid");
		Transaction added = transaction(2, "2.00");
		// Added straight to the list, not through addTransaction, yet expected back linked to the
		// statement.
		loaded.getTransactions().add(added);
		em.getTransaction().commit();

		Statement reloaded = reopen().find(Statement.class, statement.getId());
		assertEquals("changed", reloaded.getFreeMessage());
		assertTrue(reloaded.getVersion() > version);
		assertEquals("paid", reloaded.getTransactions().get(0).getMessage());
		assertEquals(2, reloaded.getTransactions().size());
		assertSame(reloaded, reloaded.getTransactions().get(1).getStatement());
	}
}
