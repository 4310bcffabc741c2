/*
 * Wraps every task passed to execute in a SafeRunnable bound to the same WebViewStartUpInitializer
 * before handing it to the delegate. A failing task therefore marks start-up as settled and is
 * logged rather than propagated.
 */
package app.core;

import java.util.concurrent.Executor;

public final class WrappingExecutor implements Executor {

    public final Executor delegate;
    public final WebViewStartUpInitializer reporter;

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        SafeRunnable safeRunnable = new SafeRunnable(this.reporter, runnable);
        this.delegate.execute(safeRunnable);
    }

    public WrappingExecutor(Executor executor, WebViewStartUpInitializer webViewStartUpInitializer) {
        this.delegate = executor;
        this.reporter = webViewStartUpInitializer;
    }
}
