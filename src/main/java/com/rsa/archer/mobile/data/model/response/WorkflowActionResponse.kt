package com.rsa.archer.mobile.data.model.response

import com.google.gson.annotations.SerializedName
import com.rsa.archer.mobile.data.model.Response
import com.rsa.archer.mobile.data.model.request.WorkFlowQueueAction
import com.squareup.moshi.Json

/**
 * The workflow actions the user may take on a record, and the node the record is at.
 */
data class WorkflowActionResponse(
        @SerializedName("Actions")
        @Json(name = "Actions")
        val actions: List<WorkFlowQueueAction>? = null,

        @SerializedName("WorkflowNodeId")
        @Json(name = "WorkflowNodeId")
        val workflowNodeId: String? = null
) : Response()
