package com.rsa.archer.mobile.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * One group of the task list: its title and its tasks.
 */
data class TaskResult(
        @SerializedName("Title")
        val title: String = "",

        @SerializedName("Items")
        val items: List<Task> = emptyList()
)
