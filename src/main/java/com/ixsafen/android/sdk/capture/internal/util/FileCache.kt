package com.ixsafen.android.sdk.capture.internal.util

import android.content.Context
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import java.io.File

/**
 * Keeps one downloaded file in the app cache folder under the name given by setFilePath.
 */
internal class FileCache(private val context: Context) {

    private var fileName: String? = null

    fun setFilePath(fileName: String) {
        this.fileName = fileName
    }

    /**
     * The file is looked up when get() is called, so the name set just before applies.
     */
    fun get(): Single<CacheContents> {
        // An unset name makes checkNotNull throw IllegalStateException here, at the call itself,
        // not inside the Single.
        val file = cacheFile()
        return Single.fromCallable {
            // A missing file, a directory or an empty file all count as no cache.
            if (file.isFile && file.length() > 0) CacheContents.CachedFile(file) else CacheContents.EmptyCache
        }
    }

    /**
     * Writes the body to a temporary file first and renames it, so a broken download leaves no
     * partial file that a later get() would take as cached.
     */
    fun put(body: ResponseBody): Single<File> {
        val file = cacheFile()
        return Single.fromCallable {
            // The part file sits beside the target, so the rename stays within the cache folder.
            val partFile = File(file.parentFile, "${file.name}.part")
            // use closes the response body even when the copy fails.
            body.use { responseBody ->
                partFile.outputStream().use { output -> responseBody.byteStream().copyTo(output) }
            }
            // If the rename fails, the part file is removed and the Single errors, so no
            // half-stored file remains.
            if (!partFile.renameTo(file)) {
                partFile.delete()
                throw java.io.IOException("Cannot store ${file.name} in the cache")
            }
            file
        }
    }

    private fun cacheFile() = File(context.cacheDir, checkNotNull(fileName) { "File path not set" })

    sealed class CacheContents {
        class CachedFile(val file: File) : CacheContents()
        object EmptyCache : CacheContents()
    }
}
