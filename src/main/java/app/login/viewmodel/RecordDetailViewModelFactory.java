/*
 * Gives the ViewModel provider a RecordDetailViewModel built from the stored context and a new
 * TaskDetailRepository on each request, and throws IllegalArgumentException for any class that
 * cannot hold one.
 */
package app.login.viewmodel;

import android.content.Context;

import app.data.repository.TaskDetailRepository;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class RecordDetailViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Kept for the factory's lifetime and passed to every model it creates.
     */
    public final Context context;

    public RecordDetailViewModelFactory(Context context) {
        if(context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        }
        this.context = context;

    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass == null) {
            Intrinsics.checkNotNullParameter(modelClass, "modelClass");
            throw null;
        }
        // Accepts RecordDetailViewModel or any of its supertypes, so the cast on the next line
        // holds.
        if(modelClass.isAssignableFrom(RecordDetailViewModel.class)) {
            return (T)(new RecordDetailViewModel(context,new TaskDetailRepository()));
        }
        else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
