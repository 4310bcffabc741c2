/*
 * Provider that combines two injected providers into one of four objects, chosen by the kind
 * passed in. Kind 0 builds a LocalVideoUriMapper, 1 a LocalInterceptTracker with a new Clock2, 2 a
 * DeviceTierUtil with a new DispatchersProvider, and any other kind an AudioPlanFactory. Each
 * get() reads both providers once and returns a new object. Nothing checks kind against the
 * provider types before the casts, so callers must pair them correctly.
 */
package app.feature;

import android.content.Context;

import app.audio.AudioPlanFactory;
import app.audio.AudioPlanner;
import app.bridge.middleware.LocalInterceptTracker;
import app.consent.ProviderFactory;
import app.devicemonitor.DeviceTierUtil;
import app.factory2.SwitchingFactory;
import app.storage.AssetReader;
import app.web.WebServer;

import events.EventTracker;

import ec.Clock2;

import dagger.internal.Provider;

import dispatchers.DispatchersProvider;

import java.io.File;

import featureflags.FlagReader;

public final class MultiFactory2 implements Provider {

    // Selects which object get() builds from the two providers.
    public final int kind;
    /**
     * first and second have no fixed type; each branch casts their values to what its kind
     * expects, so kind 2, for example, needs a Context and a File.
     */
    public final Provider first;
    public final Provider second;


    public MultiFactory2(Provider first, Provider second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public final Object get() {
        switch(kind) {
            case 0: {
                LocalVideoTokenProvider tokenProvider = (LocalVideoTokenProvider) this.first.get();
                WebServer webserver = (WebServer) this.second.get();
                LocalVideoUriMapper localVideoUriMapper = new LocalVideoUriMapper(tokenProvider, webserver);
                return localVideoUriMapper;
            }
            case 1: {
                EventTracker eventTracker = (EventTracker) first.get();
                FlagReader flagReader = (FlagReader) second.get();
                Clock2 clock = new Clock2();
                LocalInterceptTracker interceptTracker = new LocalInterceptTracker(eventTracker, flagReader, clock);
                return interceptTracker;
            }
            case 2: {
                Context context = (Context) first.get();
                File file = (File) second.get();
                DispatchersProvider provider = new DispatchersProvider();
                DeviceTierUtil tierUtil = new DeviceTierUtil(context, file, provider);
                return tierUtil;
            }
            // The default covers kind 3 and every other unlisted value; first and second must be a
            // SwitchingFactory and an app.consent ProviderFactory here.
            default: {
                AudioPlanner audioPlanner = (AudioPlanner) ((SwitchingFactory) first).get();
                AssetReader assetReader = (AssetReader) ((ProviderFactory) second).get();
                AudioPlanFactory audioPlanFactory = new AudioPlanFactory(audioPlanner, assetReader);
                return audioPlanFactory;
            }
        }
    }
}
