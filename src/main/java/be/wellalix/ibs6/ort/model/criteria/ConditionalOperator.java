/*
 * Maps each comparison operator to its SQL predicate fragment, using ? placeholders for bound
 * values.
 */
package be.wellalix.ibs6.ort.model.criteria;

public enum ConditionalOperator {

	/**
	 * BETWEEN binds two values; IS_NULL binds none.
	 */
	EQUALS("= ?"), NOT_EQUALS("<> ?"), CONTAINS("LIKE ?"), NOT_CONTAINS("NOT LIKE ?"), BETWEEN(
			"BETWEEN ? AND ?"), GREATER_THAN("> ?"), LESS_THAN("< ?"), IS_NULL("IS NULL");

	private String predicate;

	private ConditionalOperator(String op) {
		this.predicate = op;
	}

	public String getQueryClausePredicate() {
		return predicate;
	}
}
