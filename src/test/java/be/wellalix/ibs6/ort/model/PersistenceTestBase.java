/*
 * Gives every test its own persistence unit. openUnit creates a factory and entity manager on a
 * new in-memory Derby database before each test, and closeUnit rolls back and closes them after
 * it. Tests save through persist, read back through reopen, and build unsaved entities with the
 * static helpers.
 */
package be.wellalix.ibs6.ort.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.After;
import org.junit.Before;

/**
 * Opens the persistence unit on a fresh embedded in-memory Derby database for each test.
 */
public abstract class PersistenceTestBase {

	/**
	 * Counts the databases opened in this JVM, so each test gets a new name and no rows carry over
	 * between tests.
	 */
	private static final AtomicInteger DATABASES = new AtomicInteger();

	protected EntityManagerFactory emf;
	protected EntityManager em;

	@Before
	public void openUnit() {
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("openjpa.ConnectionDriverName", "org.apache.derby.jdbc.EmbeddedDriver");
		// The first test connects to memory:ort1, the next to memory:ort2, and so on.
		properties.put("openjpa.ConnectionURL", "jdbc:derby:memory:ort" + DATABASES.incrementAndGet() + ";create=true");
		properties.put("openjpa.Log", "DefaultLevel=WARN");
		emf = Persistence.createEntityManagerFactory("ort-model", properties);
		em = emf.createEntityManager();
	}

	@After
	public void closeUnit() {
		if (em != null && em.isOpen()) {
			// If a test ends inside an open transaction, that transaction is rolled back before
			// the manager is closed.
			if (em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			}
			em.close();
		}
		emf.close();
	}

	/** Closes the current entity manager and opens a new one, so that what follows is read back. */
	protected EntityManager reopen() {
		// Closing drops everything the old manager holds, so finds on the new one return fresh
		// objects read from the database.
		em.close();
		em = emf.createEntityManager();
		return em;
	}

	protected void persist(Object... entities) {
		em.getTransaction().begin();
		for (Object entity : entities) {
			em.persist(entity);
		}
		em.getTransaction().commit();
	}

	protected static BankAccount bankAccount(String currency, boolean ibs5) {
		BankAccount account = new BankAccount();
		account.setCurrency(currency);
		account.setIbs5BankAccount(ibs5);
		account.setAlias("alias");
		return account;
	}

	protected static Statement statement(BankAccount account, String number, java.util.Date closingDate) {
		Statement statement = new Statement();
		statement.setBankAccount(account);
		statement.setNumber(number);
		statement.setClosingBalanceDate(closingDate);
		statement.setTransactions(new ArrayList<Transaction>());
		return statement;
	}

	protected static Transaction transaction(long sequenceNumber, String amount) {
		Transaction transaction = new Transaction();
		transaction.setSequenceNumber(sequenceNumber);
		transaction.setAmount(new BigDecimal(amount));
		return transaction;
	}
}
