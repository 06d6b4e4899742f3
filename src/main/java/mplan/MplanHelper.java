/*
 * Declares an empty helper class with no fields or methods.
 */
package mplan;

public class MplanHelper {
}
