/*
 * Maps each filterable attribute to the entity class holding it and that class's field name, so
 * criteria can build query subjects and list the attributes that apply to a given entity type.
 */
package be.wellalix.ibs6.ort.model.criteria;

import be.wellalix.ibs6.ort.model.AccountRepresentation;
import be.wellalix.ibs6.ort.model.BankAccount;
import be.wellalix.ibs6.ort.model.BaseEntity;
import be.wellalix.ibs6.ort.model.Statement;
import be.wellalix.ibs6.ort.model.Transaction;

import java.util.ArrayList;
import java.util.Collection;

public enum EntityAttribute {
	BANKACCOUNT_ID(BankAccount.class, "id"),
	BANKACCOUNT_BANKSERVICE(BankAccount.class, "bankService"),
	BANKACCOUNT_HOLDER(BankAccount.class, "bankAccountHolder"),
	BANKACCOUNT_ALIAS(BankAccount.class, "alias"),
	BANKACCOUNT_CURRENCY(BankAccount.class, "currency"),
	BANKACCOUNT_TYPE(BankAccount.class, "accountType"),
	/**
	 * Its entity is AccountRepresentation, not BankAccount, so getAttributes only returns it for
	 * types assignable from AccountRepresentation.
	 */
	BANKACCOUNT_REPRESENTATION(AccountRepresentation.class, "representation"),
	STATEMENT_BOOKDATE(Statement.class, "closingBalanceDate"),
	STATEMENT_NUMBER(Statement.class, "number"),
	STATEMENT_PRINTED(Statement.class, "printed"),
	TRANSACTION_ENTRYDATE(Transaction.class, "entryDate"),
	TRANSACTION_VALUEDATE(Transaction.class, "valueDate"),
	TRANSACTION_CURRENCY(Transaction.class, "currency"),
	TRANSACTION_AMOUNT(Transaction.class, "amount"),
	TRANSACTION_COUNTERPARY_NAME(Transaction.class, "counterPartName"),
	TRANSACTION_COUNTERPARTY_ACCOUNT(Transaction.class, "counterPartyAccount"),
	TRANSACTION_COUNTERPARTY(Transaction.class, "counterparty"),
	TRANSACTION_REFERENCE(Transaction.class, "transactionReference"),
	TRANSACTION_TYPE(Transaction.class, "transactionType"),
	TRANSACTION_CODE(Transaction.class, "transactionTypeCode"),
	TRANSACTION_MESSAGE(Transaction.class, "message");
	
	private String field;
	private Class<?> entity;
	private String entityClassName;
	private EntityAttribute(Class<?> entity, String field) {
		this.field = field;
		this.entity = entity;
		// Keeps the simple class name by cutting at the last dot, so
		// be.wellalix.ibs6.ort.model.Transaction yields "Transaction".
		this.entityClassName = entity.getName().substring(entity.getName().lastIndexOf(".")+1);
	}

	public Class<?> getEntity() {
		return entity;
	}

	public String getField() {
		return field;
	}
	
	/**
	 * The class name is lowercased but the field keeps its case: TRANSACTION_AMOUNT gives
	 * "transaction.amount", STATEMENT_BOOKDATE gives "statement.closingBalanceDate".
	 */
	public String getQueryClauseSubject() {
		return  entityClassName.toLowerCase()+"."+field;
	}

	public static Collection<EntityAttribute> getAttributes(Class<? extends BaseEntity> baseType) {
		Collection<EntityAttribute> entityAttributes = new ArrayList<EntityAttribute>();
		for (EntityAttribute ea: EntityAttribute.values()) {
			// Keeps attributes whose entity is baseType or a subtype of it, in declaration order;
			// each call builds a new list, empty when none match.
			if (baseType.isAssignableFrom(ea.getEntity())) {
				entityAttributes.add(ea);
			}
		}
		return entityAttributes;
	}

}
