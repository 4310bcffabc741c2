/*
 * Names the settings screen a SettingsX launch starts on and carries that choice through a Parcel.
 * Six singleton objects stand for fixed destinations, while Path carries a Uri. Each singleton
 * writes one int marker, and its creator reads that int back and returns the same instance, so
 * identity checks against, say, Root still hold after unparceling. Path writes its Uri as a nested
 * parcelable and requires it to be present on read.
 */
package com.lorretor.crossplatform.settings.feature

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

internal sealed class SettingsXLaunchContext : Parcelable {
  object Root : SettingsXLaunchContext() {
    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      // RootCreator reads this marker and discards it. The write and the read must change
      // together, or the reader would consume the next field in the parcel.
      dest.writeInt(1)
    }

    @JvmField val CREATOR: Parcelable.Creator<Root> = RootCreator()

    class RootCreator : Parcelable.Creator<Root> {
      override fun createFromParcel(parcel: Parcel): Root {
        parcel.readInt()
        return Root
      }

      override fun newArray(size: Int): Array<Root?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * Uses the same one-int marker scheme as Root, as do Email, PrintOrders, BillingAndTeams and
   * PublicProfile below.
   */
  object Account : SettingsXLaunchContext() {
    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }

    @JvmField val CREATOR: Parcelable.Creator<Account> = AccountCreator()

    class AccountCreator : Parcelable.Creator<Account> {
      override fun createFromParcel(parcel: Parcel): Account {
        parcel.readInt()
        return Account
      }

      override fun newArray(size: Int): Array<Account?> {
        return arrayOfNulls(size)
      }
    }
  }

  object Email : SettingsXLaunchContext() {
    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }

    @JvmField val CREATOR: Parcelable.Creator<Email> = EmailCreator()

    class EmailCreator : Parcelable.Creator<Email> {
      override fun createFromParcel(parcel: Parcel): Email {
        parcel.readInt()
        return Email
      }

      override fun newArray(size: Int): Array<Email?> {
        return arrayOfNulls(size)
      }
    }
  }

  object PrintOrders : SettingsXLaunchContext() {
    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }

    @JvmField val CREATOR: Parcelable.Creator<PrintOrders> = PrintOrdersCreator()

    class PrintOrdersCreator : Parcelable.Creator<PrintOrders> {
      override fun createFromParcel(parcel: Parcel): PrintOrders {
        parcel.readInt()
        return PrintOrders
      }

      override fun newArray(size: Int): Array<PrintOrders?> {
        return arrayOfNulls(size)
      }
    }
  }

  object BillingAndTeams : SettingsXLaunchContext() {
    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }

    @JvmField val CREATOR: Parcelable.Creator<BillingAndTeams> = BillingAndTeamsCreator()

    class BillingAndTeamsCreator : Parcelable.Creator<BillingAndTeams> {
      override fun createFromParcel(parcel: Parcel): BillingAndTeams {
        parcel.readInt()
        return BillingAndTeams
      }

      override fun newArray(size: Int): Array<BillingAndTeams?> {
        return arrayOfNulls(size)
      }
    }
  }

  object PublicProfile : SettingsXLaunchContext() {
    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }

    @JvmField val CREATOR: Parcelable.Creator<PublicProfile> = PublicProfileCreator()

    class PublicProfileCreator : Parcelable.Creator<PublicProfile> {
      override fun createFromParcel(parcel: Parcel): PublicProfile {
        parcel.readInt()
        return PublicProfile
      }

      override fun newArray(size: Int): Array<PublicProfile?> {
        return arrayOfNulls(size)
      }
    }
  }

  /**
   * As a data class, two Paths are equal when their Uris are equal, unlike the singletons, which
   * are compared by identity.
   */
  data class Path(
    val path: Uri,
  ) : SettingsXLaunchContext(), Parcelable {
    companion object {
      @JvmField val CREATOR: Parcelable.Creator<Path> = PathCreator()
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      // writeParcelable records the Uri's class name before its contents, which lets PathCreator
      // rebuild the right Uri subclass.
      dest.writeParcelable(path, flags)
    }

    class PathCreator : Parcelable.Creator<Path> {
      override fun createFromParcel(parcel: Parcel): Path {
        // The !! throws if the parcel held null here, so a Path is never built without a Uri.
        return Path(parcel.readParcelable(Path::class.java.classLoader)!!)
      }
      override fun newArray(size: Int): Array<Path?> {
        return arrayOfNulls(size)
      }
    }
  }
}
