/*
 * Extension functions that open a media picker from a Fragment and turn the chosen items into file
 * path strings. selectPicture builds one result listener, then launches either the camera or the
 * gallery with Glide image loading, the given preselection and the given limits. The listener
 * passes non-null results to the callback and logs each item's paths. getFiles then maps each
 * item's available path to a string, resolving content URIs through the MediaStore data column
 * with the app-wide content resolver.
 */
package cn.garberio.tangram.core.ext

import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

import androidx.fragment.app.Fragment

import cn.garberio.tangram.core.base.BaseApp
import cn.garberio.tangram.core.kit.engine.GlideEngine

import com.blankj.utilcode.util.LogUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.PictureSelectorStyle

fun Fragment.selectPicture(multiple: Boolean = true,
                           maxNumber: Int = 1,
                           mode: Int = SelectMimeType.ofImage(),
                           selectionData: List<LocalMedia> = emptyList(),
                           openCamera:Boolean = false,
                           callback: (List<LocalMedia>) -> Unit = {}) {

    val onResultCallbackListener = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: ArrayList<LocalMedia>?) {
            // A null result returns early, so the callback is not called at all instead of being
            // given an empty list.
            result ?: return
            // The callback runs before the logging loop and receives the picker's own list.
            callback(result)

            for (localMedia in result) {
                LogUtils.d(
                    "是否压缩:" + localMedia.isCompressed,
                    "压缩:" + localMedia.compressPath,
                    "原图:" + localMedia.path,
                    "是否裁剪:" + localMedia.isCut,
                    "裁剪:" + localMedia.cutPath,
                    "是否开启原图:" + localMedia.isOriginal,
                    "原图路径:" + localMedia.originalPath,
                    "绝对路径:" + localMedia.realPath,
                    "沙盒路径:" + localMedia.sandboxPath,
                    "视频缩略图:" + localMedia.videoThumbnailPath,
                    "水印地址:" + localMedia.watermarkPath,
                    "可用地址:" + localMedia.availablePath,
                    "宽高: " + localMedia.width + "x" + localMedia.height,
                    "Size: " + localMedia.size
                )
            }
        }

        // Cancelling is a no-op, so callers get no signal that the picker was closed without a
        // choice.
        override fun onCancel() {

        }
    }

    // With openCamera set, the mode, multiple, maxNumber and selectionData arguments are ignored
    // and the camera is always opened for images.
    if (openCamera) {
        PictureSelector.create(this)
            .openCamera(SelectMimeType.ofImage())
            .forResult(onResultCallbackListener)
        return
    }

    PictureSelector.create(this)
            .openGallery(mode)
            .setImageEngine(GlideEngine.createGlideEngine())  //设置图片引擎
            .setSelectorUIStyle(createPictureSelectorUIStyle()) //设置UI样式
            .setImageSpanCount(4) // 每行显示个数
            .isGif(false) // 是否显示gif图片
            .setSelectedData(selectionData) // 设置已经选择的数据
            .setSelectionMode(if (multiple) SelectModeConfig.MULTIPLE else SelectModeConfig.SINGLE) //多选或单选
            .isDisplayCamera(true) // 是否显示拍照按钮
            .isDirectReturnSingle(true)  //开启单选并返回 结果
            .isOriginalSkipCompress(true) // 开启原图 跳过 压缩， 即获取原图
            .setMaxSelectNum(maxNumber) // 图片或视频最大多选数量
            .setMaxVideoSelectNum(1) //视频最多选择数
            .isSyncCover(false) //是否同步封面
            .forResult(onResultCallbackListener)
}


/**
 * Output keeps the input order with one path per item, so an empty list gives an empty result.
 */
fun Fragment.getFiles(list: List<LocalMedia>) : ArrayList<String> {
    val paths = arrayListOf<String>()
    for (media in list) {
        val path = getPath(media)
        // Only content URIs are resolved; a plain path such as "/storage/emulated/0/a.jpg" is
        // added unchanged.
        if (path.startsWith("content://")) {
            val uri = Uri.parse(path)
            paths.add(getRealPathFromUri(uri))
            continue
        }
        paths.add(path)
    }

    return paths
}

private fun createPictureSelectorUIStyle() : PictureSelectorStyle {
    return PictureSelectorStyle()
}

private fun getPath(localMedia: LocalMedia): String {
    return localMedia.availablePath
}

/**
 * Queries only the MediaStore DATA column and reads it from the first row. getColumnIndexOrThrow
 * throws if that column is absent. The finally block closes the cursor whether the lookup returns
 * or throws.
 */
fun getRealPathFromUri(contentUri: Uri): String {
    var cursor: Cursor? = null
    return try {
        val proj = arrayOf(MediaStore.Images.Media.DATA)
        cursor = BaseApp.instance.contentResolver.query(contentUri, proj, null, null, null)
        val columnIndex = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        cursor.moveToFirst()
        cursor.getString(columnIndex)
    } finally {
        cursor?.close()
    }
}
