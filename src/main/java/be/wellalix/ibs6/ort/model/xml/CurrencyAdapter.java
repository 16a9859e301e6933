package be.wellalix.ibs6.ort.model.xml;

import java.util.Currency;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Writes a Currency as its ISO 4217 code and reads a code back into its Currency.
 */
public class CurrencyAdapter extends XmlAdapter<String, Currency> {

    @Override
    public String marshal(Currency currency) throws Exception {
        return currency.getCurrencyCode();
    }

    @Override
    public Currency unmarshal(String currencyCode) throws Exception {
        return Currency.getInstance(currencyCode);
    }

}
