/*
 * Extension that shows the update dialog only when the given release is newer than the installed
 * app.
 */
package cn.garberio.app.foundation.extensions

import androidx.fragment.app.Fragment
import cn.garberio.app.foundation.bean.VersionBean
import cn.garberio.app.foundation.ui.dialogs.NewUpdateApkFragmentDialog
import com.blankj.utilcode.util.AppUtils

fun Fragment.startUpdate(data: VersionBean){
    // A null versionCode counts as 0, so no dialog opens. Installed 12 against versionCode 13
    // opens it.
    if(AppUtils.getAppVersionCode()>= (data.versionCode?:0)) return

    NewUpdateApkFragmentDialog(data).show(
        childFragmentManager,
        "UploadApk"
    )
}
