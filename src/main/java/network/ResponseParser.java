/*
 * Declares an empty helper class with no fields or methods.
 */
package network;

public class ResponseParser {
}
