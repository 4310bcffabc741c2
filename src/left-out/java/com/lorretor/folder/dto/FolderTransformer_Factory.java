/*
 * Supplies FolderTransformer objects for Dagger from three providers, for DocumentService, Clock
 * and Translator, which are stored at construction. Each get call pulls one value from every
 * provider and hands them to newInstance. newInstance passes them to the FolderTransformer
 * constructor in the same order.
 */
package com.lorretor.folder.dto;

import platform.core.editor.service.DocumentService;
import platform.core.editor.service.Translator;
import platform.core.common.time.Clock;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FolderTransformer_Factory implements Factory<FolderTransformer> {
    private final Provider<DocumentService> documentServiceProvider;
    private final Provider<Clock> clockProvider;
    private final Provider<Translator> translatorProvider;

    public FolderTransformer_Factory(Provider<DocumentService> documentServiceProvider, Provider<Clock> clockProvider,
            Provider<Translator> translatorProvider) {
        this.documentServiceProvider = documentServiceProvider;
        this.clockProvider = clockProvider;
        this.translatorProvider = translatorProvider;
    }

    public static FolderTransformer_Factory create(Provider<DocumentService> documentServiceProvider,
            Provider<Clock> clockProvider, Provider<Translator> translatorProvider) {
        return new FolderTransformer_Factory(documentServiceProvider, clockProvider, translatorProvider);
    }

    /**
     * Callers that already hold all three dependencies can build a transformer here directly,
     * without any providers.
     */
    public static FolderTransformer newInstance(DocumentService documentService, Clock clock, Translator translator) {
        return new FolderTransformer(documentService, clock, translator);
    }

    @Override
    public FolderTransformer get() {
        // All three providers are asked again on every get, so the factory keeps no transformer or
        // dependency between calls.
        return newInstance(this.documentServiceProvider.get(), this.clockProvider.get(), this.translatorProvider.get());
    }
}
