package app.injection

import android.app.Application
import android.os.Looper
import app.bindings.ApplicationModule
import app.launch.ColdStartTimer
import app.modules.CoreModule
import app.timing.SplitStopwatch
import com.lorretor.crossplatform.common.plugin.PluginModule
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

/**
 * The application component, written by hand in the form EditorApplicationBase builds it. It holds the instances the
 * application hands it and joins the component's pieces (app/injection); the Android injector binds each injector
 * factory by the class name of what it injects.
 */
class DaggerAppComponent private constructor() {

    class AppComponentImpl(
        @JvmField val pluginModule: PluginModule,
        @JvmField val appModule: AppModule,
        @JvmField val editorModule: EditorModule,
        @JvmField val application: Application,
        @JvmField val screenshotLooper: Looper,
        @JvmField val sectionTimer: SplitStopwatch,
        @JvmField val applicationModule: ApplicationModule,
        @JvmField val coreModule: CoreModule,
        @JvmField val applicationScope: CoroutineScope,
        @JvmField val coldStartTimer: ColdStartTimer,
        @JvmField val instanceId: String,
    ) : ActivityInjectors.AppComponent() {

        @Suppress("UNCHECKED_CAST")
        private fun factory(provider: javax.inject.Provider<*>) = provider as Provider<AndroidInjector.Factory<*>>

        private val injectorFactoriesByName: Map<String, Provider<AndroidInjector.Factory<*>>> = mapOf(
            "com.lorretor.alipay.AlipayActivity" to factory(AlipayActivityInjectorFactoryProvider(this)),
            "com.lorretor.telriria.feature.AuthTabFlowActivity" to factory(AuthTabFlowInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.checkout.feature.CheckoutXActivity" to factory(CheckoutXInjectorFactoryProvider(this)),
            "com.lorretor.telriria.feature.CustomTabFlowActivity" to factory(CustomTabFlowInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.feature.CustomTabsLauncherActivity" to
                factory(CustomTabsLauncherInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity" to factory(EditorXV2InjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.generic.feature.GenericXActivity" to factory(GenericXInjectorFactoryProvider(this)),
            "com.lorretor.common.feature.base.HardUpdateActivity" to factory(HardUpdateInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.home.feature.v2.HomeXV2Activity" to factory(HomeXV2InjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.invoice.feature.InvoiceXActivity" to factory(InvoiceXInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.auth.feature.v2.LoginXActivity" to factory(LoginXInjectorFactoryProvider(this)),
            "com.lorretor.common.feature.base.NotSupportedActivity" to factory(NotSupportedInjectorFactoryProvider(this)),
            "com.lorretor.permissions.ui.PermissionsActivity" to factory(PermissionsInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.remote.RemoteXActivity" to factory(RemoteXInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.sequenceviewer.feature.SequenceViewerActivity" to
                factory(SequenceViewerInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.settings.feature.v2.SettingsXV2Activity" to
                factory(SettingsXV2InjectorFactoryProvider(this)),
            "com.lorretor.app.editor.splash.SplashActivity" to factory(SplashInjectorFactoryProvider(this)),
            "com.lorretor.crossplatform.feature.WebviewErrorDialogActivity" to
                factory(WebviewErrorDialogInjectorFactoryProvider(this)),
        )

        val dispatchingAndroidInjector: DispatchingAndroidInjector<Any> =
            DispatchingAndroidInjector_Factory.newInstance(emptyMap(), injectorFactoriesByName)
    }
}
