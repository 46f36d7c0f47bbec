/*
 * Fragment and activity helpers for page state, API results and navigation. The deprecated show
 * functions may first customise the LoadSir empty layout, then display it or the success layout
 * through the fragment's loadService. The parseApiResponse variants route a ResponseState to the
 * caller's callbacks while showing or dismissing the shared wait dialog. The last two helpers find
 * the fragment's NavController and lazily read typed navigation arguments.
 */
package cn.garberio.tangram.core.ext

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.base.BaseFragment
import cn.garberio.tangram.core.kit.utils.DialogUtil
import cn.garberio.tangram.core.network.AppException
import cn.garberio.tangram.core.network.ResponseState
import cn.garberio.tangram.core.ui.emptyview.EmptyCallback
import cn.garberio.tangram.core.ui.emptyview.EmptyConfig
import com.kingja.loadsir.callback.SuccessCallback

/**
 * 展示空布局页面
 */
@Deprecated("已弃用，请使用StateLayout库", ReplaceWith("state.showEmpty()"))
fun BaseFragment.showEmpty(emptyConfig: EmptyConfig) {
    showEmpty(icon = emptyConfig.icon, title = emptyConfig.title, desc = emptyConfig.desc)
}

/**
 * 展示空布局页面
 */
@Deprecated("已弃用，请使用StateLayout库", ReplaceWith("state.showEmpty()"))
fun BaseFragment.showEmpty(icon: Int? = null, title: String = "", desc: String = "") {
    // Layout text and icon are set only when some argument differs from its default; with no
    // arguments the callback is shown without being touched.
    if (null != icon || title.isNotEmpty() || desc.isNotEmpty()) {
        // The transport gets the callback's inflated view, and each supplied value overwrites its
        // view: icon sets the image background, title and desc set their text views.
        loadService.setCallBack(EmptyCallback::class.java) { context, view ->
            icon?.run {
                view.findViewById<ImageView>(R.id.img_empty).setBackgroundResource(icon)
            }
            if (title.isNotEmpty()) {
                view.findViewById<TextView>(R.id.tv_title).text = title
            }
            if (desc.isNotEmpty()) {
                view.findViewById<TextView>(R.id.tv_desc).text = desc
            }
        }
    }
    loadService.showCallback(EmptyCallback::class.java)
}

/**
 * 展示成功页面
 */
@Deprecated("已弃用，请使用StateLayout库", ReplaceWith("state.showContent()"))
fun BaseFragment.showSuccess() {
    loadService.showCallback(SuccessCallback::class.java)
}

/**
 * 展示错误页面
 */
@Deprecated("已弃用，请使用StateLayout库", ReplaceWith("state.showError()"))
fun BaseFragment.showError(icon:Int? = R.drawable.ic_status_timeout,title: String = "获取数据出错了",desc: String = "") {
    // Reuses the EmptyCallback layout; since icon and title have non-empty defaults, this branch
    // is skipped only when the caller passes a null icon and an empty title and desc.
    if (null != icon || title.isNotEmpty() || desc.isNotEmpty()) {
        loadService.setCallBack(EmptyCallback::class.java) { context, view ->
            icon?.run {
                view.findViewById<ImageView>(R.id.img_empty)
                    .setBackgroundResource(icon)
            }
            if (title.isNotEmpty()) {
                view.findViewById<TextView>(R.id.tv_title).text = title
            }
            if (desc.isNotEmpty()) {
                view.findViewById<TextView>(R.id.tv_desc).text = desc
            }
        }
    }
    loadService.showCallback(EmptyCallback::class.java)
}

/**
 * 解析Api返回值
 */
fun <T> parseApiResponse(
    resultState: ResponseState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null,
    onLoading: (() -> Unit)? = null
) {
    when (resultState) {
        is ResponseState.Loading -> {
            // The dialog and onLoading run only when showOrHide is exactly true; with
            // showOrHide=false or null neither runs.
            resultState.showOrHide?.takeIf { it }?.let {
                DialogUtil.showWaitDialog(resultState.tips)
                onLoading?.let { it() }
            }
        }
        is ResponseState.Success -> {
            // Any non-null showOrHide, even false, dismisses the dialog, so a quiet request still
            // closes one left open; null skips dismissal.
            resultState.showOrHide?.let {
                DialogUtil.dismissWaitDialog()
            }
            onSuccess(resultState.data)
        }
        is ResponseState.Failure -> {
            resultState.showOrHide?.let {
                DialogUtil.dismissWaitDialog()
            }
            // With no onError, a failure is dropped once the dialog is handled.
            onError?.let { it(resultState.error) }
        }
    }
}

/**
 * 解析Api返回值
 */
fun <T> Fragment.parseApiResponse(
    resultState: ResponseState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null,
    onLoading: (() -> Unit)? = null
) {
    // Same branch rules as the top-level version, through showLoading and dismissLoading, which
    // delegate to the same DialogUtil wait dialog.
    when (resultState) {
        is ResponseState.Loading -> {
            resultState.showOrHide?.takeIf { it }?.let {
                showLoading(resultState.tips)
                onLoading?.let { it() }
            }
        }
        is ResponseState.Success -> {
            resultState.showOrHide?.let {
                dismissLoading()
            }
            onSuccess(resultState.data)
        }
        is ResponseState.Failure -> {
            resultState.showOrHide?.let {
                dismissLoading()
            }
            onError?.let { it(resultState.error) }
        }
    }
}

/**
 * 解析Api返回值
 */
fun <T> AppCompatActivity.parseApiResponse(
    resultState: ResponseState<T>,
    onSuccess: (T) -> Unit,
    onError: ((AppException) -> Unit)? = null,
    onLoading: (() -> Unit)? = null
) {
    when (resultState) {
        is ResponseState.Loading -> {
            resultState.showOrHide?.takeIf { it }?.let {
                showLoading(resultState.tips)
                onLoading?.let { it() }
            }
        }
        is ResponseState.Success -> {
            resultState.showOrHide?.let {
                dismissLoading()
            }
            onSuccess(resultState.data)
        }
        is ResponseState.Failure -> {
            resultState.showOrHide?.let {
                dismissLoading()
            }
            onError?.let { it(resultState.error) }
        }
    }
}

/**
 * Looks up the controller from this fragment through NavHostFragment, which throws when no
 * controller is found.
 */
fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)

inline fun <reified Args : NavArgs> Fragment.navArgs(): NavArgsLazy<Args> =
    NavArgsLazy(Args::class) {
        // Arguments are read only on first access of the lazy value, so a fragment without
        // arguments fails there rather than at declaration.
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
