/*
 * Declares an empty helper class with no fields or methods.
 */
package session;

public class SessionHelper {
}
