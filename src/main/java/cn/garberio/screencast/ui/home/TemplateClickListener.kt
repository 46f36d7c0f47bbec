/*
 * Handles a tap on a template item. An unselected template becomes the single checked one, and the
 * fragment reconfigures its template state. The list then scrolls so that the item sits in the
 * centre. A new thread runs a smooth scroll to the item on the main thread and also queues a
 * centring pass through the RecyclerView's post.
 */
package cn.garberio.screencast.ui.home

import android.view.View

import cn.garberio.screencast.bean.CastTemplateBean

import com.drake.brv.BindingAdapter
import com.drake.net.utils.runMain

/**模板点击：选中并滚动到列表中间*/
class TemplateClickListener(private val adapter: BindingAdapter,
                            private val fragment: HomeFragment
) :
    (BindingAdapter.BindingViewHolder, Int) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder, position: Int) {
        holder.getModel<CastTemplateBean>().let {
            // Tapping the template that is already selected does nothing.
            if (it.selected) return
            adapter.setSingleMode(true)
            adapter.setChecked(holder.modelPosition, !it.selected)
            fragment.configTemplate()
            object : Thread() {
                override fun run() {
                    super.run()
                    // Views are only scrolled on the main thread.
                    runMain { fragment.dataBinding.templateRecycler.smoothScrollToPosition(holder.bindingAdapterPosition) }
                    fragment.dataBinding.templateRecycler.post { //计算中心位置
                        val centerPosition: Int =
                            (fragment.dataBinding.templateRecycler.width / 2)
                        //当前子条目
                        val itemView: View? =
                            fragment.dataBinding.templateRecycler.layoutManager?.findViewByPosition(
                                holder.bindingAdapterPosition
                            )
                        if (itemView != null) {
                            // This is the offset from the item's centre to the list's centre. For
                            // example, with a list width of 1000 and an item of width 200 at left
                            // 600, the result is 500 - 100 - 600 = -200, which scrolls back 200
                            // pixels.
                            val toMove: Int = centerPosition - itemView.width / 2 - itemView.left
                            fragment.dataBinding.templateRecycler.smoothScrollBy(toMove, 0)
                        }
                    }
                }
            }.start()
        }
    }
}
