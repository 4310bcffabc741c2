/*
 * Provider returning a new ConstantThunk(1) on each get; the nested holder keeps one shared
 * provider instance.
 */
package app.factory2;

import app.dispatch.ConstantThunk;

import dagger.internal.Provider;

public final class DefaultProvider implements Provider {
	public static final class SingletonHolder {
		public static final DefaultProvider instance;

		static {
			instance = new DefaultProvider();
		}
	}

	@Override
	public final Object get() {
		return new ConstantThunk(1);
	}
}
