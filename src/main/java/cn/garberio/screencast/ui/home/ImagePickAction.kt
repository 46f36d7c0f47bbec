/*
 * Handles a picture-pick tap. It requests storage or media permissions by target SDK and lets the
 * user pick pictures. Each picked path becomes a CastTemplateBean, and the list is stored on the
 * fragment. It then casts a single-image URL or a combined URL to the selected device.
 */
package cn.garberio.screencast.ui.home

import android.os.Build
import android.widget.TextView
import cn.garberio.screencast.bean.CastTemplateBean
import cn.garberio.tangram.core.ext.getFiles
import cn.garberio.tangram.core.ext.selectPicture
import com.calravex.clingupnp.HttpServerService
import com.hjq.permissions.XXPermissions

class ImagePickAction(
    private val fragment: HomeFragment,
    private val view: TextView
) : () -> Unit {
    override fun invoke() {
        when {
            // Apps targeting below Android 13 ask for the legacy external-storage pair, and newer
            // targets ask for the granular media permissions. The picker opens only when all
            // requested permissions are granted.
            fragment.requireContext().applicationInfo.targetSdkVersion < Build.VERSION_CODES.TIRAMISU ->
                XXPermissions.with(fragment.requireContext())
                    .permission(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )

            else ->
                XXPermissions.with(fragment.requireContext())
                    .permission(
                        "android.permission.READ_MEDIA_IMAGES",
                        "android.permission.READ_MEDIA_VIDEO",
                        "android.permission.READ_MEDIA_AUDIO"
                    )
        }.request { _, allGranted ->
            if (allGranted) {
                // Tapping startImage allows one picture; any other view allows up to nine.
                fragment.selectPicture(
                    true,
                    if (view == fragment.dataBinding.startImage) 1 else 9,
                ) {
                    val collection =
                        fragment.getFiles(it).mapIndexed { index, path ->
                            CastTemplateBean().apply {
                                this.path = path
                                // Ids follow pick order starting at 10, so three picks get 10, 11
                                // and 12; these ids are what the server URLs below are built from.
                                templateId = 10 + index.toLong()
                            }
                        }
                    fragment.customs = collection
                    // One pick builds an image URL from its id; more picks are joined by
                    // TemplateIdMapper as "10,11,12" for a custom-images URL. Both branches
                    // require selectDevice to be non-null.
                    if (collection.size == 1) {
                        val url = HttpServerService.getImageUrl(
                            fragment.requireContext(),
                            fragment.customs?.firstOrNull()?.templateId ?: 0L
                        )
                        fragment.initUpnpControlManager(fragment.selectDevice!!, url)
                    } else {
                        val ids =
                            fragment.customs?.joinToString(separator = ",", transform = TemplateIdMapper)
                                ?: ""
                        val url = HttpServerService.getCustomImagesUrl(
                            fragment.requireContext(),
                            ids
                        )
                        fragment.initUpnpControlManager(fragment.selectDevice!!, url)
                    }

                }
            }
        }
    }
}
