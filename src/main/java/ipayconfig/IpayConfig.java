/*
 * Holds one static IpayLimits slot, which stays null until something assigns it.
 */
package ipayconfig;

import ipay.IpayLimits;

public class IpayConfig {
    public static IpayLimits limits;
}
