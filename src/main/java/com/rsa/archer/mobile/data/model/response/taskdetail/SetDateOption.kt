package com.rsa.archer.mobile.data.model.response.taskdetail

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The date an action sets; the app reads none of its members.
 */
@Parcelize
class SetDateOption : Parcelable
