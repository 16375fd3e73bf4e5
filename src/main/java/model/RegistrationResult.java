package model;

/**
 * What a RegistrationFactory built; data is handed to the waiting consumer.
 */
public class RegistrationResult {
    public Object data;

    public RegistrationResult(Object data) {
        this.data = data;
    }
}
