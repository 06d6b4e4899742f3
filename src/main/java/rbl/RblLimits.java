/*
 * A SpaLimits subclass that adds nothing, so it has the same fields.
 */
package rbl;

import spa.SpaLimits;

public class RblLimits extends SpaLimits {
}
