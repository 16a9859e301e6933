/*
 * Top-level report payload that JAXB marshals as ORTReportData, grouping three sections: the
 * account list, the accounts with their statements, and the transactions. Each section is a JAXB
 * root type of its own, nested here as a child element. A section that is never set stays null and
 * is left out of the XML.
 */
package be.wellalix.ibs6.ort.model.pojo;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ORTReportData")
public class ORTReportData implements Serializable{
	
	private static final long serialVersionUID = -7884275643876806990L;
	
	@XmlElement(name = "accounts")
	protected Accounts accounts;
	
	@XmlElement(name = "accountsWithStatements")
	protected AccountsWithStatements accountsWithStatements;
	
	/**
	 * The element is named transactions, and its own class adds one transaction child per entry.
	 */
	@XmlElement(name = "transactions")
	protected TransactionsForXML transactions;
	
	public Accounts getAccounts() {
		return accounts;
	}

	public void setAccounts(Accounts accounts) {
		this.accounts = accounts;
	}

	public TransactionsForXML getTransactions() {
		return transactions;
	}

	public void setTransactions(TransactionsForXML transactions) {
		this.transactions = transactions;
	}
	
	public AccountsWithStatements getAccountsWithStatements() {
		return accountsWithStatements;
	}

	public void setAccountsWithStatements(AccountsWithStatements accountsWithStatements) {
		this.accountsWithStatements = accountsWithStatements;
	}
}
