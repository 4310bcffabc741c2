/*
 * No-argument function returning the stored source provider's value. The value is cast to a
 * permission requester for kind 0 and to storage permissions otherwise.
 */
package app.media;

import com.lorretor.permissions.StoragePermissions;

import app.source.SourceProvider;

import kotlin.jvm.functions.Function0;

import permissions.PermissionRequester;

public final class ValueSupplier implements Function0 {
	public final int kind;

	/**
	 * A value of the wrong type for the kind throws ClassCastException; a null value passes either
	 * cast.
	 */
	public final SourceProvider source;

	public ValueSupplier(final SourceProvider source, final int kind) {
		this.kind = kind;
		this.source = source;
	}

	@Override
	public final Object invoke() {
		switch (kind) {
			case 0: {
				return (PermissionRequester) source.get();
			}
			default: {
				return (StoragePermissions) source.get();
			}
		}
	}
}
