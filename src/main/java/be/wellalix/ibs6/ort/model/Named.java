/*
 * Declares one accessor for the name an object is known by.
 */
package be.wellalix.ibs6.ort.model;

/**
 * An object that is known to its users by a name.
 */
public interface Named {

	String getName();
}
