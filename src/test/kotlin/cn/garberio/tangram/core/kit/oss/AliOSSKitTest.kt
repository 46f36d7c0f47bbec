/*
 * Robolectric tests for AliOSSViewModel uploading through the AliOSSService singleton to an
 * ObjectStoreServer on loopback. setUp starts the server and points the service at its endpoint,
 * the "cast-bucket" bucket and a token provider. Each test starts an upload with callbacks that
 * set the done flag, then waits in await until the flag is set. Uploaded content is checked by
 * fetching the returned URL back from the server.
 */
package cn.garberio.tangram.core.kit.oss

import android.os.Looper
import cn.garberio.tangram.core.kit.oss.alioss.AliOSSService
import cn.garberio.tangram.core.kit.oss.alioss.AliOSSViewModel
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ossserver.ObjectStoreServer
import java.io.File
import java.net.URL

/** T13: AliOSSViewModel/AliOSSService uploading to the object-store stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
class AliOSSKitTest {
    private val server = ObjectStoreServer()
    private val vm = AliOSSViewModel()
    private val dir = RuntimeEnvironment.getApplication().cacheDir
    /**
     * Set by the callbacks and reset by hand between uploads in one test.
     */
    private var done = false

    @Before
    fun setUp() {
        server.start()
        AliOSSService.instance.config(server.endpoint(), "cast-bucket") {
            // The token expires one hour after now, in epoch seconds.
            OSSFederationToken("STS.ak", "sk", "token", System.currentTimeMillis() / 1000 + 3600)
        }
    }

    @After
    fun tearDown() = server.stop()

    private fun await() {
        // Gives up after 20 s of real time, and the assertion below then fails the test.
        val end = System.currentTimeMillis() + 20000
        while (!done && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            // The callbacks arrive through the main looper, so the wait alternates real sleeps
            // with idling it.
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done)
    }

    /**
     * Byte i holds i cut to a byte, so a wrong offset or a truncated upload shows up when the
     * bytes are compared.
     */
    private fun file(name: String, size: Int) = File(dir, name).apply { writeBytes(ByteArray(size) { it.toByte() }) }

    private fun stored(url: String) = URL(url).readBytes()

    @Test
    fun uploadsOneFileWithProgress() {
        val f = file("poster.jpg", 300_000)
        val progress = mutableListOf<Int>()
        var url = ""
        vm.uploadObject(f.path, onSuccess = { url = it; done = true }, onFailure = { throw it }, onProgress = { progress += it })
        await()
        val key = url.substringAfterLast('/')
        // The stored key is the file name, an underscore and 13 to 15 digits, then the original
        // extension.
        assertTrue(key, Regex("poster_\\d{13,15}\\.jpg").matches(key))
        assertEquals(server.endpoint() + "/cast-bucket/" + key, url)
        assertArrayEquals(f.readBytes(), stored(url))
        assertEquals(100, progress.last())
        // Progress must end at 100 and never go down.
        assertEquals(progress.sorted(), progress)
    }

    @Test
    fun uploadsSeveralFilesInOrder() {
        val files = listOf(file("a.png", 10), file("b.mp4", 20_000))
        var urls = emptyList<String>()
        vm.uploadObjects(files.map { it.path }, onSuccess = { urls = it; done = true }, onFailure = { throw it })
        await()
        // The URLs come back in the same order as the input paths.
        assertEquals(listOf("a_", "b_"), urls.map { it.substringAfterLast('/').take(2) })
        files.zip(urls).forEach { (f, u) -> assertArrayEquals(f.readBytes(), stored(u)) }
    }

    @Test
    fun failuresReachOnFailure() {
        val errors = mutableListOf<Throwable>()
        vm.uploadObject(File(dir, "missing.jpg").path, onSuccess = { done = true }, onFailure = { errors += it; done = true })
        await()
        done = false
        // The second path does not exist, so the whole batch ends in one failure.
        vm.uploadObjects(listOf(file("ok.png", 10).path, File(dir, "gone.png").path), onSuccess = { done = true }, onFailure = { errors += it; done = true })
        await()
        done = false
        AliOSSService.instance.config(server.endpoint(), "cast-bucket") { null } // no token from the app's server
        vm.uploadObject(file("c.png", 10).path, onSuccess = { done = true }, onFailure = { errors += it; done = true })
        await()
        // One failure from each of the three calls.
        assertEquals(3, errors.size)
        // Every stored object sits directly under "/cast-bucket/".
        assertEquals(setOf("/cast-bucket/"), server.objects.keys.map { it.substringBeforeLast('/') + "/" }.toSet())
    }
}
