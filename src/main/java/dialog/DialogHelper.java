/*
 * Declares an empty helper class with no fields or methods.
 */
package dialog;

public class DialogHelper {
}
