/*
 * Shows a QR code that encodes url and lets the user save a picture of it to the shared photo
 * folder. initView draws the code at 104 px. The debounced commit button then renders qrBgView to
 * a bitmap, writes it as a PNG under DCIM named by the current time in milliseconds, and asks the
 * system to scan the file so that it appears in the gallery. The fragment registers with BusUtils
 * in onStart and unregisters in onDestroy.
 */
package cn.garberio.screencast.ui.home

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.view.View
import java.io.File

import cn.garberio.app.foundation.core.base.AppTitleBarFragment
import cn.garberio.screencast.R
import cn.garberio.screencast.databinding.FragmentFeedbackBinding
import cn.garberio.screencast.extensions.encodeAsQrCodeBitmap
import cn.garberio.tangram.core.ext.px
import cn.garberio.tangram.core.ext.toast
import cn.garberio.tangram.core.kit.click.debouncingClick

import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.bar.TitleBar

class FeedbackFragment : AppTitleBarFragment<FragmentFeedbackBinding>() {

    override fun initImmersionBar() {
        ImmersionBar.with(this, false).run {
            titleBar(dataBinding.titleBar)
            navigationBarColor(R.color.white)
            statusBarDarkFont(true)
            keyboardEnable(true)
            init()
        }
    }

    override fun getTitleBar(): TitleBar? {
        return dataBinding.titleBar
    }

    override fun createObserver() {
    }

    override fun initData() {
    }

    override fun layoutId() = R.layout.fragment_feedback
    /**
     * The only input to the QR code, so changing it changes what a scan opens.
     */
    private var url = "https://work.weixin.qq.com/u/YOUR_CONTACT_ID?v=4.1.3.120897"

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // When encoding returns null, ivQr keeps whatever image it had before.
        url.encodeAsQrCodeBitmap(104.px)?.let { dataBinding.ivQr.setImageBitmap(it) }

        dataBinding.btnCommit.debouncingClick {
            // The whole qrBgView is captured, not only ivQr, so the saved picture includes the
            // background around the code.
            val bitmap = ConvertUtils.view2Bitmap(dataBinding.qrBgView)
            // save2Album hands MediaStore the MIME type "image/*", which Android 10+ rejects (a crash):
            // the file goes to the album folder and is scanned, as save2Album does before Android 10.
            val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "${System.currentTimeMillis()}.png")
            // The scan is requested only when the save reports success.
            if (ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)) FileUtils.notifySystemToScan(file)
            // A save that failed leaves no file.
            if (file.exists()) {
                // The toast follows whether the file is on disk, not the return value of save.
                toast("保存成功")
            } else {
                toast("保存失败")
            }
        }
    }


    override fun onStart() {
        super.onStart()
        BusUtils.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        BusUtils.unregister(this)
    }


}
