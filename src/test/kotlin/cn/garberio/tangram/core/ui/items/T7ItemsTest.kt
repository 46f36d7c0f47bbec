/*
 * Renders list items in a real RecyclerView under Robolectric and checks what the views show and
 * report. list() attaches an adapter to a fresh host activity, lets it lay out, and returns a
 * lookup from adapter position to item view. MultiTypeAdapter is checked with the four item
 * binders registered, and MediasAdapter with its add, media and delete callbacks and its item cap.
 */
package cn.garberio.tangram.core.ui.items

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.ext.px
import cn.garberio.tangram.core.hostActivity
import cn.garberio.tangram.core.idle
import com.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class T7ItemsTest {

    /**
     * idle(0) runs the pending layout pass. The lookup's !! fails if a position was never laid
     * out.
     */
    private fun list(adapter: RecyclerView.Adapter<*>): (Int) -> View {
        val activity = hostActivity()
        val rv = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(rv)
        idle(0)
        return { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    @Test
    fun multitypeBindersRenderTitleSectionEditCounterAndImageClick() {
        val clicked = mutableListOf<ImageBean>()
        val image = ImageBean(null) { clicked += it }
        // Rows: a required title, an optional title, a 10 dp spacer, an edit field with a hint and
        // a limit of 5, and an image with a click handler.
        val adapter = MultiTypeAdapter(listOf(SectionTitle("标题", true), SectionTitle("可选"), SectionItem(10), ContentEditItem("请输入", 5), image))
        adapter.register(SectionTitleItemViewBinder())
        adapter.register(SectionItemViewBinder())
        adapter.register(ContentEditItemViewBinder())
        adapter.register(ImageItemViewBinder())
        val row = list(adapter)
        assertEquals("标题", row(0).findViewById<TextView>(R.id.tv_title).text.toString())
        // Only the required title shows its marker; the optional one is GONE.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(0, 1).map { row(it).findViewById<View>(R.id.tv_required).visibility })
        assertEquals(10.px, row(2).layoutParams.height)
        val edit = row(3).findViewById<EditText>(R.id.et_content)
        val counter = row(3).findViewById<TextView>(R.id.tv_num)
        assertEquals("0/5" to "请输入", counter.text.toString() to edit.hint.toString())
        edit.setText("投屏")
        assertEquals("2/5", counter.text.toString())
        // Seven characters are cut at the limit, so the counter reads 5/5; two characters gave
        // 2/5.
        edit.setText("1234567")
        assertEquals("5/5", counter.text.toString())
        row(4).performClick()
        assertEquals(listOf(image), clicked)
    }

    @Test
    fun mediasAdapterReportsAddMediaDeleteAndCapsAtMaxCount() {
        val adapter = MediasAdapter()
        assertEquals(0, adapter.itemCount)
        val events = mutableListOf<String>()
        adapter.onAddClick = { _, p, pos, m -> events += "add $p $pos $m" }
        adapter.onMediaClick = { _, p, pos, m -> events += "media $p $pos ${m?.url}" }
        adapter.onDeleteClick = { _, p, pos, m -> events += "delete $p $pos ${m?.url}" }
        val medias = listOf(MediaItem("/a.jpg"), MediaItem("/b.mp4", MediaType.VIDEO), MediaItem(type = MediaType.ADD))
        // Holds at most 3 items and shows the tip on the ADD row. The 7 reaches every callback as
        // its third argument.
        adapter.setMedias(medias, 3, "添加图片", 7)
        val row = list(adapter)
        row(1).performClick()
        row(0).findViewById<View>(R.id.button_delete).performClick()
        row(2).performClick()
        // Each callback gets the row position; the ADD item has no media, so its URL-less value
        // prints as null.
        assertEquals(listOf("media 1 7 /b.mp4", "delete 0 7 /a.jpg", "add 2 7 null"), events)
        assertEquals("添加图片", row(2).findViewById<TextView>(R.id.tip).text.toString())
        // The ADD row hides the cover and shows the add button, and a media row hides the add
        // button.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE), listOf(row(2) to R.id.cover, row(2) to R.id.add_button,
            row(0) to R.id.add_button).map { (v, id) -> v.findViewById<View>(id).visibility })
        // With a maximum of 2, the same three items are cut to 2.
        adapter.setMedias(medias, 2, "", 0)
        assertEquals(2, adapter.itemCount)
    }
}
