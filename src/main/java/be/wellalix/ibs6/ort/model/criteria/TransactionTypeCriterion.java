package be.wellalix.ibs6.ort.model.criteria;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@SuppressWarnings("serial")
@Entity
@DiscriminatorValue("TRANSACTIONTYPE")
public class TransactionTypeCriterion extends StringCriterion {

	/**
	 * Only TRANSACTION_TYPE or TRANSACTION_CODE is accepted as attribute, and only
	 * case-insensitive matching; the overrides below throw for anything else.
	 */
	public TransactionTypeCriterion() {
		super();
		setEntityAttribute(EntityAttribute.TRANSACTION_TYPE);
		setCaseSensitive(false);
	}

	@Override
	public void setCaseSensitive(boolean caseSensitive) {
		if(caseSensitive == true){
			throw new RuntimeException("TransactionTypeCriterion can not be set to case sensitive");
		}
	}

	@Override
	public void setEntityAttribute(EntityAttribute entityAttribute) {
		if(EntityAttribute.TRANSACTION_TYPE != entityAttribute && EntityAttribute.TRANSACTION_CODE != entityAttribute){
			throw new RuntimeException("TransactionTypeCriterion must have the EntityAttribute TRANSACTION_TYPE");
		}
		this.entityAttribute = entityAttribute;
	}
	
	@Override
	public String getQueryClause() {
		// The clause always tests both the lowercased type and code columns, whatever
		// entityAttribute holds: joined by AND for the negated operators, so that neither column
		// matches, and by OR otherwise. So getParameters must supply one value set per
		// predicate, in that order.
		String predicate = condition.getQueryClausePredicate();
		/*
		 * If we use the LIKE expression, we need to specify also
		 * an escape character to interpret the use of the % and _
		 * within the LIKE statement as literals and not as wildcards.
		 * We thus use the \ character to escape % and _ within each 
		 * LIKE statement.
		 */
		if(condition == ConditionalOperator.CONTAINS || condition == ConditionalOperator.NOT_CONTAINS){
			predicate = predicate + ESCAPE_CLAUSE;
		}
		String result = "LOWER(" + EntityAttribute.TRANSACTION_TYPE.getQueryClauseSubject() + ") "
					+ predicate
					+ (condition == ConditionalOperator.NOT_EQUALS || condition == ConditionalOperator.NOT_CONTAINS ? " AND" : " OR")
					+ " LOWER(" + EntityAttribute.TRANSACTION_CODE.getQueryClauseSubject() + ") "
					+ predicate;
		
		return result;
	}
	
	@Override
	public List<Object> getParameters() {
		List<Object> result = new ArrayList<Object>();
		// With no value, two empty strings still fill both predicates' parameter slots.
		if(stringValue != null){
			// the same values are used for both the transaction type and the transaction code
			List<Object> valuesForHQL = super.getParameters();
			result.addAll(valuesForHQL);
			result.addAll(valuesForHQL);
		}else{
			result.add("");
			result.add("");
		}
		return result;
	}
}
