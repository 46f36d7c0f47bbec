/*
 * Extension helpers that route screen changes through the main navigation host, gate actions
 * behind login, tune RecyclerView behaviour, mask account strings and open files. Short push
 * overloads pass null pop-up targets and horizontal animation to the full overloads. The full
 * overloads check AppCache.hasLogin. If there is no login they go to homeFragment with "canBack"
 * set to true. Otherwise they navigate using the NavOptions built by customNavOptions. Fragment
 * helpers resolve the controller through the host activity, so they do nothing while the fragment
 * has no activity.
 */
package cn.garberio.screencast.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import cn.garberio.screencast.R
import cn.garberio.screencast.core.AppCache
import cn.garberio.screencast.core.hasLogin
import com.drake.brv.utils.bindingAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.SmartGlideImageLoader

//返回主导航的控制器
fun Fragment.getMainNavController(): NavController?{
    // Returns null when the fragment is not attached to an activity, which turns every Fragment
    // navigation helper below into a silent no-op.
    return activity?.findNavController(R.id.nav_host_fragment_activity_main)
}
//返回主导航的控制器
fun Activity.getMainNavController(): NavController{
    // The navigation library's findNavController throws instead of returning null when the
    // activity has no such host.
    return findNavController(R.id.nav_host_fragment_activity_main)
}

//对导航的push简化,默认不需要登录
fun Fragment.push(resId: Int, args: Bundle? = null, shouldLogin: Boolean = false){
    // Passes no pop-up target and non-bottom animation to the full overload.
    push(resId, args, null, null, shouldLogin, false)
}

//对导航的push简化,默认不需要登录
fun Activity.push(resId: Int, args: Bundle? = null, shouldLogin: Boolean = false){
    push(resId, args, null, null, shouldLogin, false)
}

//对导航的push简化
fun NavController.push(resId: Int, args: Bundle? = null, shouldLogin: Boolean = false){
    push(resId, args, null, null, shouldLogin, false)
}

fun Fragment.push(resId: Int, args: Bundle? = null, popUpToId: Int?, inclusive: Boolean?, shouldLogin: Boolean = false, isBottom: Boolean = false){
    //操作需要的登录时，判断是否需要登录
    if(shouldLogin && !AppCache.hasLogin){
        // This resolves to the three-argument overload with shouldLogin false, so the redirect
        // cannot trigger another login check. The requested resId and args are dropped.
        push(R.id.homeFragment, Bundle().apply { putBoolean("canBack", true)}, false)
        return
    }
    getMainNavController()?.navigate(resId, args, customNavOptions(popUpToId, inclusive, isBottom))
}

fun Activity.push(resId: Int, args: Bundle? = null, popUpToId: Int?, inclusive: Boolean?, shouldLogin: Boolean = false, isBottom: Boolean = false){
    //操作需要的登录时，判断是否需要登录
    if(shouldLogin && !AppCache.hasLogin){
        push(R.id.homeFragment, Bundle().apply { putBoolean("canBack", true)}, false)
        return
    }
    getMainNavController()?.navigate(resId, args, customNavOptions(popUpToId, inclusive, isBottom))
}
//通过deepLink导航跳转
fun Fragment.push(deepLink: Uri) {
    getMainNavController()?.navigate(deepLink, customNavOptions(null, null, false))
}

//通过deepLink导航跳转
fun Activity.push(deepLink: Uri){
    getMainNavController()?.navigate(deepLink, customNavOptions(null, null, false))
}


/**
 * Same login gate as the Fragment and Activity versions, but it navigates directly on this
 * controller.
 */
fun NavController.push(resId: Int, args: Bundle? = null, popUpToId: Int?, inclusive: Boolean?, shouldLogin: Boolean = false, isBottom: Boolean = false){
    //操作需要的登录时，判断是否需要登录
    if(shouldLogin && !AppCache.hasLogin){
        push(R.id.homeFragment, Bundle().apply { putBoolean("canBack", true)}, false)
        return
    }
    navigate(resId, args, customNavOptions(popUpToId, inclusive, isBottom))
}

fun Fragment.pushDirections(directions: NavDirections){
    pushDirections(directions, null, null, false)
}

/**
 * Unlike push, this has no login check.
 */
fun Fragment.pushDirections(directions: NavDirections, popUpToId: Int?, inclusive: Boolean?, isBottom: Boolean = false){
    val navOptions = customNavOptions(popUpToId, inclusive, isBottom)
    getMainNavController()?.navigate(directions, navOptions)
}

//导航回退
fun Fragment.popBack(): Boolean ?= getMainNavController()?.popBackStack()

/**
 * popBackStack returns false when nothing could be popped.
 */
fun Activity.popBack(): Boolean ?= getMainNavController()?.popBackStack()

//导航回退
fun Fragment.popBack(destinationId: Int, inclusive: Boolean = false, saveState: Boolean = false): Boolean ?= getMainNavController()?.popBackStack(destinationId, inclusive, saveState)

//导航回退
fun Activity.popBack(destinationId: Int, inclusive: Boolean = false, saveState: Boolean = false): Boolean ?= getMainNavController()?.popBackStack(destinationId, inclusive, saveState)

