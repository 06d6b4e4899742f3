/*
 * Holds one static SpaLimits slot, which stays null until something assigns it.
 */
package spaconfig;

import spa.SpaLimits;

public class SpaConfig {
    public static SpaLimits limits;
}
