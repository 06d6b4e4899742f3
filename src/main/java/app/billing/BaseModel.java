/*
 * Empty base class that makes its subclasses Serializable through java.io.Serializable.
 */
package app.billing;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
