package factory;

import android.app.Application;

import model.RegistrationResult;

/**
 * Builds a registration result for an application and a request code.
 */
public interface RegistrationFactory {
    RegistrationResult create(Application application, int code);
}
