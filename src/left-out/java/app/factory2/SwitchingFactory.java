/*
 * Provider that builds a new object on each get call from one delegate, with kind picking the
 * result. Kind 0 wraps a native URL builder in a web URL handler; any other value wraps an audio
 * extractor in an audio planner.
 */
package app.factory2;

import com.lorretor.crossplatform.common.plugin.NativeUrlBuilderProvider;

import app.audio.AudioPlanner;
import app.injection.MultiServiceProvider2;
import app.media4.AudioExtractor;
import app.webbridge.NativeUrlBuilder;

import dagger.internal.Provider;

public final class SwitchingFactory implements Provider {
	public final int kind;

	/**
	 * Cast to a different provider type in each branch, so it must match the kind.
	 */
	public final Provider delegate;

	public SwitchingFactory(final Provider delegate, final int kind) {
		this.kind = kind;
		this.delegate = delegate;
	}

	@Override
	public final Object get() {
		switch (this.kind) {
			case 0: {
				final NativeUrlBuilder nativeUrlBuilder = (NativeUrlBuilder) ((NativeUrlBuilderProvider) this.delegate).get();
				return new WebUrlHandler(nativeUrlBuilder);
			}
			default: {
				final AudioExtractor audioExtractor = (AudioExtractor) ((MultiServiceProvider2) this.delegate).get();
				return new AudioPlanner(audioExtractor);
			}
		}
	}
}
