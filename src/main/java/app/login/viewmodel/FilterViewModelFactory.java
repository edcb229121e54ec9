package app.login.viewmodel;

import com.rsa.archer.mobile.ArcherApplication;

import app.data.repository.TaskRepository;

import kotlin.jvm.internal.Intrinsics;

import o.o.u;
import o.o.v;

public final class FilterViewModelFactory implements v.b_2 {

    /**
     * The application argument is checked for null only; no model created here receives it.
     */
    public FilterViewModelFactory(ArcherApplication application) {
        if (application == null) {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }

    }

    @Override
    public <T extends u> T a(Class<T> modelClass) {
        if (modelClass == null) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            throw null;
        }
        // Each call builds a new TaskListViewModel with its own TaskRepository. Any other class
        // throws an IllegalArgumentException.
        if (modelClass.isAssignableFrom(TaskListViewModel.class)) {
            return (T) new TaskListViewModel(new TaskRepository());
        } else
            throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
