/*
 * Provider returning a new ForegroundObserver on each get; the nested holder keeps one shared
 * provider instance.
 */
package app.provider;

import dagger.internal.Provider;

public final class SingletonProvider implements Provider {
	public static final class SingletonHolder {
		public static final SingletonProvider instance;

		static {
			instance = new SingletonProvider();
		}
	}

	@Override
	public final Object get() {
		return new ForegroundObserver();
	}
}
