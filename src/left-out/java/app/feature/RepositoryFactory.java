/*
 * Builds a new ExportSceneBuilder per get() from the VideoDataRepository supplied by userStore,
 * the AudioRepository supplied by settingsProvider, and a fresh LottieRecolorer.
 */
package app.feature;

import app.injection.ContextBoundProvider;

import dagger.internal.Provider;

import app.video.data.AudioRepository;
import app.video.data.LottieRecolorer;
import app.video.data.VideoDataRepository;
import app.video.data.VideoDataRepositoryProvider;

public final class RepositoryFactory implements Provider {

    public final VideoDataRepositoryProvider userStore;
    public final ContextBoundProvider settingsProvider;


    public RepositoryFactory(VideoDataRepositoryProvider userStore, ContextBoundProvider settingsProvider) {
        this.userStore = userStore;
        this.settingsProvider = settingsProvider;
    }

    public final Object get() {
        VideoDataRepository repository = (VideoDataRepository) userStore.get();
        // From this point the name userStore refers to this local audio repository, not the field,
        // so any later use of the field needs this.userStore.
        AudioRepository userStore = (AudioRepository) settingsProvider.get();
        LottieRecolorer recolorer = new LottieRecolorer();
        ExportSceneBuilder builder = new ExportSceneBuilder(repository, userStore, recolorer);
        return builder;
    }
}
