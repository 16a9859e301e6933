/*
 * Root container that JAXB marshals as accountsWithStatements, holding one accountWithStatement
 * element per entry in its list.
 */
package be.wellalix.ibs6.ort.model.pojo;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType (XmlAccessType.FIELD)
@XmlRootElement(name = "accountsWithStatements")
public class AccountsWithStatements implements Serializable {

	private static final long serialVersionUID = 4277569119820935643L;
	
	// Entries sit directly under the root, with no wrapper element.
	@XmlElement(name = "accountWithStatement")
	protected List<AccountWithStatement> accountWithStatements;

	// Returns the stored list itself, which is null unless setAccountWithStatements was called.
	public List<AccountWithStatement> getAccountWithStatements() {
		return accountWithStatements;
	}

	public void setAccountWithStatements(List<AccountWithStatement> accountWithStatements) {
		this.accountWithStatements = accountWithStatements;
	}
}
