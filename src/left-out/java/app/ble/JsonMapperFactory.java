/*
 * Each get() call builds a new CastSetupHostService. The session, ObjectMapper and options are
 * read from the stored providers at that moment, so the service gets whatever those providers
 * return then.
 */
package app.ble;

import app.bridge2.BaseCrossplatformService.Options;
import app.bridge2.ComposerFactory;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Builds a CastSetupHostService from three providers. The client provider's result is cast to
 * CastSetupSession.
 */
public final class JsonMapperFactory implements core.Factory {
    public final CastProvider clientProvider;
    public final core.Provider<ObjectMapper> mapperProvider;
    public final core.Provider<Options> configProvider;

    /**
     * The ComposerFactory is stored as the options provider, so it must yield Options for the
     * get() call below.
     */
    public JsonMapperFactory(CastProvider castProvider, core.Provider<ObjectMapper> mapperProvider, ComposerFactory composerFactory) {
        this.clientProvider = castProvider;
        this.mapperProvider = mapperProvider;
        this.configProvider = composerFactory;
    }

    @Override
    public final Object get() {
        return new CastSetupHostService((CastSetupSession) this.clientProvider.get(), this.mapperProvider.get(), this.configProvider.get());
    }
}
