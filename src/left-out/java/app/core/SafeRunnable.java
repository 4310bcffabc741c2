package app.core;

import kotlin.Unit;

/**
 * Runs a task and catches any Throwable, so a failure never escapes to the executing thread.
 */
public final class SafeRunnable implements Runnable {

    public final WebViewStartUpInitializer reporter;
    public final Runnable task;

    @Override // java.lang.Runnable
    public final void run() {
        Object outcome;
        Runnable runnable = this.task;
        try {
            hu.h_2.a_2 resultCompanion = hu.h_2.b;
            runnable.run();
            outcome = Unit.a;
        } catch (Throwable throwable) {
            hu.h_2.a_2 resultCompanion2 = hu.h_2.b;
            outcome = hu.i_2.a(throwable);
        }
        Throwable failure = hu.h_2.a(outcome);
        if (failure != null) {
            // On failure, the settled signal is emitted before the error is logged, so anything
            // waiting on startup is released even when it failed.
            this.reporter.startUpSettled.S(Unit.a);
            WebViewStartUpInitializer.logger.error(failure, "WebView async startup failed");
        }
    }

    public SafeRunnable(WebViewStartUpInitializer webViewStartUpInitializer, Runnable runnable) {
        this.reporter = webViewStartUpInitializer;
        this.task = runnable;
    }
}
