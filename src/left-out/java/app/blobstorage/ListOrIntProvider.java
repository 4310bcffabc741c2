/*
 * Returns one of two objects, chosen by kind. For 0 it builds a BlobFileReader from a new
 * Schedulers, the base64 reader and a new FlowCollectorImpl. For any other value it builds a
 * ProviderChainFlagReader from the provider's list and a fixed integer.
 */
package app.blobstorage;

import app.file.Base64FileReader;
import app.file.Base64FileReaderFactory;
import app.injection.ServiceBindingFactory;
import featureflags.ProviderChainFlagReader;

import java.util.List;

public final class ListOrIntProvider implements dagger.internal.Factory {
    public final dagger.internal.Factory provider;
    public final int kind;

    /**
     * The provider's concrete type must match kind: a Base64FileReaderFactory for 0 and a
     * ServiceBindingFactory otherwise, or get() throws ClassCastException.
     */
    public ListOrIntProvider(dagger.internal.Factory provider, int kind) {
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return new BlobFileReader(new scheduling.Schedulers(), (Base64FileReader) ((Base64FileReaderFactory) this.provider).get(), new FlowCollectorImpl());
            default:
                return new ProviderChainFlagReader((List) ((ServiceBindingFactory) this.provider).get(), Integer.valueOf(29693806));
        }
    }
}
