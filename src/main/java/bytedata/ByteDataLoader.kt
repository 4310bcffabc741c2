package bytedata

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.ByteArrayInputStream
import java.io.InputStream

/**
 * Loads [ByteData] models as [InputStream]s.
 */
class ByteDataLoader : ModelLoader<ByteData, InputStream> {

  /**
   * Every load gets a fresh fetcher; results are cached under the size-only key below.
   */
  override fun buildLoadData(
      model: ByteData,
      width: Int,
      height: Int,
      options: Options,
  ): ModelLoader.LoadData<InputStream>? {
    // The model has no key, so the cache key only varies with the requested size.
    return ModelLoader.LoadData(ObjectKey("null-${width}x$height"), ByteDataFetcher(model))
  }

  /**
   * Glide only routes ByteData here, so no model is ever rejected.
   */
  override fun handles(model: ByteData): Boolean {
    // Only handle ByteData models
    return true
  }

  class Factory : ModelLoaderFactory<ByteData, InputStream> {
    /**
     * Loaders hold no state, so each build returns a new one and teardown has nothing to release.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<ByteData, InputStream> {
      return ByteDataLoader()
    }

    override fun teardown() {}
  }

  class ByteDataFetcher(
      private val model: ByteData,
  ) : DataFetcher<InputStream> {

    override fun getDataClass(): Class<InputStream> {
      return InputStream::class.java
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
      // The stream is built from a null array and handed over as ready data; there is no failure
      // path through onLoadFailed.
      callback.onDataReady(ByteArrayInputStream(null))
    }

    override fun cancel() {
      // If possible, cancel the ongoing load.
    }

    override fun cleanup() {
      // Clean up any resources temporarily allocated for the load. Note that this method may be
      // called before the load has been fully cancelled.
    }

    /**
     * Reported as local so Glide treats the bytes as not fetched from a remote source.
     */
    override fun getDataSource(): DataSource {
      // Called after onDataReady/onLoadFailed is called (this method is just metadata for Glide)
      return DataSource.LOCAL
    }
  }
}
