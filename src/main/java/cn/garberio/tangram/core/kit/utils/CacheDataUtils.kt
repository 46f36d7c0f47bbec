/*
 * Measures and clears the app's cache directories and reports the size as text. getTotalCacheSize
 * sums getFolderSize over the internal cache and, when external storage is mounted, the external
 * cache, then formats the total with getFormatSize. clearAllCache deletes the same directories
 * through deleteDir. Only in the mounted case does it also delete two WebView databases.
 */
package cn.garberio.tangram.core.kit.utils

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal

/**
 * 文件名：CacheDataUtils
 * 描述：缓存操作助手类
 *
 */
object CacheDataUtils {

    /**
     * 获取缓存大小
     *
     * @param context 上下文
     * @return 格式化后的缓存大小
     */
    fun getTotalCacheSize(context: Context): String? {
        var cacheSize = getFolderSize(context.cacheDir)
        //外置存储的缓存
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            cacheSize += getFolderSize(context.externalCacheDir)
        }
        return getFormatSize(cacheSize.toDouble())
    }

    /**
     * 清除缓存
     *
     * @param context 上下文
     */
    fun clearAllCache(context: Context) {
        deleteDir(context.cacheDir)
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            deleteDir(context.externalCacheDir)
            context.deleteDatabase("webview.db")
            context.deleteDatabase("webviewCache.db")
        }
    }

    /**
     * 递归方式 删除文件夹
     *
     * @param dir 文件夹
     */
    private fun deleteDir(dir: File?): Boolean {
        // Children are deleted first because File.delete removes only empty directories; the walk
        // stops at the first child that fails and returns false, leaving the rest in place.
        return if (dir != null && dir.isDirectory) {
            val children = dir.list()
            for (i in children!!.indices) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
            dir.delete()
        } else if (dir != null) {
            dir.delete()
        } else {
            false
        }
    }

    /**
     * 递归求取目录文件大小
     *
     * @param f 文件夹
     * @return 文件夹下文件大小
     */
    fun getFolderSize(f: File?): Long {
        var size: Long = 0
        if (f != null) {
            // listFiles returns null for a plain file or an unreadable directory, which then adds
            // nothing; a null f gives 0.
            f.listFiles()?.let { files ->
                for (fileTree in files) {
                    size = (size + if (fileTree.isDirectory) {
                        getFolderSize(fileTree)
                    } else {
                        fileTree.length()
                    })
                }
            }
        }
        return size
    }

    /**
     * 格式化单位
     *
     * @param size 文件大小
     * @return 返回单位
     */
    fun getFormatSize(size: Double): String {
        // Example: 1,572,864 bytes is 1.5 megabytes, which is under one gigabyte, so the result is
        // "1.50M"; a size of 0 gives "0.00M".
        val megaByte = size / 1024 / 1024

        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            return BigDecimal(megaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "M"
        }

        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            return BigDecimal(gigaByte.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "G"
        }

        // Sizes of a terabyte or more stay in terabytes, rounded half up to two places.
        return BigDecimal.valueOf(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP)
            .toPlainString() + "T"
    }
}
