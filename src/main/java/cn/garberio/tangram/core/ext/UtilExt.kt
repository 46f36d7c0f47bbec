/*
 * Helpers that wire a SmartRefreshLayout's refresh and load-more gestures to lambdas and give an
 * EditText a tap-to-clear icon. The clear icon shows only while there is text, and a touch
 * released over the right compound padding empties the field.
 */
package cn.garberio.tangram.core.ext

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

import cn.garberio.tangram.core.R

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

fun SmartRefreshLayout.init(onRefresh: (RefreshLayout) -> Unit, onLoadMore: (RefreshLayout) -> Unit,
                            enableRefresh: Boolean = true, enableLoadMore: Boolean = true): SmartRefreshLayout {
    // Both flags are set on every call, so omitting an argument turns that gesture back on.
    this.setEnableRefresh(enableRefresh)
    this.setEnableLoadMore(enableLoadMore)
    // The listener only forwards each event, with the layout it received, to the matching lambda.
    this.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
        override fun onLoadMore(refreshLayout: RefreshLayout) {
            onLoadMore(refreshLayout)
        }

        override fun onRefresh(refreshLayout: RefreshLayout) {
            onRefresh(refreshLayout)
        }
    })
    return this
}


fun EditText.setupClearButtonWithAction() {

    addTextChangedListener(object : TextWatcher{
        override fun afterTextChanged(editable: Editable?) {
            // A resource id of 0 means no drawable, so the icon disappears once the text is empty.
            // The left, top and bottom drawables are reset to none as well.
            val clearIcon = if (editable != null && editable.isNotEmpty()) R.drawable.ic_delete else 0
            setCompoundDrawablesWithIntrinsicBounds(0, 0, clearIcon, 0)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    })

    setOnTouchListener(View.OnTouchListener { _, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            // A release at or past the start of the right compound padding (which holds the icon)
            // clears the text and consumes the event. Both sides are in the field's own coordinates.
            if (event.x >= (this.width - this.compoundPaddingRight)) {
                // 清空EditText中的内容
                this.setText("")
                return@OnTouchListener true
            }
        }
        // Returning false for all other events leaves normal focus and cursor handling in place.
        return@OnTouchListener false
    })
}
