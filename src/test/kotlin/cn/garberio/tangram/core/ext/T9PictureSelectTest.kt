/*
 * Checks the picture-selection extensions built on PictureSelector. MediaStoreStandIn is a
 * ContentProvider that answers any query with one row holding a DCIM path built from the URI's
 * last segment. The first test opens gallery and camera selections and reads the config each
 * leaves in SelectorProviders. It then calls the stored result listener directly, as the selector
 * would on a pick. The second test registers the provider under the media authority and checks
 * that getFiles keeps plain paths and resolves content URIs through it.
 */
package cn.garberio.tangram.core.ext

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import androidx.fragment.app.Fragment
import cn.garberio.tangram.core.hostFragment
import cn.garberio.tangram.core.idle
import com.luck.picture.lib.PictureOnlyCameraFragment
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.*
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Stand-in for the system's media store (a host app): a content URI's DATA column is its file path. */
class MediaStoreStandIn : ContentProvider() {
    override fun onCreate() = true
    /**
     * Every requested column gets the same path, and selection and sort arguments are ignored; a
     * URI whose last segment is 7 yields the DCIM path ending in 7.jpg.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(p).apply { addRow(arrayOf("/storage/emulated/0/DCIM/${uri.lastPathSegment}.jpg")) }
    override fun getType(uri: Uri) = "image/jpeg"
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class T9PictureSelectTest {
    /**
     * The live config that the last selectPicture call left in the selector's singleton.
     */
    private fun config() = SelectorProviders.getInstance().selectorConfig
    private fun later() = idle(3_600_000) // PictureSelector ignores an open within 600 ms of the last
    private fun media(path: String) = LocalMedia.generateLocalMedia(path, "image/jpeg")

    @Test
    fun galleryAndCameraHandTheSelectorResultToTheCallback() {
        val f = hostFragment(Fragment())
        val got = mutableListOf<List<LocalMedia>>()
        later()
        f.selectPicture(multiple = false, maxNumber = 3) { got += it }
        assertEquals(PictureSelectorSupporterActivity::class.java.name,
            shadowOf(f.requireActivity()).nextStartedActivity.component!!.className)
        // With multiple false, the given maxNumber 3 is not used: the mode is SINGLE and the video
        // limit reads 1.
        assertEquals(listOf(SelectModeConfig.SINGLE, 1, SelectMimeType.ofImage()), config().run { listOf(selectionMode, maxVideoSelectNum, chooseMode) })
        val picked = arrayListOf(media("/sdcard/a.jpg"))
        config().onResultCallListener.onResult(picked)
        // A null result adds nothing to got, so only picked and shot arrive in the final check.
        config().onResultCallListener.onResult(null)
        later()
        // No callback is passed here, yet the call still sets MULTIPLE mode with a limit of 9 for
        // video.
        f.selectPicture(maxNumber = 9, mode = SelectMimeType.ofVideo())
        assertEquals(listOf(SelectModeConfig.MULTIPLE, 9, SelectMimeType.ofVideo()), config().run { listOf(selectionMode, maxSelectNum, chooseMode) })
        later()
        f.selectPicture(openCamera = true) { got += it }
        idle(0)
        // The camera path adds PictureOnlyCameraFragment to the host activity's fragments.
        assertTrue(f.requireActivity().supportFragmentManager.fragments.any { it is PictureOnlyCameraFragment })
        val shot = arrayListOf(media("/sdcard/b.jpg"))
        config().onResultCallListener.onResult(shot)
        assertEquals(listOf(picked, shot), got)
    }

    @Test
    fun getFilesKeepsPathsAndResolvesContentUris() {
        Robolectric.buildContentProvider(MediaStoreStandIn::class.java).create("media")
        // One plain file path and one content URI, resolved through the provider registered on the
        // line above.
        val files = hostFragment(Fragment()).getFiles(listOf(media("/sdcard/a.jpg"), media("content://media/external/images/media/7")))
        // The plain path comes back as it is; the content URI becomes the path the provider's
        // query returns.
        assertEquals(listOf("/sdcard/a.jpg", "/storage/emulated/0/DCIM/7.jpg"), files)
    }
}
