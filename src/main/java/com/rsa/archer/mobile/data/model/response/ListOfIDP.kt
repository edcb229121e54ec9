/*
 * One realm in IDPListResponse's provider list; it is Parcelable so the list can travel in an
 * Intent.
 */
package com.rsa.archer.mobile.data.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ListOfIDP(
        @SerializedName("Realm")
        val realm: String? = null
) : Parcelable
