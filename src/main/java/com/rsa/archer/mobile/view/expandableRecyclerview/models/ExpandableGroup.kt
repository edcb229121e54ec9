package com.rsa.archer.mobile.view.expandableRecyclerview.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A titled group of items in an expandable list. Subclasses that are unparcelled provide their
 * own CREATOR.
 */
open class ExpandableGroup<T>(var title: String?, var items: List<T>?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeList(items)
    }

    override fun describeContents(): Int = 0
}
