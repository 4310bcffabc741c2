/*
 * The two public constructors set kind. The one taking a PathSourceFactory selects kind 1, which
 * wraps the resolved PathSource in a PathResolver. The other selects kind 0, which returns the
 * non-null routes of the VideoRoutes from a VideoRoutesFactory.
 */
package app.injection

import com.lorretor.crossplatform.common.plugin.CrossplatformPlugin
import dagger.internal.Provider
import dagger.internal.Preconditions
import modules.VideoRoutes
import modules.VideoRoutesFactory
import paths.PathSource
import paths.PathSourceFactory
import storagepaths.PathResolver

class VideoRoutesProvider private constructor(
    @JvmField val kind: Int,
    @JvmField val dependency: Provider<*>
) : Provider<Any> {
    constructor(dependency: PathSourceFactory) : this(1, dependency)
    constructor(plugin: CrossplatformPlugin, dependency: VideoRoutesFactory) : this(0, dependency)

    override fun get(): Any =
        when(kind) {
            0 -> ((dependency as VideoRoutesFactory).get() as VideoRoutes).run { routes.apply { Preconditions.checkNotNullFromProvides(this) } }
            else -> ((dependency as PathSourceFactory).get() as PathSource).run { PathResolver(this) }
    }
}
