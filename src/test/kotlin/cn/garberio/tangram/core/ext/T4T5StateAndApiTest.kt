package cn.garberio.tangram.core.ext

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.garberio.tangram.core.*
import cn.garberio.tangram.core.base.BaseFragment
import cn.garberio.tangram.core.net.exception.BusinessException
import cn.garberio.tangram.core.network.AppException
import cn.garberio.tangram.core.network.ResponseState
import cn.garberio.tangram.core.ui.emptyview.EmptyConfig
import com.drake.statelayout.StateLayout
import com.kongzue.dialogx.dialogs.WaitDialog
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A caller's screen: a BaseFragment with a ViewGroup root. */
class StateHostFragment : BaseFragment() {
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
        val page = f.loadService.loadLayout
        val cover = f.requireView().findViewById<View>(R.id.cover)
        f.showEmpty(title = "没有设备")
        assertEquals(View.GONE, cover.visibility)
        assertEquals("没有设备" to "", page.text(R.id.tv_title) to page.text(R.id.tv_desc))
        assertNull(page.findViewById<ImageView>(R.id.img_empty).background)
        f.showError(desc = "超时")
        assertEquals("获取数据出错了" to "超时", page.text(R.id.tv_title) to page.text(R.id.tv_desc))
        assertNotNull(page.findViewById<ImageView>(R.id.img_empty).background)
        f.showSuccess()
        assertEquals(View.VISIBLE to View.GONE, cover.visibility to page.visibility)
    }

    @Test
    fun stateConfigTextsComeFromEmptyConfigStringOrBusinessException() {
        val state = StateLayout(hostActivity())
        fun shown() = (0 until state.childCount).map { state.getChildAt(it) }.single { it.visibility == View.VISIBLE }
        state.showEmpty(EmptyConfig(R.drawable.ic_status_timeout, "空", "说明"))
        assertEquals("空" to "说明", shown().text(R.id.tv_title) to shown().text(R.id.tv_desc))
        assertEquals(R.drawable.ic_status_timeout, shadowOf(shown().findViewById<ImageView>(R.id.img_empty).drawable).createdFromResId)
        state.showError("网络错误")
        assertEquals("网络错误", shown().text(R.id.tv_title))
        state.showError(BusinessException(3, "业务失败"))
        assertEquals("业务失败", shown().text(R.id.tv_title))
    }

    @Test
    fun parseApiResponseShowsLoadingOnlyWhenAskedAndResultsDismissIt() {
        val f = hostFragment(Fragment())
        fun waiting() = WaitDialog.getInstance(f.requireActivity())?.isShow ?: false
        val calls = mutableListOf<Any>()
        f.parseApiResponse<String>(ResponseState.Loading(false), { }, null) { calls += "loading" }
        idle()
        assertFalse(waiting())
        f.parseApiResponse<String>(ResponseState.Loading(true, "请稍候"), { }, null) { calls += "loading" }
        idle()
        assertTrue(waiting() && WaitDialog.getMessage().toString() == "请稍候")
        f.parseApiResponse(ResponseState.Success("x", null), { calls += it })
        idle()
        assertTrue(waiting())
        f.parseApiResponse(ResponseState.Success("ok"), { calls += it })
        idle()
        assertFalse(waiting())
        val error = AppException(500, "失败")
        f.parseApiResponse<String>(ResponseState.Loading(true), { })
        f.parseApiResponse<String>(ResponseState.Failure(error), { calls += "no" }, { calls += it })
        idle()
        assertFalse(waiting())
        assertEquals(listOf("loading", "x", "ok", error), calls)
    }
}
