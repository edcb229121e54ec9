package com.rsa.archer.mobile.data.model.response

import com.google.gson.annotations.SerializedName
import com.rsa.archer.mobile.data.model.Response

/**
 * The user's tasks, in groups such as Overdue, Today and Upcoming.
 */
data class TasksListResponse(
        @SerializedName("TaskResult")
        val taskResult: List<TaskResult> = emptyList()
) : Response()
