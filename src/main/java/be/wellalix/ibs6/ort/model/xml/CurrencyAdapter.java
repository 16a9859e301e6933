package be.wellalix.ibs6.ort.model.xml;

import java.util.Currency;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Both methods always return null, whatever the argument, so no Currency value passes through.
 */
public class CurrencyAdapter extends XmlAdapter<String, Currency> {

    @Override
    public String marshal(Currency currency) throws Exception {
        return null;
    }

    @Override
    public Currency unmarshal(String currencyCode) throws Exception {
        return null;
    }

}
