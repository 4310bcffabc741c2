/*
 * Wraps one non-null object as a Glide Resource. get returns that object. The size is always
 * reported as 1, and recycle releases nothing.
 */
package app.resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class SimpleResource<T> implements Resource<T> {
    public final T data;

    public SimpleResource(@NonNull T data) {
        // A null argument fails here, at construction, so get never returns null.
        Preconditions.checkNotNull(data, "Argument must not be null");
        this.data = data;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public final void recycle() {
    }

    @Override
    @NonNull
    public final Class<T> getResourceClass() {
        // Returns the runtime class, which may be a subclass: an ArrayList stored with T as List
        // gives ArrayList.class.
        return (Class<T>) this.data.getClass();
    }

    @Override
    @NonNull
    public final T get() {
        return this.data;
    }
}
