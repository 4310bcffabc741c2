/*
 * Reads storage figures for the disk directory: total bytes from StatFs, and cache quota and
 * allocatable bytes from StorageManager through the directory's volume UUID.
 */
package app.devicemonitor

import android.os.StatFs
import android.os.storage.StorageManager
import java.util.UUID

class StorageQuotaInfoFetcher(
    private val deviceTierUtil: DeviceTierUtil,
) {
    fun fetch(): DeviceTierUtil.StorageQuotaInfo {
        val context = deviceTierUtil.context
        val diskDir = deviceTierUtil.diskDir

        val storageManager = context.getSystemService(StorageManager::class.java)
        // Any failure, including a missing StorageManager, becomes null; without a UUID both quota
        // fields stay null.
        val uuid: UUID? = runCatching { storageManager!!.getUuidForPath(diskDir) }.getOrNull()
        val total = runCatching { StatFs(diskDir.absolutePath).totalBytes }.getOrNull()

        val cacheQuota = uuid?.let { runCatching { storageManager!!.getCacheQuotaBytes(it) }.getOrNull() }
        val allocatableBytes = uuid?.let { runCatching { storageManager!!.getAllocatableBytes(it) }.getOrNull() }

        return DeviceTierUtil.StorageQuotaInfo(total, cacheQuota, allocatableBytes)
    }
}
