/*
 * Saves an account with three representation texts of different shapes, then reads it back through
 * a fresh entity manager and checks that each representation's format has been set from its text.
 */
package be.wellalix.ibs6.ort.model;

import static org.junit.Assert.assertEquals;

import be.wellalix.ibs6.ort.model.pojo.AccountFormat;

import org.junit.Test;

public class BankAccountPersistenceTest extends PersistenceTestBase {

	@Test
	public void savesAccountWithRepresentationsAndDerivesTheirFormatOnceReloaded() {
		BankAccount account = bankAccount("EUR", false);
		for (String text : new String[] { "BE68539007547034", "BE68539007547034EUR", "539-0075470-34" }) {
			AccountRepresentation representation = new AccountRepresentation(text);
			representation.setBankAccount(account);
			account.getAccountRepresentations().add(representation);
		}
		persist(account);

		BankAccount loaded = reopen().find(BankAccount.class, account.getId());
		assertEquals("alias", loaded.getAlias());
		assertEquals(3, loaded.getAccountRepresentations().size());
		for (AccountRepresentation representation : loaded.getAccountRepresentations()) {
			// The expectation comes from the text: ending in EUR means IBAC, a hyphen means BE_M,
			// anything else IBAN.
			AccountFormat expected = representation.getRepresentation().endsWith("EUR") ? AccountFormat.IBAC
					: representation.getRepresentation().contains("-") ? AccountFormat.BE_M : AccountFormat.IBAN;
			assertEquals(expected, representation.getFormat());
		}
	}
}
