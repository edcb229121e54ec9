/*
 * Supplies TaskListViewModel instances to the ViewModel provider; the application passed to the
 * constructor is null-checked but never stored or used.
 */
package app.login.viewmodel;

import com.rsa.archer.mobile.ArcherApplication;

import app.data.repository.TaskListRepository;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class TaskListViewModelFactory implements ViewModelProvider.Factory {

    /**
     * A null application still fails with the Kotlin null-parameter error, even though the value
     * is not kept.
     */
    public TaskListViewModelFactory(ArcherApplication application) {
        if (application == null) {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }

    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass == null) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            throw null;
        }
        // Each call builds a new TaskListViewModel with its own TaskListRepository. Any other class
        // throws an IllegalArgumentException.
        if (modelClass.isAssignableFrom(TaskListViewModel.class)) {
            // The unchecked cast holds because the check admits only TaskListViewModel or one of
            // its supertypes.
            return (T) new TaskListViewModel(new TaskListRepository());
        } else
            throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
