package analytics5;

import com.lorretor.editor.crossplatform.proto.UserOperation;

import kotlin.jvm.functions.Function1;

/**
 * Predicate over UserOperation deciding whether it is recent relative to a fixed timestamp.
 */
public final class RecentOperationFilter implements Function1<UserOperation, Boolean> {
    public final long timestamp;
    public final RecentUserOperations store;

    public RecentOperationFilter(long timestamp, RecentUserOperations store) {
        this.timestamp = timestamp;
        this.store = store;
    }

    // Accepts operations no later than the timestamp and within the store's window before it.
    @Override
    public Boolean invoke(UserOperation it) {
        // Both bounds are inclusive. Example: timestamp 10000, window 5000 accepts 5000..10000;
        // 10001 is after the timestamp and rejected.
        return this.timestamp - it.getTimestamp() <= this.store.getWindowMillis() && it.getTimestamp() <= this.timestamp;
    }
}
