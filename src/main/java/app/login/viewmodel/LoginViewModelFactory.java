package app.login.viewmodel;

import com.rsa.archer.mobile.ArcherApplication;

import app.data.repository.AuthRepository;

import kotlin.jvm.internal.Intrinsics;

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
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }

        this.application = application;
    }

    @Override
    public <T extends u> T a(Class<T> modelClass) {
        if (modelClass == null) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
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
