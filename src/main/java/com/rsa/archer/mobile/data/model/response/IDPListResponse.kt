package com.rsa.archer.mobile.data.model.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.rsa.archer.mobile.data.model.Response
import kotlinx.android.parcel.Parcelize

/**
 * The sign-in providers of an instance; it travels to the provider screen in an Intent.
 */
@Parcelize
data class IDPListResponse(
        @SerializedName("IdpProvider")
        val idpProvider: ArrayList<ListOfIDP>? = null
) : Response(), Parcelable
