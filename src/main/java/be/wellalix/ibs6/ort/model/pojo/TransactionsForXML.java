/*
 * Container that JAXB marshals as a transactions element, with one transaction child per list
 * entry.
 */
package be.wellalix.ibs6.ort.model.pojo;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "transactions")
public class TransactionsForXML implements Serializable {

	private static final long serialVersionUID = -3770757361992312648L;

	/**
	 * Private, unlike the fields of the other model classes, but field access still lets JAXB read
	 * it.
	 */
	@XmlElement(name = "transaction")
	private List<TransactionForXML> transactions;

	/**
	 * Returns the field itself, which is null until setTransactions is called.
	 */
	public List<TransactionForXML> getTransactions() {
		return transactions;
	}

	public void setTransactions(List<TransactionForXML> transactions) {
		this.transactions = transactions;
	}
	
}
