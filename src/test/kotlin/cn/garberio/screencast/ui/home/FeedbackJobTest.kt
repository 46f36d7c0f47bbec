package cn.garberio.screencast.ui.home

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.widget.ImageView
import cn.garberio.screencast.AppRun
import cn.garberio.screencast.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

/** A13: the feedback screen of the navigation graph. */
@RunWith(RobolectricTestRunner::class)
class FeedbackJobTest {

    @Test
    fun showsTheContactQrCodeAndSavesItsArea() {
        val a = AppRun.home()
        AppRun.nav(a).navigate(R.id.feedbackFragment)
        AppRun.idle(500)
        val qr = (a.findViewById<ImageView>(R.id.iv_qr).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text
        assertEquals("https://work.weixin.qq.com/u/YOUR_CONTACT_ID?v=4.1.3.120897", text)
        val area = a.findViewById<View>(R.id.qr_bg_view)
        // Robolectric's LEGACY Bitmap.createBitmap(source) returns the source itself, so the view's drawing cache that
        // view2Bitmap copies would be recycled when it switches the cache back off: it stays on here.
        area.isDrawingCacheEnabled = true
        val album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        a.findViewById<View>(R.id.btn_commit).performClick()
        AppRun.idle(700)
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        val saved = BitmapFactory.decodeFile(album.listFiles()!!.single().path)
        assertEquals(area.width to area.height, saved.width to saved.height)
        // An album folder where no file can be written (even by root): the failure toast.
        album.deleteRecursively()
        Files.createSymbolicLink(album.toPath(), File("/proc/self").toPath())
        a.findViewById<View>(R.id.btn_commit).performClick()
        AppRun.idle(700)
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast())
    }
}
