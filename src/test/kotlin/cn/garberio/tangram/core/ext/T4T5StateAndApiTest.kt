/*
 * Checks the state-page and API-result extensions on fragments. StateHostFragment is a minimal
 * BaseFragment on the item_media layout, whose root is a ViewGroup that can take a state page as
 * its last child. The first test switches that page between empty, error and success and reads its
 * text, image and the cover view. The second test feeds parseApiResponse a run of Loading, Success
 * and Failure states. It tracks whether WaitDialog is showing and which callbacks ran, in order.
 */
package cn.garberio.tangram.core.ext

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.garberio.tangram.core.*
import cn.garberio.tangram.core.base.BaseFragment
import cn.garberio.tangram.core.network.AppException
import cn.garberio.tangram.core.network.ResponseState
import com.kongzue.dialogx.dialogs.WaitDialog
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A caller's screen: a BaseFragment with a ViewGroup root. */
class StateHostFragment : BaseFragment() {
    /**
     * The item_media layout supplies the cover view that the state pages hide and showSuccess
     * shows again.
     */
    override fun layoutId() = R.layout.item_media
    override fun initView(view: View, savedInstanceState: Bundle?) {}
    override fun createObserver() {}
    override fun initData() {}
}

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class T4T5StateAndApiTest {
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun fragmentStatePagesSetOnlyWhatIsGiven() {
        val f = hostFragment(StateHostFragment())
        val cover = f.requireView().findViewById<View>(R.id.cover)
        f.showEmpty(title = "没有设备")
        // The state page is read as the root's last child.
        val page = (f.requireView() as ViewGroup).let { it.getChildAt(it.childCount - 1) }
        assertEquals(View.GONE, cover.visibility)
        // showEmpty with only a title leaves the description empty and the image without a
        // background.
        assertEquals("没有设备" to "", page.text(R.id.tv_title) to page.text(R.id.tv_desc))
        assertNull(page.findViewById<ImageView>(R.id.img_empty).background)
        f.showError(desc = "超时")
        // showError brings its own default title and a background image while taking the given
        // description.
        assertEquals("获取数据出错了" to "超时", page.text(R.id.tv_title) to page.text(R.id.tv_desc))
        assertNotNull(page.findViewById<ImageView>(R.id.img_empty).background)
        f.showSuccess()
        // showSuccess shows the cover again and hides the state page.
        assertEquals(View.VISIBLE to View.GONE, cover.visibility to page.visibility)
    }

    @Test
    fun parseApiResponseShowsLoadingOnlyWhenAskedAndResultsDismissIt() {
        val f = hostFragment(Fragment())
        // Before any dialog exists getInstance can give null, which counts as not waiting.
        fun waiting() = WaitDialog.getInstance(f.requireActivity())?.isShow ?: false
        val calls = mutableListOf<Any>()
        f.parseApiResponse<String>(ResponseState.Loading(false), { }, null) { calls += "loading" }
        idle()
        // Loading(false) shows no wait dialog.
        assertFalse(waiting())
        f.parseApiResponse<String>(ResponseState.Loading(true, "请稍候"), { }, null) { calls += "loading" }
        idle()
        assertTrue(waiting() && WaitDialog.getMessage().toString() == "请稍候")
        // A Success whose second argument is null delivers its value but leaves the dialog up; a
        // Success with the default second argument dismisses it.
        f.parseApiResponse(ResponseState.Success("x", null), { calls += it })
        idle()
        assertTrue(waiting())
        f.parseApiResponse(ResponseState.Success("ok"), { calls += it })
        idle()
        assertFalse(waiting())
        val error = AppException(500, "失败")
        // Loading(true) shows the dialog again, so the Failure can be seen to dismiss it. The
        // AppException goes to the error callback and the success callback adds nothing.
        f.parseApiResponse<String>(ResponseState.Loading(true), { })
        f.parseApiResponse<String>(ResponseState.Failure(error), { calls += "no" }, { calls += it })
        idle()
        assertFalse(waiting())
        assertEquals(listOf("loading", "x", "ok", error), calls)
    }
}
