package app.startup2;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.annotation.NonNull;
import androidx.startup.R;
import androidx.startup.StartupException;

import tracing.AppTrace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Discovers {@link Initializer} components declared in metadata and initializes them together
 * with their dependencies, so that each dependency is created before the components needing it.
 */
public final class AppInitializer {
    /**
     * Guards creation of sInstance in getInstance.
     */
    public static final Object LOCK = new Object();
    /**
     * Volatile so a thread that sees a non-null instance also sees its fully constructed fields
     * without taking the lock.
     */
    public static volatile AppInitializer sInstance;
    @NonNull
    public final Context appContext;
    @NonNull
    public final HashSet discoveredInitializers;
    @NonNull
    public final HashMap initialized;

    /**
     * Construct an {@link AppInitializer}.
     *
     * @param context The application context.
     */
    public AppInitializer(@NonNull Context context) {
        // Keeps only the application context, so an Activity passed in is not held for the life of
        // the singleton.
        appContext = context.getApplicationContext();
        discoveredInitializers = new HashSet();
        initialized = new HashMap();
    }

    /**
     * @param context The application context.
     * @return An instance of {@link AppInitializer}.
     */
    @NonNull
    public static AppInitializer getInstance(@NonNull Context context) {
        // Double-checked locking: the outer check skips the lock once the instance exists. Only
        // the first caller's context is used; later contexts are ignored.
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Discovers all the {@link Initializer} components listed in the given metadata and
     * initializes them.
     *
     * @param metadata The metadata to search for components.
     */
    public final void discoverAndInitialize(Bundle metadata) {
        // A metadata entry counts only when its value equals this string resource; its key is
        // taken as a class name.
        String startup = appContext.getString(R.string.androidx_startup);
        if (metadata != null) {
            try {
                // Shared by every top-level doInitialize call below as the set of components whose
                // creation is in progress.
                HashSet addressCache = new HashSet();
                for (String key : metadata.keySet()) {
                    String value = metadata.getString(key, null);
                    if (startup.equals(value)) {
                        Class<?> clazz = Class.forName(key);
                        // Classes that are not Initializers are skipped rather than failing
                        // startup.
                        if (!Initializer.class.isAssignableFrom(clazz)) {
                            continue;
                        }
                        // Accumulates across calls; components already created are returned from
                        // the initialized map instead of being built again.
                        discoveredInitializers.add(clazz);
                    }
                }
                for (Class<?> component : (HashSet<Class<?>>) discoveredInitializers) {
                    doInitialize(component, addressCache);
                }
            } catch (ClassNotFoundException exception) {
                // A listed class that cannot be loaded aborts discovery with a StartupException.
                throw new StartupException(exception);
            }
        }
    }

    /**
     * Initialize a component given the set of {@link Initializer} objects that have already started
     * initializing.
     *
     * @param component The {@link Initializer} to initialize.
     * @param initializing The current set of initializing dependencies.
     * @return The object created by the {@link Initializer}.
     */
    @NonNull
    public final Object doInitialize(
            @NonNull Class<?> component,
            @NonNull HashSet initializing) {
        HashMap map = initialized;
        boolean traceEnabled = AppTrace.isEnabled();
        try {
            if (traceEnabled) {
                String traceLabel = component.getSimpleName();
                AppTrace.beginSection(traceLabel);
            }
            // Seeing a component again while it is still being created means the dependency graph
            // has a cycle. When this is thrown from a nested call, the caller's catch wraps it in
            // StartupException.
            if (initializing.contains(component)) {
                String message = String.format("Cannot initialize %s. Cycle detected.",
                        component.getName());
                throw new IllegalStateException(message);
            }
            Object result;
            if (!map.containsKey(component)) {
                initializing.add(component);
                try {
                    // Needs a no-argument constructor. Any reflection failure is wrapped in
                    // StartupException.
                    Object instance =
                            (component.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]));
                    Initializer initializer =
                            (Initializer) instance;

                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator iterator = dependencies.iterator();
                        while (iterator.hasNext()) {
                            Class dependency =
                                    (Class) iterator.next();
                            // Dependencies are created before this component's create runs, so
                            // they are in the map when it needs them.
                            if (!map.containsKey(dependency)) {
                                doInitialize((Class) dependency, initializing);
                            }
                        }
                    }
                    result = initializer.create(appContext);
                    // The component leaves the in-progress set and its result is stored only after
                    // create returns normally.
                    initializing.remove(component);
                    map.put(component, result);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                result = map.get(component);
            }
            return result;
        } finally {
            // Runs on every exit path, including thrown exceptions.
            Trace.endSection();
        }
    }
}
