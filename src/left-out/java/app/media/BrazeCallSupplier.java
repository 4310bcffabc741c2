/*
 * No-argument function over one stored source whose expected type depends on kind. Kind 0 reads a
 * gallery media provider from a source provider; other kinds pass the source to static Braze SDK
 * helpers.
 */
package app.media;

import app.camera.GalleryMediaProvider;

import app.source.SourceProvider;

import kotlin.jvm.functions.Function0;

public final class BrazeCallSupplier implements Function0 {
	public final int kind;

	/**
	 * Must be the type the chosen branch casts to, or invoke throws ClassCastException.
	 */
	public final Object source;

	public BrazeCallSupplier(final Object source, final int kind) {
		this.kind = kind;
		this.source = source;
	}

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0: {
				return (GalleryMediaProvider) ((SourceProvider) source).get();
			}
			case 1: {
				return com.braze.requests.b.a((com.braze.requests.b) source);
			}
			default: {
				return com.braze.storage.j.c((com.braze.models.k) source);
			}
		}
	}
}
