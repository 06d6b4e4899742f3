/*
 * Declares an empty helper class with no fields or methods.
 */
package loader;

public class LoaderHelper {
}
