package app.login2

/** What the sign-in screen shows over its page while the page loads: nothing, or the splash loader. */
enum class LoaderState {
    HIDDEN,
    SPLASH_LOADER,
}
