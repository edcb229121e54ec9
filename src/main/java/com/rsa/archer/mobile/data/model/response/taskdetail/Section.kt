/*
 * Models one section parsed from JSON, with an optional id, type and name and a required list of
 * layout items.
 */
package com.rsa.archer.mobile.data.model.response.taskdetail

import com.rsa.archer.mobile.view.expandableRecyclerview.models.ExpandableGroup
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Hands name and layoutItems to ExpandableGroup, so each section shows as an expandable group
 * titled by its name, with its layout items as children.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Section(

        @Json(name = "SectionId")
        val sectionId: Long? = null,

        @Json(name = "SectionType")
        val sectionType: String? = null,

        @Json(name = "Name")
        val name: String? = null,

        @Json(name = "LayoutItems")
        val layoutItems: List<LayoutItem>
) : ExpandableGroup<LayoutItem>(name, layoutItems)
