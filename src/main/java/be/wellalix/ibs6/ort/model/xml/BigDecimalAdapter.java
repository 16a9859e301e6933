package be.wellalix.ibs6.ort.model.xml;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class BigDecimalAdapter extends XmlAdapter<String, BigDecimal>

{

 public BigDecimalAdapter()

 {

 }

 public String marshal(BigDecimal number)

 throws Exception

 {

  // Output follows the user.language and user.country system properties, so the decimal
  // separator varies per machine. No grouping separator is written, so unmarshal reads the value
  // back. At least two fraction digits are written, and none is dropped.
  DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(getSystemRegionalSetting());

  df.setGroupingUsed(false);

  df.setMinimumFractionDigits(2);

  df.setMaximumFractionDigits(Integer.MAX_VALUE);

  return df.format(number);

 }

 /**
  * Commas after the first character become points, so input must not carry grouping separators.
  */
 public BigDecimal unmarshal(String value)

 throws Exception

 {
     //a decimal comma is turned into a decimal point
    
    if (value.indexOf(',') > 0)
        value = value.replace(',', '.');
  

  return new BigDecimal(value);

 }



 private Locale getSystemRegionalSetting()

 {

  String country = System.getProperty("user.country");

  String language = System.getProperty("user.language");

  return new Locale(language, country);
 }

}
