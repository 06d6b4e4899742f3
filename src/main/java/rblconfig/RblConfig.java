/*
 * Holds one static RblLimits slot, which stays null until something assigns it.
 */
package rblconfig;

import rbl.RblLimits;

public class RblConfig {
    public static RblLimits limits;
}
