/*
 * Holds one booked line of a statement: dates, amount, counterparty and descriptive texts,
 * persisted to its own table and written to XML field by field. The statement field is the JPA
 * owner of the link to Statement, so it must point at the statement for the row to be tied to it.
 * The two date fields keep only the day, and the amount and dates pass through adapters when
 * marshalled.
 */
package be.wellalix.ibs6.ort.model;

import be.wellalix.ibs6.ort.model.xml.BigDecimalAdapter;
import be.wellalix.ibs6.ort.model.xml.DateAdapter;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A transaction of a statement. Derby refuses TRANSACTION as a table name, hence TRANSACTIONS.
 */
@Entity
@Table(name = "TRANSACTIONS")
@XmlAccessorType(XmlAccessType.FIELD)
public class Transaction extends BaseEntity {

	private static final long serialVersionUID = -1180473046213960118L;

	/**
	 * The statement owns its transactions; this side holds the link and is left out of XML.
	 */
	@ManyToOne
	@XmlTransient
	private Statement statement;

	/**
	 * Serves as the sort key: the example query orders by it, and a statement's transactions are
	 * expected back in its order.
	 */
	private long sequenceNumber;

	/**
	 * TemporalType.DATE stores only the day, so any time of day set here is gone once the
	 * transaction is reloaded.
	 */
	@Temporal(TemporalType.DATE)
	@XmlJavaTypeAdapter(DateAdapter.class)
	private Date entryDate;

	@Temporal(TemporalType.DATE)
	@XmlJavaTypeAdapter(DateAdapter.class)
	private Date valueDate;

	private String currency;

	/**
	 * The example and tests give outgoing payments negative amounts. Compare reloaded values with
	 * compareTo, as the tests do, since BigDecimal.equals also compares scale.
	 */
	@XmlJavaTypeAdapter(BigDecimalAdapter.class)
	private BigDecimal amount;

	private String counterPartName;

	private String counterPartyAccount;

	private String transactionReference;

	private String transactionType;

	private String transactionTypeCode;

	private String message;

	public Statement getStatement() {
		return statement;
	}

	public void setStatement(Statement statement) {
		this.statement = statement;
	}

	public long getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	public Date getEntryDate() {
		return entryDate;
	}

	public void setEntryDate(Date entryDate) {
		this.entryDate = entryDate;
	}

	public Date getValueDate() {
		return valueDate;
	}

	public void setValueDate(Date valueDate) {
		this.valueDate = valueDate;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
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

	public String getTransactionReference() {
		return transactionReference;
	}

	public void setTransactionReference(String transactionReference) {
		this.transactionReference = transactionReference;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getTransactionTypeCode() {
		return transactionTypeCode;
	}

	public void setTransactionTypeCode(String transactionTypeCode) {
		this.transactionTypeCode = transactionTypeCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
