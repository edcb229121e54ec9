/*
 * Forwards task-list loading and logout to TaskListRepository, passing the current session id from
 * AppState with each call and returning the repository's LiveData.
 */
package app.login.viewmodel;

import androidx.lifecycle.LiveData;

import com.rsa.archer.mobile.data.model.response.LogoutResponse;
import com.rsa.archer.mobile.data.model.response.TasksListResponse;

import app.data.repository.TaskListRepository;
import app.constants2.AppState;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;

public final class TaskListViewModel extends ViewModel {
    public final TaskListRepository taskListRepository;

    public final LiveData<TasksListResponse> getTasks() {
        return this.taskListRepository.getTasksList(
                AppState.instance.getSessionId());
    }

    public final LiveData<LogoutResponse> logout() {
        return this.taskListRepository.logout(
                AppState.instance.getSessionId());
    }

    public TaskListViewModel(TaskListRepository taskListRepository) {
        // A null repository fails here at construction, so getTasks and logout always have a
        // repository to call.
        if (taskListRepository == null) {
            Intrinsics.checkNotNullParameter(taskListRepository, "taskListRepository");
            throw null;
        } else {
            this.taskListRepository = taskListRepository;
        }
    }
}
