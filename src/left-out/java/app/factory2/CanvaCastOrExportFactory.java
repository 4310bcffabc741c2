/*
 * Dagger provider that builds a new object on every get call from three injected providers, with
 * kind choosing what is built. Kind 0 builds an onboarding view model from a URL handler, a
 * snackbar factory and partnership state. Any other kind builds a local video exporter from an
 * export service, video data and a persister, plus a new cipher IV generator and dispatchers
 * provider.
 */
package app.factory2;

import com.lorretor.crossplatform.canvacast.feature.CanvaCastOnboardingViewModel;
import com.lorretor.export.persistance.ExportPersister;

import app.feature.CipherIvGenerator;
import app.feature.LocalVideoExporter;
import app.feature.MultiFactory;
import app.feature.VideoExportService;
import app.injection.ContextBoundProvider;
import app.injection.MediaSourceProvider;
import app.partnership.PartnershipState;
import app.video.data.VideoDataProvider;
import app.webx.ReloadSnackbarFactory;

import dagger.internal.Provider;

import dispatchers.DispatchersProvider;

public final class CanvaCastOrExportFactory implements Provider {
	public final int kind;
	/**
	 * The three providers are read by position, and each branch casts them to different concrete
	 * types. The providers passed in must therefore match the kind, or get throws
	 * ClassCastException.
	 */
	public final Provider primaryProvider;
	public final Provider secondaryProvider;
	public final Provider provider;

	public CanvaCastOrExportFactory(final Provider primaryProvider, final Provider secondaryProvider,
			final Provider provider, final int kind) {
		this.kind = kind;
		this.primaryProvider = primaryProvider;
		this.secondaryProvider = secondaryProvider;
		this.provider = provider;
	}

	@Override
	public final Object get() {
		switch (this.kind) {
			case 0: {
				final WebUrlHandler webUrlHandler = (WebUrlHandler) ((SwitchingFactory) this.primaryProvider).get();
				final ReloadSnackbarFactory reloadSnackbarFactory = (ReloadSnackbarFactory) ((MediaSourceProvider) this.secondaryProvider).get();
				final PartnershipState partnershipState = (PartnershipState) this.provider.get();
				return new CanvaCastOnboardingViewModel(webUrlHandler, reloadSnackbarFactory, partnershipState);
			}
			default: {
				final VideoExportService videoExportService = (VideoExportService) ((MultiFactory) this.primaryProvider).get();
				final VideoDataProvider videoDataProvider = (VideoDataProvider) ((ContextBoundProvider) this.secondaryProvider).get();
				final ExportPersister exportPersister = (ExportPersister) this.provider.get();
				// These two are constructed here rather than taken from providers, so each
				// exporter receives its own instances.
				final CipherIvGenerator cipherIvGenerator = new CipherIvGenerator();
				final DispatchersProvider dispatchersProvider = new DispatchersProvider();
				return new LocalVideoExporter(videoExportService, videoDataProvider, exportPersister, cipherIvGenerator, dispatchersProvider);
			}
		}
	}
}
