/*
 * Wraps the list of bank accounts that is written as bankAccountInfo elements under an accounts
 * root, and bases equality solely on that list's contents.
 */
package be.wellalix.ibs6.ort.model.pojo;

import be.wellalix.ibs6.ort.model.BankAccount;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "accounts")
public class Accounts implements Serializable {

	private static final long serialVersionUID = 1L;

	@XmlElement(name = "bankAccountInfo")
	protected List<BankAccount> bankAccount = new ArrayList<BankAccount>();

	/**
	 * Replaces a null list left by setBankAccount(null) with a new empty one, so callers always
	 * get a list they can add to.
	 */
	public List<BankAccount> getBankAccount() {
		if(bankAccount == null){
			bankAccount = new ArrayList<BankAccount>();
		}
		return bankAccount;
	}

	public void setBankAccount(List<BankAccount> bankAccount) {
		this.bankAccount = bankAccount;
	}
	
	@Override
	public boolean equals(Object o){
		if(this == o){
			return true;
		}
		
		// Requires an exact class match rather than instanceof, so an instance of a subclass never
		// equals an Accounts.
		if(o == null || o.getClass() != this.getClass()){
			return false;
		}
		
		Accounts a = (Accounts)o;
		return this.bankAccount.equals(a.bankAccount);
	}
	
	@Override
	public int hashCode(){
		int hash = 17;
		final int prime = 31;
		hash = prime * hash + bankAccount.hashCode();
		return hash;
	}
}
