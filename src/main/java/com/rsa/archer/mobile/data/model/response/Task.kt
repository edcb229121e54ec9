package com.rsa.archer.mobile.data.model.response

import com.google.gson.annotations.SerializedName

/**
 * description is HTML; dueDate is null for a task without a due date. targetContentId is the
 * record the task opens.
 */
data class Task(
        @SerializedName("Title")
        val title: String = "",

        @SerializedName("Description")
        val description: String = "",

        @SerializedName("DueDate")
        val dueDate: String? = null,

        @SerializedName("TargetContentId")
        val targetContentId: Long = 0
)
