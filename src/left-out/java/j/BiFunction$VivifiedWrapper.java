/*
 * Adapts a java.util.function.BiFunction to this package's BiFunction interface by holding it and
 * forwarding each call to it, with the static convert as the only way to build one.
 */
package j$.util.function;

public final class BiFunction$VivifiedWrapper implements BiFunction {
    final java.util.function.BiFunction delegate;

    private BiFunction$VivifiedWrapper(java.util.function.BiFunction biFunction) {
        this.delegate = biFunction;
    }

    public static BiFunction convert(java.util.function.BiFunction biFunction) {
        // A null input gives null, not a wrapper around null.
        if (biFunction == null) {
            return null;
        }
        return new BiFunction$VivifiedWrapper(biFunction);
    }

    @Override
    public BiFunction andThen(Function function) {
        // The composition is built by the wrapped function itself, then wrapped again so callers
        // get this package's type back.
        return convert(this.delegate.andThen(m_2.a(function)));
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        return this.delegate.apply(obj, obj2);
    }
}
