package com.rsa.archer.mobile.data.model.response.taskdetail

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * A field's definition: its type, name, limits and permissions. The last three properties are
 * the screen's state, kept with the definition.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class FieldDefinition(
        @Json(name = "@odata.type")
        val odatatype: String? = null,

        @Json(name = "IsInDdeCondition")
        val isInDdeCondition: Boolean? = null,

        @Json(name = "IsInDdeAction")
        val isInDdeAction: Boolean? = null,

        @Json(name = "IsValueMatchField")
        val isValueMatchField: Boolean? = null,

        @Json(name = "Type")
        val type: String,

        @Json(name = "Name")
        val name: String? = null,

        @Json(name = "IsActive")
        val isActive: Boolean? = null,

        @Json(name = "IsMobileEditable")
        var isMobileEditable: Boolean? = null,

        @Json(name = "MaximumSelection")
        val maximumSelection: Int? = null,

        @Json(name = "MinimumSelection")
        val minimumSelection: Int? = null,

        @Json(name = "AllowLookup")
        val allowLookup: Boolean = false,

        @Json(name = "ReferenceKeyFieldType")
        val referenceKeyFieldType: String? = null,

        @Json(name = "ReferenceKeyIncludeTimeInformation")
        val referenceKeyIncludeTimeInformation: Boolean = false,

        @Json(name = "IsReferenceMobileReady")
        val isReferenceMobileReady: Boolean = false,

        @Json(name = "MaxFileSize")
        val maxFileSize: Int? = null,

        @Json(name = "MaxAttachmentsAllowed")
        val maxAttachmentsAllowed: Int? = null,

        @Json(name = "MinAttachmentsAllowed")
        val minAttachmentsAllowed: Int? = null,

        @Json(name = "IsRequired")
        var isRequired: Boolean? = null,

        @Json(name = "AutoRestrictGroups")
        val autoRestrictGroups: Boolean? = null,

        @Json(name = "DefaultCreatorsGroups")
        val defaultCreatorsGroups: Boolean? = null,

        @Json(name = "AllGroupsRead")
        val allGroupsRead: Boolean? = null,

        @Json(name = "RecordCreatorRead")
        val recordCreatorRead: Boolean? = null,

        @Json(name = "RecordCreatorDefault")
        val recordCreatorDefault: Boolean? = null,

        @Json(name = "AllUsersRead")
        val allUsersRead: Boolean? = null,

        @Json(name = "RecordCreatorUpdate")
        val recordCreatorUpdate: Boolean? = null,

        @Json(name = "RecordCreatorDelete")
        val recordCreatorDelete: Boolean? = null,

        @Json(name = "AllGroupsUpdate")
        val allGroupsUpdate: Boolean? = null,

        @Json(name = "AllGroupsDelete")
        val allGroupsDelete: Boolean? = null,

        @Json(name = "AllUsersUpdate")
        val allUsersUpdate: Boolean? = null,

        @Json(name = "AllUsersDelete")
        val allUsersDelete: Boolean? = null,

        @Json(name = "UserGroupType")
        val userGroupType: String? = null,

        @Json(name = "IsRecordPermission")
        val isRecordPermission: Boolean? = null,

        @Json(name = "IsCalculated")
        val isCalculated: Boolean? = null,

        @Json(name = "FieldValidationType")
        val fieldValidationType: String? = null,

        @Json(name = "ExcludeInactiveUsers")
        val excludeInactiveUsers: Boolean? = null,

        @Json(name = "RestrictInheritedPermission")
        val restrictInheritedPermission: Boolean? = null,

        @Json(name = "DisplayText")
        val displayText: String? = null,

        @Json(name = "LayoutFormat")
        val layoutFormat: String? = null,

        @Json(name = "IncludeTimeInformation")
        val includeTimeInformation: Boolean? = null,

        @Json(name = "IsPrivate")
        val isPrivate: Boolean? = null,

        @Json(name = "RelatedValuesListId")
        val relatedValueListId: Long? = null,

        @Json(name = "isConditionalLayoutImplemented")
        var isConditionalLayoutImplemented: Boolean = false,

        @Json(name = "ddePriorityLevel")
        val ddePriorityLevel: Int = 0,

        @Json(name = "HasContentEditPermissions")
        val hasContentEditPermissions: Boolean? = null,

        @Json(name = "DisplayControlType")
        val displayControlType: String? = null,

        @Json(name = "IsFormatted")
        val isFormatted: Boolean? = null,

        @Json(name = "Increment")
        val increment: Int? = null,

        @Json(name = "Prefix")
        val prefix: String? = null,

        @Json(name = "Suffix")
        val suffix: String? = null,

        @Json(name = "UserInformation")
        val userInformation: Boolean? = null,

        @Json(name = "TimeInformation")
        val timeInformation: Boolean? = null,

        @Json(name = "isFieldEdited")
        var isFieldEdited: Boolean = false,

        @Json(name = "isMinimumSatisfied")
        var isMinimumSatisfied: Boolean = false,

        @Json(name = "isErrorAlertVisible")
        var isErrorAlertVisible: Boolean = false
) : Parcelable {

    /**
     * The user may change the field: it is editable on mobile, the user has edit rights on it,
     * and the server does not calculate it.
     */
    val isEditable: Boolean
        get() = isMobileEditable == true && hasContentEditPermissions == true && isCalculated != true

    /**
     * A field that takes at most one value is picked with radio buttons.
     */
    fun showRadioButtons(): Boolean = maximumSelection == 1

    /**
     * A field that takes several values is picked with check boxes.
     */
    fun showCheckBoxes(): Boolean = !showRadioButtons()
}
