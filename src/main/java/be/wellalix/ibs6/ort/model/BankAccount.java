/*
 * Holds an account's descriptive fields and the list of text representations that point back to
 * it, mapped as a JPA entity and written to XML field by field. Representations are added by
 * appending to the live list from getAccountRepresentations, with each one's bankAccount set as
 * well. Saving the account cascades to them.
 */
package be.wellalix.ibs6.ort.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A bank account, to which statements and account representations belong.
 */
@Entity
@XmlAccessorType(XmlAccessType.FIELD)
public class BankAccount extends BaseEntity {

	private static final long serialVersionUID = -4527731406093411325L;

	private String bankService;

	private String bankAccountHolder;

	private String alias;

	/**
	 * A statement whose own currency is blank takes this value when saved, as the statement tests
	 * expect.
	 */
	private String currency;

	private String accountType;

	/**
	 * Statements of an IBS5 account are marked printed when they are first saved.
	 */
	private boolean ibs5BankAccount;

	/**
	 * AccountRepresentation owns the link, so each representation needs its bankAccount set. In XML
	 * each one is written as its text.
	 */
	@OneToMany(mappedBy = "bankAccount", cascade = CascadeType.ALL)
	@XmlElement(name = "accountRepresentation")
	private List<AccountRepresentation> accountRepresentations = new ArrayList<AccountRepresentation>();

	public String getBankService() {
		return bankService;
	}

	public void setBankService(String bankService) {
		this.bankService = bankService;
	}

	public String getBankAccountHolder() {
		return bankAccountHolder;
	}

	public void setBankAccountHolder(String bankAccountHolder) {
		this.bankAccountHolder = bankAccountHolder;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public boolean isIbs5BankAccount() {
		return ibs5BankAccount;
	}

	public void setIbs5BankAccount(boolean ibs5BankAccount) {
		this.ibs5BankAccount = ibs5BankAccount;
	}

	/**
	 * Returns the field itself, so adding to it changes this account.
	 */
	public List<AccountRepresentation> getAccountRepresentations() {
		return accountRepresentations;
	}

	/**
	 * Replaces the whole list. Each element still needs its bankAccount set, since the link is
	 * saved from that side.
	 */
	public void setAccountRepresentations(List<AccountRepresentation> accountRepresentations) {
		this.accountRepresentations = accountRepresentations;
	}
}
