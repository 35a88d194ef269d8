package com.ixsafen.android.sdk.capture.ui.camera.document.liveness

import android.os.Parcel
import android.os.Parcelable

/**
 * the only purpose of this class is to flow data between the sequence of background tasks being performed to complete
 * the Document Liveness task.
 *
 */
internal data class DocumentLivenessResponse(
    var frontSide: String? = null,
    var backSide: String? = null,
    var video: String? = null
) : Parcelable {
    /**
     * Fields are read in the same order writeToParcel writes them (front side, back side, video).
     * Changing one order without the other would mix up the values.
     */
    constructor(p: Parcel) : this(p.readString(), p.readString(), p.readString())

    override fun describeContents(): Int = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(frontSide)
        p.writeString(backSide)
        p.writeString(video)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DocumentLivenessResponse> {
            override fun createFromParcel(p: Parcel) = DocumentLivenessResponse(p)

            override fun newArray(size: Int): Array<DocumentLivenessResponse?> = arrayOfNulls(size)
        }
    }
}
