package com.rsa.archer.mobile.data.model.response.taskdetail

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json

/**
 * Body of QueueWorkflowAction: the edited fields and the chosen workflow action.
 */
data class RecordContentRequest(
        @SerializedName("RecordContent")
        @Json(name = "RecordContent")
        var recordContent: RecordContent? = null
)
