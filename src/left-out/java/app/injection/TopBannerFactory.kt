/*
 * At index 0, creates the FeatureEnrolmentApi from Retrofit; otherwise reads an optional TopBanner
 * parcelable from the permissions activity's intent. That optional result is why get() returns
 * Any?.
 */
package app.injection

import com.lorretor.permissions.TopBanner
import com.lorretor.permissions.ui.PermissionsActivity
import app.feature2.FeatureEnrolmentApi
import dagger.internal.Preconditions
import dagger.internal.Factory
import dagger.internal.Provider
import platform.getParcelableCompat
import retrofit2.Retrofit

private const val FEATURE_ENROLMENT_API_INDEX = 0

class TopBannerFactory(provider: Factory<*>, @JvmField val switchId: Int) : Factory<Any> {
  @JvmField val provider: Provider<*> = provider

  override fun get(): Any? = when (switchId) {

    FEATURE_ENROLMENT_API_INDEX -> {
      val api = provider.get() as Retrofit
      api.create(FeatureEnrolmentApi::class.java).also { Preconditions.checkNotNullFromProvides(it) }
    }

    else -> {
      val activity = provider.get() as PermissionsActivity
      // Unlike the other intent reads in this package, a missing intent or extras bundle yields
      // null here instead of throwing.
      activity.intent?.extras?.let { it.getParcelableCompat("TOP_BANNER", TopBanner::class.java) as TopBanner? }
    }
  }
}
