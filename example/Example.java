/*
 * Runs one pass through the model against a throwaway in-memory Derby database. main builds an
 * account with one representation and a statement of four transactions, and saves them in one JPA
 * transaction. It then rereads the representation through a second entity manager, queries the
 * transactions through select and marshals the statement to standard output with JAXB. select
 * turns a list of criteria into one JPQL query with numbered positional parameters. The one entity
 * manager factory serves every step and is closed last.
 */
import be.wellalix.ibs6.ort.model.AccountRepresentation;
import be.wellalix.ibs6.ort.model.BankAccount;
import be.wellalix.ibs6.ort.model.Statement;
import be.wellalix.ibs6.ort.model.Transaction;
import be.wellalix.ibs6.ort.model.criteria.AmountCriterion;
import be.wellalix.ibs6.ort.model.criteria.ConditionalOperator;
import be.wellalix.ibs6.ort.model.criteria.CounterpartyCriterion;
import be.wellalix.ibs6.ort.model.criteria.Criterion;
import be.wellalix.ibs6.ort.model.criteria.EntityAttribute;
import be.wellalix.ibs6.ort.model.criteria.FilterCriteria;
import be.wellalix.ibs6.ort.model.criteria.LogicalOperator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.TypedQuery;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

/**
 * A short tour of the library: save a bank account and a statement on embedded in-memory Derby,
 * filter its transactions with criteria, and write the statement as XML. Run it as the README says.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("openjpa.ConnectionDriverName", "org.apache.derby.jdbc.EmbeddedDriver");
		// The memory: subprotocol keeps the database inside this JVM, and create=true makes it on
		// first connect, so every run starts empty.
		properties.put("openjpa.ConnectionURL", "jdbc:derby:memory:example;create=true");
		properties.put("openjpa.Log", "DefaultLevel=WARN");
		EntityManagerFactory emf = Persistence.createEntityManagerFactory("ort-model", properties);
		EntityManager em = emf.createEntityManager();

		BankAccount account = new BankAccount();
		account.setAlias("Current account");
		account.setCurrency("EUR");
		AccountRepresentation iban = new AccountRepresentation("BE68539007547034");
		// Both sides are set: the representation holds the saved link, and the account's list is
		// what a cascade from the account walks.
		iban.setBankAccount(account);
		account.getAccountRepresentations().add(iban);

		Statement statement = new Statement();
		statement.setBankAccount(account);
		statement.setNumber("2026/001");
		statement.setClosingBalanceDate(new Date());
		statement.setClosingBalance(new BigDecimal("1520.75"));
		statement.setTransactions(new ArrayList<Transaction>());
		statement.addTransaction(transaction(1, "2000.00", "Employer Ltd", "Salary"));
		statement.addTransaction(transaction(2, "-450.25", "ACME Rentals", "Rent"));
		statement.addTransaction(transaction(3, "-29.00", "Acme Phone", "Phone bill"));
		statement.addTransaction(transaction(4, "15.00", "ACME Rentals", "Deposit refund"));

		em.getTransaction().begin();
		// Only the statement is passed to persist, yet the find below looks the representation up
		// by iban's id, so this save must reach the account and its representations too.
		em.persist(statement);
		em.getTransaction().commit();
		System.out.println("Statement currency, filled from the account: " + statement.getCurrency());
		// A representation made from text alone has format UNKNOWN; once reloaded its format is derived.
		EntityManager reader = emf.createEntityManager();
		// A second entity manager is used because em still holds the iban object it saved, and
		// find there would return that same object instead of reading the row.
		AccountRepresentation reloaded = reader.find(AccountRepresentation.class, iban.getId());
		System.out.println("Account representation " + reloaded.getRepresentation() + " has format " + reloaded.getFormat());
		reader.close();

		FilterCriteria filter = new FilterCriteria();
		CounterpartyCriterion acme = new CounterpartyCriterion();
		acme.setCondition(ConditionalOperator.CONTAINS);
		acme.setStringValue("acme");
		filter.addCriterion(acme);
		AmountCriterion debit = new AmountCriterion();
		debit.setEntityAttribute(EntityAttribute.TRANSACTION_AMOUNT);
		debit.setLogicalOperation(LogicalOperator.AND);
		debit.setDebit(true);
		filter.addCriterion(debit);
		System.out.println("Debit transactions with a counterparty containing 'acme':");
		for (Transaction transaction : select(em, filter.getCriteria())) {
			System.out.println("  " + transaction.getSequenceNumber() + " " + transaction.getCounterPartName() + " "
					+ transaction.getAmount());
		}

		// Transaction.statement is left out of XML, so marshalling goes from the statement down to
		// its transactions without coming back up.
		Marshaller marshaller = JAXBContext.newInstance(Statement.class).createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		marshaller.marshal(statement, System.out);

		em.close();
		emf.close();
	}

	private static Transaction transaction(long sequenceNumber, String amount, String counterparty, String message) {
		Transaction transaction = new Transaction();
		transaction.setSequenceNumber(sequenceNumber);
		transaction.setAmount(new BigDecimal(amount));
		transaction.setCounterPartName(counterparty);
		transaction.setCounterPartyAccount("BE48001123456727");
		transaction.setMessage(message);
		transaction.setEntryDate(new Date());
		return transaction;
	}

	/**
	 * Builds the query from the criteria: each clause in parentheses, joined by its logical operator,
	 * the ? marks numbered, the parameters bound in order.
	 */
	private static List<Transaction> select(EntityManager em, List<Criterion> criteria) {
		// The joins add the aliases statement and bankaccount next to transaction, and a clause
		// may use only these three. Since WHERE is always written, at least one criterion is
		// needed.
		StringBuilder jpql = new StringBuilder("SELECT transaction FROM Transaction transaction"
				+ " JOIN transaction.statement statement JOIN statement.bankAccount bankaccount WHERE ");
		List<Object> parameters = new ArrayList<Object>();
		for (int i = 0; i < criteria.size(); i++) {
			Criterion criterion = criteria.get(i);
			if (i > 0) {
				// The first criterion's operator is skipped. Each later clause is joined by its
				// own operator with no extra grouping, so JPQL precedence (AND before OR) decides
				// how mixed operators combine.
				jpql.append(' ').append(criterion.getLogicalOperation()).append(' ');
			}
			jpql.append('(').append(criterion.getQueryClause()).append(')');
			parameters.addAll(criterion.getParameters());
		}
		StringBuilder numbered = new StringBuilder();
		int marks = 0;
		// Every ? character gets the next number, even one inside a quoted literal. For two
		// clauses with one mark each, the text becomes (...?1) AND (...?2).
		for (char c : jpql.toString().toCharArray()) {
			numbered.append(c);
			if (c == '?') {
				numbered.append(++marks);
			}
		}
		TypedQuery<Transaction> query = em.createQuery(numbered + " ORDER BY transaction.sequenceNumber", Transaction.class);
		for (int i = 0; i < parameters.size(); i++) {
			// Positions start at 1, so the i-th collected parameter fills mark i+1. The mark count
			// and the parameter count must agree, and so must their order.
			query.setParameter(i + 1, parameters.get(i));
		}
		return query.getResultList();
	}
}
