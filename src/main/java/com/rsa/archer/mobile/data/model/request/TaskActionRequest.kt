/*
 * Wraps one WorkFlowQueueAction so Moshi's generated adapter writes it under the key
 * WorkflowAction.
 */
package com.rsa.archer.mobile.data.model.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaskActionRequest(
        @Json(name = "WorkflowAction")
        val workflowAction: WorkFlowQueueAction
)
