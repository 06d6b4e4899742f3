package spa;

/**
 * Amount limits and messages of one money-transfer service, as the settings reply gives them.
 */
public class SpaLimits {
    public String name, minAmount, maxAmount, displayMessage, validationMessage;

    public void setName(String val) { name = val; }

    public void setMinAmount(String val) { minAmount = val; }

    public void setMaxAmount(String val) { maxAmount = val; }

    public void setDisplayMessage(String val) { displayMessage = val; }

    public void setValidationMessage(String val) { validationMessage = val; }
}
