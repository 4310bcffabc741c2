package app.startup2;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * An interface to initialize components at app startup time.
 *
 * @param <T> The {@link Object} return type.
 *
 * @see app.startup2.AppInitializer
 */
public interface Initializer<T> {

    /**
     * Creates an instance of {@link T}.
     *
     * @param context The application context.
     * @return An instance of {@link T}.
     */
    @NonNull
    T create(@NonNull Context context);

    /**
     * @return A list of {@link Initializer} that are dependencies of this one.
     */
    @NonNull
    List<Class<? extends Initializer<?>>> dependencies();
}
