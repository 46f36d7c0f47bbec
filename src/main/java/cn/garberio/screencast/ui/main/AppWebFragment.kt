/*
 * Extends the shared WebFragment with an image menu, a block on market links and a bus-driven back
 * action. When the base class reports an image URL, a menu offers to save the image to DCIM
 * through Glide or to show it in an XPopup viewer. The fragment registers with BusUtils in onStart
 * and unregisters in onDestroy, so a "tag_web_back" event calls backPage only while it is
 * registered.
 */
package cn.garberio.screencast.ui.main

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Environment
import android.view.ContextMenu
import android.view.View
import android.webkit.WebView
import cn.garberio.tangram.core.ext.toast
import cn.garberio.tangram.core.kit.utils.DialogUtil
import cn.garberio.tangram.core.ui.fragment.web.WebFragment
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader
import java.io.File

class AppWebFragment : WebFragment() {

    override fun onWebImageUrl(url: String?) {
        super.onWebImageUrl(url)
        if (url != null) {
            // Index 0 is the save entry and index 1 the view entry, matching the order of the
            // list.
            DialogUtil.showMenu(arrayListOf("保存图片", "查看图片")) { dialog, text, index ->
                when (index) {
                    0 -> {

                        // Glide loads the bitmap asynchronously; the save runs only when
                        // onResourceReady is called.
                        Glide.with(requireContext()).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                // As in FeedbackFragment: save2Album's MIME type "image/*" makes Android 10+ throw.
                                val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "${System.currentTimeMillis()}.png")
                                // The file name is the current time in milliseconds with a .png
                                // suffix, and the media scanner is told only when the PNG write
                                // succeeds.
                                if (ImageUtils.save(resource, file, Bitmap.CompressFormat.PNG)) FileUtils.notifySystemToScan(file)
                                if (file.exists()) {
                                    toast("保存成功")
                                }
                            }

                            // The bitmap is not held after saving, so there is nothing to release
                            // here.
                            override fun onLoadCleared(placeholder: Drawable?) {

                            }

                        })
                    }

                    1 -> {
                        XPopup.Builder(requireContext())
                            .asImageViewer(null, 0, listOf(url), null, SmartGlideImageLoader())
                            .show()
                    }
                }
            }
        }

    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

    }


    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Returning true stops the WebView from loading any URL that starts with market, and
        // nothing else is opened in its place.
        if (url.startsWith("market")){
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }




    override fun enableWebViewGoBack(): Boolean {
        return true
    }


    override fun onStart() {
        super.onStart()
        BusUtils.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        BusUtils.unregister(this)
    }

    @BusUtils.Bus(tag = "tag_web_back")
    fun handleBackEvent() {
        backPage()
    }



    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {

        super.onCreateContextMenu(menu, v, menuInfo)
    }
}
