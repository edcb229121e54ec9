package com.rsa.archer.mobile.data.model

/**
 * isAttachmentUnderUpload is true while an attachment upload is in flight.
 */
data class UpdateState(val isAttachmentUnderUpload: Boolean)
