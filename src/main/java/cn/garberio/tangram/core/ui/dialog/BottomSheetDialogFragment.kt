/*
 * Shows the given strings as a list in a dialog, one row per item, bound through the BRV setup
 * DSL. Tapping a row passes its position and text to onItemClick and then dismisses; the cancel
 * text only dismisses.
 */
package cn.garberio.tangram.core.ui.dialog

import android.os.Bundle
import android.view.View
import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.databinding.DialogBottomSheetBinding
import cn.garberio.tangram.core.databinding.ItemTextDialogBinding
import cn.garberio.tangram.core.kit.click.debouncingClick
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup

class BottomSheetDialogFragment(val items: List<String>, private val onItemClick: ((Int, String) -> Unit)? = null) :
    BottomDialogFragment<DialogBottomSheetBinding>() {
    override fun layoutId(): Int {
        return R.layout.dialog_bottom_sheet
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        dataBinding.tvCancel.debouncingClick {
            dismiss()
        }
        dataBinding.rv.linear().setup {
            addType<String>(R.layout.item_text_dialog)
            onBind {
                getBinding<ItemTextDialogBinding>().tvMale.text = getModel<String>()
            }
            onClick(R.id.item) {
                // modelPosition is the index in items, so tapping the second of ["A", "B"] gives
                // (1, "B"); the callback runs before the dialog closes.
                onItemClick?.invoke(modelPosition, getModel<String>())
                dismiss()
            }
        }.models = items
    }
}
