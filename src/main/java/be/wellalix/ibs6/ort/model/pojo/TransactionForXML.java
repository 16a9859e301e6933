/*
 * Flat record of one transaction plus the account and statement details it belongs to, marshalled
 * by JAXB from its fields into a transaction element. The amount and the three dates pass through
 * adapters on their way to and from XML, and the internal id is kept out of the XML altogether.
 * getText lets callers fetch a few of the values as display text by column label.
 */
package be.wellalix.ibs6.ort.model.pojo;

import be.wellalix.ibs6.ort.model.xml.BigDecimalAdapter;
import be.wellalix.ibs6.ort.model.xml.DateAdapter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "transaction")
public class TransactionForXML implements Serializable{

	private static final long serialVersionUID = -2531018218754184454L;

	/**
	 * XmlTransient keeps this out of the XML, but it is not transient in the Java sense, so it
	 * still survives Java serialization.
	 */
	@XmlTransient
	protected long transactionsid;
	
	/**
	 * An XmlElement without a name takes the field name as the element name, so renaming such a
	 * field changes the XML.
	 */
	@XmlElement
	protected long sequenceNumber;

	/**
	 * Converted by BigDecimalAdapter instead of JAXB's default decimal handling.
	 */
	@XmlElement
	@XmlJavaTypeAdapter(BigDecimalAdapter.class)
	protected BigDecimal amount;

	@XmlElement
	protected String currency;

	/**
	 * All three dates go through DateAdapter, so their text form is decided there, not here.
	 */
	@XmlElement
	@XmlJavaTypeAdapter(DateAdapter.class)
	protected Date valueDate;

	@XmlElement
	@XmlJavaTypeAdapter(DateAdapter.class)
	protected Date entryDate;

	/**
	 * Element names follow the field names, so this one is counterPartName while the next is
	 * counterPartyAccount.
	 */
	@XmlElement
	protected String counterPartName;

	@XmlElement
	protected String counterPartyAccount;

	@XmlElement
	protected String transactionType;

	@XmlElement
	protected String transactionReference;

	@XmlElement
	protected String message;

	@XmlElement
	protected String description;

	@XmlElement(name = "statementNumber")
	protected String statementNumber;

	@XmlElement(name = "bankAccount")
	protected String bankAccount;

	@XmlElement(name = "bicCode")
	protected String bicCode;
	
	/**
	 * Account, statement and transaction currencies are three separate fields and are not checked
	 * against each other here.
	 */
	@XmlElement(name = "accountCurrency")
	protected String accountCurrency;
	
	@XmlElement(name = "statementCurrency")
	protected String statementCurrency;
	
	@XmlElement(name = "accountType")
	protected String accountType;

	/**
	 * Holder, service and alias repeat account details that AccountWithStatement also holds, so
	 * each transaction element carries them itself.
	 */
	@XmlElement(name = "bankAccountHolder")
	protected String bankAccountHolder;
	
	@XmlElement(name = "bankService")
	protected String bankService;
	
	@XmlElement(name = "alias")
	protected String alias;
	
	@XmlElement(name = "closingBalanceDate")
	@XmlJavaTypeAdapter(DateAdapter.class)
	protected Date closingBalanceDate;
	
	public long getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Date getValueDate() {
		return valueDate;
	}

	public void setValueDate(Date valueDate) {
		this.valueDate = valueDate;
	}

	public Date getEntryDate() {
		return entryDate;
	}

	public void setEntryDate(Date entryDate) {
		this.entryDate = entryDate;
	}

	public String getCounterPartName() {
		return counterPartName;
	}

	public void setCounterPartName(String counterPartName) {
		this.counterPartName = counterPartName;
	}

	public String getCounterPartyAccount() {
		return counterPartyAccount;
	}

	public void setCounterPartyAccount(String counterPartyAccount) {
		this.counterPartyAccount = counterPartyAccount;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public long getTransactionsid() {
		return transactionsid;
	}

	public void setTransactionsid(long transactionsid) {
		this.transactionsid = transactionsid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Maps a display label to one field as text. Book Date gives the entry date and Value Date
	 * gives the value date, both as dd/MM/yyyy. Amount gives the BigDecimal's string form, so
	 * 12.50 stays 12.50. Description gives the field unchanged, which may be null. Labels match
	 * case-sensitively, and any other label yields an empty string.
	 */
	public String getText(final String name) {
		String value = "";
		// name must not be null, since equals is called on it.
		if (name.equals("Book Date")) {
			// A null entry date makes the formatter throw instead of returning an empty string.
			value = DateUtil.getFormattedStringDate(DateUtil.DDMMYYYY, getEntryDate());
			return value;
		}
		if (name.equals("Value Date")) {
			value = DateUtil.getFormattedStringDate(DateUtil.DDMMYYYY, getValueDate());
			return value;
		}
		if (name.equals("Amount")) {
			// String.valueOf turns a null amount into the text null rather than failing.
			value = String.valueOf(getAmount());
			return value;
		}
		if (name.equals("Description")) {
			value = getDescription();
			return value;
		}
		return value;
	}

	public String getStatementNumber() {
		return statementNumber;
	}

	public void setStatementNumber(String statementNumber) {
		this.statementNumber = statementNumber;
	}
		
	public String getBankAccount() {
		return bankAccount;
	}
	
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}
	
	public String getAccountCurrency() {
		return accountCurrency;
	}
	
	public void setAccountCurrency(String accountCurrency) {
		this.accountCurrency = accountCurrency;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getBankAccountHolder() {
		return bankAccountHolder;
	}

	public void setBankAccountHolder(String bankAccountHolder) {
		this.bankAccountHolder = bankAccountHolder;
	}

	public String getBankService() {
		return bankService;
	}
	
	public void setBankService(String bankService) {
		this.bankService = bankService;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}
	
	public String getStatementCurrency() {
		return statementCurrency;
	}

	public void setStatementCurrency(String statementCurrency) {
		this.statementCurrency = statementCurrency;
	}

	public String getTransactionReference() {
		return transactionReference;
	}

	public void setTransactionReference(String transactionReference) {
		this.transactionReference = transactionReference;
	}
	
	public Date getClosingBalanceDate() {
		return closingBalanceDate;
	}

	public void setClosingBalanceDate(Date closingBalanceDate) {
		this.closingBalanceDate = closingBalanceDate;
	}
}
