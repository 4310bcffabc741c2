/*
 * Builds a DeviceMediaRepository or a SessionHandler, depending on which constructor set typeId.
 * The three provider fields hold different objects in each branch, so their names fit only the
 * typeId 0 use; each is read inside get().
 */
package app.injection

import android.content.ContentResolver

class MediaSourceProvider : dagger.internal.Factory<Any?> {

    // Chooses which object get() builds; fixed by the constructor used.
    @JvmField
    val typeId: Int

    /**
     * Branch 0 reads a ContentResolver from it, branch 1 an AppEnvironment.
     */
    @JvmField
    val contentResolverSource: dagger.internal.Provider<*>

    /**
     * Branch 0 reads a VideoMetadataExtractorFactory, branch 1 a function handed to
     * SessionHandler.
     */
    @JvmField
    val videoMetadataSource: dagger.internal.Provider<*>

    /**
     * Branch 0 reads a CloudMediaTokenPersistence; branch 1 needs the SessionProvider given to the
     * first constructor.
     */
    @JvmField
    val cloudTokenSource: dagger.internal.Provider<*>

    /**
     * Sets up branch 1; its parameter types differ from the other constructor, and that difference
     * is how a call picks its branch.
     */
    constructor(
            contentResolverSource: dagger.internal.Provider<*>,
            cloudTokenSource: SessionProvider,
            videoMetadataSource: dagger.internal.Provider<*>
    ) {
        typeId = 1
        this.contentResolverSource = contentResolverSource
        this.cloudTokenSource = cloudTokenSource
        this.videoMetadataSource = videoMetadataSource
    }

    constructor(
            contentResolverSource: invitation.mapping.ContentResolverProvider,
            videoMetadataSource: VideoMetadataExtractorFactoryProvider,
            cloudTokenSource: dagger.internal.Provider<*>
    ) {
        typeId = 0
        this.contentResolverSource = contentResolverSource
        this.videoMetadataSource = videoMetadataSource
        this.cloudTokenSource = cloudTokenSource
    }

    @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
    override fun get(): Any? = when (typeId) {
        0 -> {
            val contentResolver: ContentResolver = contentResolverSource.get() as ContentResolver
            val schedulers = ed.SchedulersProvider()
            val videoMetadataExtractorFactory = videoMetadataSource.get() as app.media4.VideoMetadataExtractorFactory
            val cloudMediaTokenPersistence = cloudTokenSource.get() as gallery.CloudMediaTokenPersistence
            // Read from the shared SupportedImageTypesProvider instance with an unchecked cast to
            // Set<String>.
            val supportedImageTypes = SupportedImageTypesProvider.InstanceHolder.INSTANCE.get() as Set<String>
            val supportedLocalVideoTypes = app.media4.MediaTypes.Video.supportedTypes()
            // Throws if the video type set is null rather than passing null on.
            dagger.internal.Preconditions.checkNotNullFromProvides(supportedLocalVideoTypes)
            gallery.DeviceMediaRepository(
                contentResolver, schedulers, videoMetadataExtractorFactory,
                cloudMediaTokenPersistence, supportedImageTypes, supportedLocalVideoTypes
            )
        }
        else -> {
            val environment = contentResolverSource.get() as app.localization.AppEnvironment
            val session = (cloudTokenSource as SessionProvider).get() as ia.Session
            val function = videoMetadataSource.get() as () -> Any?
            app.webx.SessionHandler(environment, session, function)
        }
    }
}
