/*
 * Enumerates account formats, each flagged as mono- or multi-currency; UNKNOWN answers false to
 * both checks.
 */
package be.wellalix.ibs6.ort.model.pojo;

public enum AccountFormat {
	IBAN (true),
	IBAM (true),
	BE_L (true),
	BE_M (true),
	IBAC (false),
	IBAY (false),
	BE_E (false),
	BE_X (false),
	UNKNOWN (false);
	
	private boolean monoCurrency;

	private AccountFormat(boolean monoCurrency) {
		this.monoCurrency = monoCurrency;
	}
	
	public boolean isMonoCurrency(){
		if(this == UNKNOWN)
			return false;
		else
			return monoCurrency;
	}
	
	public boolean isMultiCurrency(){
		// UNKNOWN stores false, so without this test it would report multi-currency.
		if(this == UNKNOWN)
			return false;
		else
			return !monoCurrency;
	}
}
