/*
 * Holds one bank account's identity and descriptive fields together with its statements, and JAXB
 * marshals it straight from the fields into an accountWithStatement element. Statements can be
 * added one at a time through addStatement or replaced wholesale with setStatements, and both work
 * on the same list.
 */
package be.wellalix.ibs6.ort.model.pojo;

import be.wellalix.ibs6.ort.model.Statement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "accountWithStatement")
public class AccountWithStatement implements Serializable {

	private static final long serialVersionUID = 5166340100298919439L;

	@XmlElement(name = "bankAccount")
	protected String bankAccount;

	/**
	 * Written to XML as bankAccountId, not ibs6Id, so that is the element name readers of the XML
	 * see.
	 */
	@XmlElement(name = "bankAccountId")
	protected Long ibs6Id;
	
	
	
	@XmlElement(name = "alias")
	protected String alias;
	
	@XmlElement(name = "bankAccountHolder")
	protected String bankAccountHolder;
	
	@XmlElement(name = "bankService", required = false, nillable = true)
	protected String bankService;
		
	/**
	 * Wrapped in a statements element with one statement child per entry; stays null until
	 * addStatement or setStatements is called.
	 */
	@XmlElementWrapper(name = "statements")
	@XmlElement(name = "statement")
	protected List<Statement> statements;
	
	public Long getIbs6Id() {
		return ibs6Id;
	}
	
	public void setIbs6Id(Long ibs6Id) {
		this.ibs6Id = ibs6Id;
	}
	
	public String getBankAccount() {
		return bankAccount;
	}
	
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	/**
	 * Returns null when no statement was ever added or set.
	 */
	public List<Statement> getStatements() {
		return statements;
	}
	
	/**
	 * Creates the list on first use, so callers need not initialise it.
	 */
	public void addStatement(Statement statement) {
		if(statements == null){
			statements = new ArrayList<Statement>();
		}
		statements.add(statement);
	}
	
	public void setStatements(List<Statement> statements) {
		this.statements = statements;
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

	public String getBankAccountHolder() {
		return bankAccountHolder;
	}

	public void setBankAccountHolder(String bankAccountHolder) {
		this.bankAccountHolder = bankAccountHolder;
	}
	
}
