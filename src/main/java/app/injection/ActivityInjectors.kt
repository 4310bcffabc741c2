package app.injection

import dagger.android.AndroidInjector

/**
 * The Android injectors of the application component, in the form its pieces use: each
 * `*InjectorFactoryProvider` makes one of the factories below from the component's [AppComponent.owner], and the
 * component binds them by class name into its DispatchingAndroidInjector.
 */
class ActivityInjectors {

    /** The application component as its pieces see it; [owner] is the component itself. */
    open class AppComponent {
        @JvmField
        val owner: AppComponent = this

        /**
         * Sets the `@Inject` members of [instance]. The component overrides this for each class whose members it can
         * build; any other class fails here, as dagger fails for a class it has no injector for.
         */
        open fun injectMembers(instance: Any) {
            throw IllegalArgumentException("No members injector for ${instance.javaClass.name} in the component")
        }
    }

    /** Makes the injector of one Activity, Fragment or Service: it injects through the component. */
    open class InjectorFactory(@JvmField val owner: AppComponent) : AndroidInjector.Factory<Any> {
        override fun create(instance: Any): AndroidInjector<Any> = AndroidInjector { owner.injectMembers(it) }
    }

    class AlipayActivityInjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class AuthTabFlowInjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class CanvaCastOnboardingInjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class CaptchaDialogInjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class CheckoutXInjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class CustomTabFlowInjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class CustomTabsLauncherInjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class EditorXV2InjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class GeTuiServiceInjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class GenericXInjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class HardUpdateInjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class HelpXV2InjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class HomeXV2InjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class InvoiceXInjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class LoginXInjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class NotSupportedInjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class PermissionsInjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class RemoteXInjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class SequenceViewerInjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class SettingsXV2InjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class SplashInjectorFactory(owner: AppComponent) : InjectorFactory(owner)
    class WebFlowComponentFactoryImpl(owner: AppComponent) : InjectorFactory(owner)
    class WebviewErrorDialogInjectorFactory(owner: AppComponent) : InjectorFactory(owner)

    /** The injector scope of one EditorXV2Activity: its fragments inject through it. */
    class EditorXV2ActivityInjector(@JvmField val component: AppComponent) {
        @JvmField
        val selfInjector: EditorXV2ActivityInjector = this
    }

    class EyedropperFragmentInjectorFactory(
        component: AppComponent,
        @JvmField val activityInjector: EditorXV2ActivityInjector,
    ) : InjectorFactory(component)
}
