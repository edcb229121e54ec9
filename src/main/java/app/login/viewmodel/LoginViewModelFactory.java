/*
 * Supplies the ViewModel provider with LoginViewModel instances built from the stored application,
 * and rejects any other requested class with IllegalArgumentException.
 */
package app.login.viewmodel;

import com.rsa.archer.mobile.ArcherApplication;

import app.data.repository.LoginRepository;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * isAssignableFrom also accepts any supertype of LoginViewModel. Every call creates a fresh
 * LoginRepository, so instances are not shared between models.
 */
public final class LoginViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Non-null, enforced at construction, and passed to each LoginViewModel this factory creates.
     */
    public final ArcherApplication application;

    public LoginViewModelFactory(ArcherApplication application) {
        if (application == null) {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }

        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass == null) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            throw null;
        }
        if (modelClass.isAssignableFrom(LoginViewModel.class)){
            // The unchecked cast holds because the check above admits only LoginViewModel or one
            // of its supertypes.
            return (T) new LoginViewModel(application,new LoginRepository());
        }

        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
