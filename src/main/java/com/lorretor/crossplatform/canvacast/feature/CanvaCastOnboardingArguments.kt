/*
 * Carries an optional deviceIdHash through an intent as a Parcelable, written and read as a single
 * nullable string. Equality, hash code and text form depend only on that field, so two instances
 * with the same hash, or both null, are equal.
 */
package com.lorretor.crossplatform.canvacast.feature

import android.os.Parcel
import android.os.Parcelable

class CanvaCastOnboardingArguments(
    val deviceIdHash: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This single write must match the single read in createFromParcel; adding a field means
        // changing both in the same order.
        dest.writeString(deviceIdHash)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CanvaCastOnboardingArguments) return false

        if (deviceIdHash != other.deviceIdHash) return false

        return true
    }

    override fun hashCode(): Int {
        // A null hash gives 0, so all default instances share a hash code.
        return deviceIdHash?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CanvaCastOnboardingArguments(deviceIdHash=$deviceIdHash)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CanvaCastOnboardingArguments> = ArgumentsCreator()
    }

    class ArgumentsCreator : Parcelable.Creator<CanvaCastOnboardingArguments> {
        /**
         * readString gives back null for a null that was written, so an empty instance stays empty
         * after a round trip.
         */
        override fun createFromParcel(parcel: Parcel) = CanvaCastOnboardingArguments(
            deviceIdHash = parcel.readString(),
        )

        override fun newArray(
            size: Int
        ): Array<CanvaCastOnboardingArguments?> = arrayOfNulls<CanvaCastOnboardingArguments?>(size)
    }
}
