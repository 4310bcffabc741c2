/*
 * Builds a value once, on the first get, from that call's arguments, with a double check under the
 * instance lock. Later calls ignore their arguments, and a null result is not retried because
 * initialized is then set.
 */
package system;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class LazyValue<T> {
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public volatile T value;

    public abstract T create(Object... args);

    public final T get(Object... args) {
        if (!this.initialized.get() && this.value == null) {
            synchronized (this) {
                if (!this.initialized.get() && this.value == null) {
                    this.value = create(args);
                    this.initialized.set(true);
                }
            }
        }
        return this.value;
    }
}
