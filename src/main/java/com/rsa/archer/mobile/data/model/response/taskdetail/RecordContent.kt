/*
 * Holds the edited fields and the chosen workflow action that RecordContentRequest wraps as its
 * RecordContent.
 */
package com.rsa.archer.mobile.data.model.response.taskdetail

import com.google.gson.annotations.SerializedName
import com.rsa.archer.mobile.data.model.request.WorkFlowQueueAction
import com.squareup.moshi.Json

/**
 * Both properties may be null, and Gson and Moshi read the same JSON names.
 */
data class RecordContent(
        @SerializedName("FieldContent")
        @Json(name = "FieldContent")
        var fieldContent: List<EditedFieldContent>? = null,

        @SerializedName("WorkflowAction")
        @Json(name = "WorkflowAction")
        var workflowAction: WorkFlowQueueAction? = null
)
