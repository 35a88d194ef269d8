package com.ixsafen.android.sdk.capture.internal.util

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class FileCacheTest {

    private val cache = FileCache(RuntimeEnvironment.getApplication()).apply { setFilePath("video.mp4") }

    private fun body(source: BufferedSource) = ResponseBody.create(MediaType.get("video/mp4"), -1, source)

    @Test
    fun putFileIsFoundByGet() {
        assertTrue(cache.get().blockingGet() is FileCache.CacheContents.EmptyCache)

        val file = cache.put(body(Buffer().write(byteArrayOf(1, 2)))).blockingGet()

        val cached = cache.get().blockingGet() as FileCache.CacheContents.CachedFile
        assertArrayEquals(byteArrayOf(1, 2), cached.file.readBytes())
        assertTrue(cached.file == file)
    }

    @Test
    fun brokenDownloadLeavesNoCachedFile() {
        val broken = object : ForwardingSource(Buffer().write(byteArrayOf(1, 2))) {
            override fun read(sink: Buffer, byteCount: Long): Long = throw IOException("connection lost")
        }

        cache.put(body(Okio.buffer(broken))).test().await().assertError(IOException::class.java)

        assertTrue(cache.get().blockingGet() is FileCache.CacheContents.EmptyCache)
    }
}
