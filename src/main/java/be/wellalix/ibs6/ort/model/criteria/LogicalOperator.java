/*
 * The two logical connectives, AND and OR, as fixed constants.
 */
package be.wellalix.ibs6.ort.model.criteria;

public enum LogicalOperator {

	AND,
	OR
	
}
