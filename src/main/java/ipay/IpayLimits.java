/*
 * A SpaLimits subclass that adds nothing, so it has the same fields.
 */
package ipay;

import spa.SpaLimits;

public class IpayLimits extends SpaLimits {
}
