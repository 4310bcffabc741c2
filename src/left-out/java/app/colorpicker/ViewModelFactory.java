/*
 * Returns a new ColorPickerViewModel on every get(), each backed by its own newly made Schedulers.
 */
package app.colorpicker;

import scheduling.Schedulers;

import dagger.internal.Provider;

public final class ViewModelFactory implements Provider {
    public final Object get() {
        Schedulers schedulers = new Schedulers();
        return new ColorPickerViewModel(schedulers);
    }
}
