package com.rsa.archer.mobile.data.model.response.taskdetail

import android.os.Parcelable
import com.rsa.archer.mobile.data.model.Response
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * One value of a field: a value-list entry, a user or group, a referenced record or an
 * attachment. Reference search results carry their id and text in itemIds and values.
 * isUploadComplete is -1 until the attachment's upload succeeds, then 1.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ListFieldValue @JvmOverloads constructor(
        @Json(name = "itemIds")
        val itemIds: Long?,

        @Json(name = "odatatype")
        val odatatype: String?,

        @Json(name = "values")
        val values: String?,

        @Json(name = "ItemId")
        var itemId: Long? = null,

        @Json(name = "Value")
        var value: String? = null,

        @Json(name = "Name")
        var name: String? = null,

        @Json(name = "Description")
        var description: String? = null,

        @Json(name = "Size")
        var size: Long? = null,

        @Json(name = "Extension")
        var extension: String? = null,

        @Json(name = "UserGroupType")
        val userGroupType: String? = null,

        @Json(name = "FieldValue")
        var fieldValue: String? = null,

        @Json(name = "isChanged")
        val isChanged: Boolean = false,

        @Json(name = "originalValue")
        var originalValue: String? = null,

        @Json(name = "originalFieldValue")
        var originalFieldValue: String? = null,

        @Json(name = "isSelected")
        var isSelected: Boolean = false,

        @Json(name = "isUploadComplete")
        var isUploadComplete: Int = -1,

        @Json(name = "progressUpdate")
        var progressUpdate: Int = 0,

        @Json(name = "failedAlready")
        var failedAlready: Int = 0,

        @Json(name = "errorText")
        var errorText: String? = null,

        @Json(name = "AttachmentContent")
        val attachmentContent: String? = null
) : Response(), Parcelable {

    /**
     * Set on values that a rule's action offers, not the server.
     */
    @IgnoredOnParcel
    var isActionListItem: Boolean = false
}