//自定义过度动画
fun customNavOptions(
    popUpToId: Int?,
    inclusive: Boolean?,
    isBottom: Boolean = false
): NavOptions = navOptions {
    // isBottom picks vertical slides (in from the bottom, out to the top) instead of the
    // horizontal right-to-left set.
    if(!isBottom){
        anim {
            // 设置页面打开动画，此处为右侧滑入
            enter = cn.garberio.tangram.core.R.anim.slide_in_right
            // 设置页面退出动画
            exit = cn.garberio.tangram.core.R.anim.slide_out_left
            // 设置"栈"中页面回退动画，一般与打开动画对称
            popEnter = cn.garberio.tangram.core.R.anim.slide_in_left
            // 设置"栈"中页面退出动画，一般与关闭动画对称
            popExit = cn.garberio.tangram.core.R.anim.slide_out_right
        }
    }else{
        anim {
            // 设置页面打开动画，此处为底部滑入
            enter = cn.garberio.tangram.core.R.anim.slide_in_bottom
            // 设置页面退出动画
            exit = cn.garberio.tangram.core.R.anim.slide_out_top
            // 设置"栈"中页面回退动画，一般与打开动画对称
            popEnter = cn.garberio.tangram.core.R.anim.slide_in_top
            // 设置"栈"中页面退出动画，一般与关闭动画对称
            popExit = cn.garberio.tangram.core.R.anim.slide_out_bottom
        }
    }

    // Pop-up is applied only when a target id is given. A null inclusive leaves the navOptions
    // default untouched.
    if(popUpToId != null){
        popUpTo(popUpToId) {
            inclusive?.let { this.inclusive = it }
        }
    }
}

//控制Fragment的登录逻辑判断
fun Fragment.controlLogin(nextStep: ()-> Unit){
    //当前没有登录时，启动跳转至登录页面！
    if(!AppCache.hasLogin){
        push(R.id.homeFragment, Bundle().apply { putBoolean("canBack", true)}, false)
        return
    }
    nextStep()
}

//控制Activity的登录逻辑判断
fun AppCompatActivity.controlLogin(nextStep: ()-> Unit){
    //当前没有登录时，启动跳转至登录页面！
    if(!AppCache.hasLogin){
        // The push here goes through the NavController overload, which receives shouldLogin false
        // and so navigates straight to homeFragment.
        getMainNavController()?.push(R.id.homeFragment, Bundle().apply { putBoolean("canBack", true)}, false)
        return
    }
    nextStep()
}

//删除复用RecyclerView上设置的ItemDecoration
fun RecyclerView.removeTagItemDecoration(){
    // The RecyclerView tag doubles as storage for a decoration, and the type check also rejects a
    // null tag.
    if(tag != null && tag is RecyclerView.ItemDecoration)
        removeItemDecoration(tag as RecyclerView.ItemDecoration)
}

//脱敏的电话或邮箱账号
fun regMailOrPhone(account: String): String {
    if(account.contains("@")){
        val list = account.split("@")
        return getMailTail(list[0])+ "@"+ list[1]
    }else{
        return getPhoneTail(account)
    }
}

fun getPhoneTail(phoneNumber: String): String{
    // Replaces the first eleven-digit run with its first three and last four digits kept, e.g.
    // "13812345678" becomes "138****5678". Shorter input is returned unchanged.
    val regPhoneNumber = "(\\d{3})\\d{4}(\\d{4})"
    val replacePhoneNumber = "$1****$2"
    return phoneNumber.replace(regPhoneNumber.toRegex() , replacePhoneNumber)
}

fun getMailTail(mailName: String): String{
    // The second group matches nothing, so only three digits followed by four are masked, e.g.
    // "1234567890" becomes "123****890". Text without seven consecutive digits is unchanged.
    val regPhoneNumber = "(\\d{3})\\d{4}(\\d{0})"
    val replacePhoneNumber = "$1****$2"
    return mailName.replace(regPhoneNumber.toRegex() , replacePhoneNumber)
}

//刷新RecycleView单个itemView的变化，防止屏闪
fun RecyclerView.bindingAdapterNotifyItemChangedNoAnimate(position: Int){
    // The zeroed durations stay on the animator after this call, so later add, move and remove
    // animations on this list are also instant.
    itemAnimator?.addDuration = 0
    itemAnimator?.changeDuration = 0
    itemAnimator?.moveDuration = 0
    itemAnimator?.removeDuration = 0
    (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
    try {
        // The null payload requests a full rebind of the item. A NullPointerException during
        // notification is ignored.
        bindingAdapter.notifyItemChanged(position, null)
    }catch (e: NullPointerException){
    }
}

//判断图片格式
fun isImageUrl(url: String): Boolean{
    // Matching is a raw, case-sensitive suffix check, so "photo.JPG" or a URL ending in a query
    // string takes the non-image branch.
    return url.endsWith("jpg") || url.endsWith("png") || url.endsWith("jpeg")
}

//使用第三方应用方式打开文件
fun Fragment.openFile(url: String){
    if (isImageUrl(url)) {
        // Opens a single-image viewer at index 0 with no source ImageView to animate from, loading
        // through Glide.
        XPopup.Builder(context)
            .asImageViewer(
                null,
                0,
                listOf(url),
                null,
                SmartGlideImageLoader()
            )
            .show()
    }else{
        // The wildcard MIME type and ACTION_VIEW let any installed app offer to open the URL.
        // startActivity throws ActivityNotFoundException if none can.
        val intent = Intent()
        //执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Intent.ACTION_VIEW
        //执行的数据类型
        intent.setDataAndType(Uri.parse(url), "*/*")
        startActivity(intent)
    }
}

//清空RecyclerView所有disration;
fun <T : RecyclerView> T.removeItemDecorations() {
    // Index 0 is removed repeatedly because each removal shifts the remaining decorations down.
    while (itemDecorationCount > 0) removeItemDecorationAt(0)
}
