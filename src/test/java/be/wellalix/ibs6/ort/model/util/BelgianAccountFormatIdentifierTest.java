/*
 * Checks that BelgianAccountFormatIdentifier names the form of a Belgian account number, whether
 * an IBAN or the twelve-digit national number, bare, grouped or followed by a currency code. It
 * gives UNKNOWN when a check digit fails or the code differs from the given currency.
 * AccountFormat then says whether a form carries a currency.
 */
package be.wellalix.ibs6.ort.model.util;

import static be.wellalix.ibs6.ort.model.util.BelgianAccountFormatIdentifier.getAccountFormat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import be.wellalix.ibs6.ort.model.pojo.AccountFormat;

import org.junit.Test;

public class BelgianAccountFormatIdentifierTest {

	@Test
	public void identifiesEachFormatWithValidCheckDigits() {
		// These are eight forms of one account: the IBAN bare and in groups of four, and the
		// national number bare and as 3-7-2 with dashes, each also with the currency after a space
		// or joined on.
		assertEquals(AccountFormat.IBAN, getAccountFormat("BE68539007547034", "EUR"));
		assertEquals(AccountFormat.IBAM, getAccountFormat("BE68 5390 0754 7034", "EUR"));
		assertEquals(AccountFormat.IBAC, getAccountFormat("BE68539007547034EUR", "EUR"));
		assertEquals(AccountFormat.IBAY, getAccountFormat("BE68 5390 0754 7034 EUR", "EUR"));
		assertEquals(AccountFormat.BE_L, getAccountFormat("539007547034", "EUR"));
		assertEquals(AccountFormat.BE_M, getAccountFormat("539-0075470-34", "EUR"));
		assertEquals(AccountFormat.BE_E, getAccountFormat("539007547034 EUR", "EUR"));
		assertEquals(AccountFormat.BE_X, getAccountFormat("539-0075470-34EUR", "EUR"));
	}

	@Test
	public void wrongCheckDigitsOrAnotherCurrencyGiveUnknown() {
		// Changing the IBAN check digits to 69, or the last account digit to 5, makes the check
		// fail in every layout.
		assertEquals(AccountFormat.UNKNOWN, getAccountFormat("BE69539007547034", "EUR"));
		assertEquals(AccountFormat.UNKNOWN, getAccountFormat("BE68539007547035", "EUR"));
		assertEquals(AccountFormat.UNKNOWN, getAccountFormat("BE68 5390 0754 7035", "EUR"));
		assertEquals(AccountFormat.UNKNOWN, getAccountFormat("BE69539007547034EUR", "EUR"));
		// A suffix other than the given currency, or no currency at all, gives UNKNOWN even when
		// the digits are valid.
		assertEquals(AccountFormat.UNKNOWN, getAccountFormat("BE68539007547034USD", "EUR"));
		assertEquals(AccountFormat.UNKNOWN, getAccountFormat("BE68539007547034EUR", null));
		// The national form fails the same way: 5390075470 mod 97 is 34, not 35.
		assertEquals(AccountFormat.UNKNOWN, getAccountFormat("539007547035", "EUR"));
		assertEquals(AccountFormat.UNKNOWN, getAccountFormat("539-0075470-35", "EUR"));
		assertEquals(AccountFormat.UNKNOWN, getAccountFormat("539007547035 EUR", "EUR"));
		// A valid IBAN of another country is not recognised.
		assertEquals(AccountFormat.UNKNOWN, getAccountFormat("NL91ABNA0417164300", "EUR"));
	}

	@Test
	public void formatsAreMonoOrMultiCurrencyAndUnknownIsNeither() {
		// Forms without a currency code are mono-currency and forms with one are multi-currency.
		for (AccountFormat format : new AccountFormat[] { AccountFormat.IBAN, AccountFormat.IBAM, AccountFormat.BE_L, AccountFormat.BE_M }) {
			assertTrue(format.isMonoCurrency());
			assertFalse(format.isMultiCurrency());
		}
		for (AccountFormat format : new AccountFormat[] { AccountFormat.IBAC, AccountFormat.IBAY, AccountFormat.BE_E, AccountFormat.BE_X }) {
			assertFalse(format.isMonoCurrency());
			assertTrue(format.isMultiCurrency());
		}
		assertFalse(AccountFormat.UNKNOWN.isMonoCurrency());
		assertFalse(AccountFormat.UNKNOWN.isMultiCurrency());
	}
}
