package be.wellalix.ibs6.ort.model.criteria;

import be.wellalix.ibs6.ort.model.BaseEntity;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.ManyToOne;

/**
 * All criterion subclasses share one table and are told apart by CRITERION_TYPE, so each
 * subclass's discriminator value must fit in 40 characters.
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "CRITERION_TYPE", discriminatorType = DiscriminatorType.STRING, length = 40)
public abstract class Criterion extends BaseEntity {
	private static final long serialVersionUID = 261924409012736277L;
	@Enumerated(EnumType.STRING)
	protected LogicalOperator logicalOperation;
	@Enumerated(EnumType.STRING)
	protected ConditionalOperator condition=ConditionalOperator.CONTAINS;
	@Enumerated(EnumType.STRING)
	protected EntityAttribute entityAttribute;
	protected Integer order;
	@ManyToOne
	@Column(nullable = false)
	protected FilterCriteria filterCriteria;

	/**
	 * Returns the subject and predicate of this Criterion for the <code>WHERE</code> clause of query, without the
	 * logical operator.
	 */
	public String getQueryClause() {
		// Entity attribute and condition must both be set, or this throws NullPointerException.
		// For TRANSACTION_AMOUNT the subject part is "transaction.amount".
		return getEntityAttribute().getQueryClauseSubject() + " " + getCondition().getQueryClausePredicate();
	}

	/**
	 * Returns a List of parameter objects of this Criterion used as parameters for the query. These objects are the
	 * criterion or its traits.
	 * 
	 * @return The parameters to subsititute the question marks in the query.
	 */
	public abstract List<Object> getParameters();

	/**
	 * Clones this criterion by creating a new instance of the same class as this object. The criterion base members
	 * are copied, and the {@link #copyFieldsInto(Criterion)} method is called to copy the non-common fields.
	 * 
	 * @return the new criterion
	 */
	public Criterion cloneCriterion() {
		Criterion newObject;
		try {
			// Every concrete subclass needs an accessible no-argument constructor. Otherwise the
			// reflective failure is rethrown unchecked.
			newObject = getClass().newInstance();
		} catch (Exception e) {
			throw new RuntimeException("Failed to clone the criterion " + this, e);
		}
		newObject.setLogicalOperation(getLogicalOperation());
		newObject.setCondition(getCondition());
		newObject.setEntityAttribute(getEntityAttribute());
		newObject.setOrder(getOrder());
		// The parent reference is shared, so the copy belongs to the same FilterCriteria.
		newObject.setFilterCriteria(getFilterCriteria());
		// This runs after the base fields are set, so subclasses only copy their own fields.
		copyFieldsInto(newObject);
		return newObject;
	}

	/**
	 * Subclasses copy their specific fields into copy, which is already an instance of their own
	 * class.
	 */
	protected abstract void copyFieldsInto(Criterion copy);

	public LogicalOperator getLogicalOperation() {
		return logicalOperation;
	}

	public void setLogicalOperation(LogicalOperator logicalOperation) {
		this.logicalOperation = logicalOperation;
	}

	public ConditionalOperator getCondition() {
		return condition;
	}

	public void setCondition(ConditionalOperator condition) {
		this.condition = condition;
	}

	public EntityAttribute getEntityAttribute() {
		return entityAttribute;
	}

	public void setEntityAttribute(EntityAttribute entityAttribute) {
		this.entityAttribute = entityAttribute;
	}

	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	public FilterCriteria getFilterCriteria() {
		return filterCriteria;
	}

	public void setFilterCriteria(FilterCriteria filterCriteria) {
		this.filterCriteria = filterCriteria;
	}
}
