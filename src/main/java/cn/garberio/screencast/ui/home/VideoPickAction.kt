/*
 * Requests storage permissions and lets the user pick a video. It stores the first picked file on
 * the fragment and starts casting to the selected device. Nothing happens unless every permission
 * is granted. The URL sent to the device comes from HttpServerService, not from the picked path.
 */
package cn.garberio.screencast.ui.home

import cn.garberio.tangram.core.ext.getFiles
import cn.garberio.tangram.core.ext.selectPicture

import com.calravex.clingupnp.HttpServerService
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.config.SelectMimeType

/**直接播放视频*/
class VideoPickAction(val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        XXPermissions.with(fragment.requireContext())
            .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            .request { permissions, all ->
                if (!all) return@request
                // 跳转到选择器，只显示视频
                fragment.selectPicture(mode = SelectMimeType.ofVideo()) {
                    val files = fragment.getFiles(it)
                    //视频
                    fragment.videoUrl = files.firstOrNull()
                    //获取本地视频地址并投屏到所选设备
                    val videoUrl = HttpServerService.getCustomVideoUrl(fragment.requireContext(), "0")
                    // Requires a device to be selected already; a null selectDevice throws here.
                    fragment.initUpnpControlManager(fragment.selectDevice!!, videoUrl)
                }

            }

    }
}
