package app.login.viewmodel;

import android.content.Context;

import app.data.repository.TaskDetailRepository;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class SessionViewModelFactory implements ViewModelProvider.Factory {

    public final Context context;

    /**
     * The context passed in is kept and handed to every RecordDetailViewModel this factory
     * creates.
     */
    public SessionViewModelFactory(Context application) {
        if(application == null) {
            Intrinsics.checkNotNullParameter(application, "application");
            throw null;
        }
        this.context = application;

    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        if (cls == null) {
            Intrinsics.checkNotNullParameter(cls, "modelClass");
            throw null;
        }
        // Each created model gets its own new TaskDetailRepository. A supertype of
        // RecordDetailViewModel also passes this check.
        if(cls.isAssignableFrom(RecordDetailViewModel.class)) {
            return (T)(new RecordDetailViewModel(context,new TaskDetailRepository()));
        }
        else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
