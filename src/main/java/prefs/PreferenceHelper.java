/*
 * Declares an empty helper class with no fields or methods.
 */
package prefs;

public class PreferenceHelper {
}
