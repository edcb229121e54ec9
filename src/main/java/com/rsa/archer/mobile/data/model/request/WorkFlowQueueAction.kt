package com.rsa.archer.mobile.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One workflow transition offered for a record, and the action sent back when the user picks it.
 */
@JsonClass(generateAdapter = true)
data class WorkFlowQueueAction(
        @Json(name = "CompletionCode")
        val completionCode: Int? = null,

        @Json(name = "ContentId")
        val contentId: Long? = null,

        @Json(name = "WorkflowNodeId")
        val workflowNodeId: String? = null,

        @Json(name = "WorkflowTransitionId")
        val workflowTransitionId: String? = null,

        @Json(name = "WorkflowTransitionName")
        val workflowTransitionName: String? = null
)
