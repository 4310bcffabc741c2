/*
 * Runs a task, and if it throws anything, marks the reporter's start-up as settled and logs the
 * failure instead of letting the throwable escape.
 */
package app.core;

public final class SafeRunnable implements Runnable {

    public final WebViewStartUpInitializer reporter;
    public final Runnable task;

    @Override // java.lang.Runnable
    public final void run() {
        Throwable failure = null;
        // Catching Throwable also swallows Errors, and a task that completes normally leaves
        // startUpSettled untouched.
        try {
            this.task.run();
        } catch (Throwable throwable) {
            failure = throwable;
        }
        if (failure != null) {
            this.reporter.getStartUpSettled().setValue(true);
            WebViewStartUpInitializer.logger.error(failure, "WebView async startup failed");
        }
    }

    public SafeRunnable(WebViewStartUpInitializer webViewStartUpInitializer, Runnable runnable) {
        this.reporter = webViewStartUpInitializer;
        this.task = runnable;
    }
}
