package app.login.viewmodel;

import com.rsa.archer.mobile.ArcherApplication;

import app.data.repository.AuthRepository;

import j.z.c.h;

import o.o.u;
import o.o.v;

/**
 * isAssignableFrom also accepts any supertype of LoginViewModel. Every call creates a fresh
 * AuthRepository, so instances are not shared between models.
 */
public final class LoginViewModelFactory implements v.b_2 {

    public final ArcherApplication application;

    public LoginViewModelFactory(ArcherApplication application) {
        if (application == null) {
            h.a("application");
            throw null;
        }

        this.application = application;
    }

    @Override
    public <T extends u> T a(Class<T> modelClass) {
        if (modelClass == null) {
            h.a("modelClass");
            throw null;
        }
        if (modelClass.isAssignableFrom(LoginViewModel.class)){
            return (T) new LoginViewModel(application,new AuthRepository());
        }

        // Any class not assignable from LoginViewModel is rejected with an
        // IllegalArgumentException.
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
