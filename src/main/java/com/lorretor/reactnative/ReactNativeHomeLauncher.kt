package com.lorretor.reactnative

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Launches the React Native powered Home experience.
 */
public interface ReactNativeHomeLauncher {

    /**
     * Launches the React Native powered Home experience.
     *
     * @param context The Android context.
     */
    public fun create(context: Context)

    /**
     * The arguments to start the React Native powered Home experience.
     *
     * @param initialPath The initial path to deep-link into.
     */
    public class Arguments @JvmOverloads constructor(
        public val initialPath: Uri? = null,
    ) : Parcelable {

        // Writes only initialPath, possibly null; createFromParcel must read exactly this one
        // value back in the same order.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(initialPath, flags)
        }

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is Arguments) {
                return initialPath == other.initialPath
            }
            return false
        }

        // Safe-call hashCode on a null Uri yields 0, so a null path hashes consistently with
        // equals treating two nulls as equal.
        override fun hashCode(): Int = initialPath.hashCode()
        override fun toString(): String = "Arguments(initialPath=$initialPath)"

        public companion object {
            /**
             * JvmField exposes CREATOR as a static field, which the Android framework looks up by
             * name when unparcelling.
             */
            @JvmField
            public val CREATOR: Parcelable.Creator<Arguments> = ArgumentsCreator()
        }

        public class ArgumentsCreator : Parcelable.Creator<Arguments> {

            /**
             * Uses this class's loader so the Uri can be resolved when the parcel is read in
             * another process.
             */
            override fun createFromParcel(parcel: Parcel): Arguments =
                Arguments(parcel.readParcelable(Arguments::class.java.classLoader))

            override fun newArray(size: Int): Array<Arguments?> =
                arrayOfNulls(size)
        }
    }
}
