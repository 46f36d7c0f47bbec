/*
 * Shows a centred, full-width modal whose text is built from styled segments with two tappable
 * links to web pages, plus accept and decline buttons. onCreateView inflates the binding and wires
 * the text and buttons through setDataView; onViewCreated then sizes the dialog window and turns
 * off both back-press and outside-touch cancelling. The binding exists only between onCreateView
 * and onDestroyView, so any method that reads it, setDataView and initPrivacy included, must run
 * inside that span.
 */
package cn.garberio.screencast.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import cn.garberio.screencast.R
import cn.garberio.screencast.core.AppConstant
import cn.garberio.screencast.databinding.DialogFirstAgreementBinding
import cn.garberio.screencast.ui.main.AppWebActivity

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.StringUtils

/**
 * Blocking agreement dialog. confirmClick runs only after the user accepts. Declining exits the
 * app, so there is no path that dismisses it without a choice. The no-argument form is the one the
 * fragment manager recreates; the activity then sets confirmClick again.
 */
class FirstAgreementDialog(var confirmClick: () -> Unit = {}) : DialogFragment() {
    // Holds the binding only while the view exists and is null before onCreateView and after
    // onDestroyView.
    private var _binding: DialogFirstAgreementBinding? = null
    // Asserts non-null, so reading it outside the view's lifetime throws instead of returning
    // null.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogFirstAgreementBinding.inflate(inflater, container, false)
        val view = binding.root

        // Must follow the inflate above because setDataView and initPrivacy both read binding.
        setDataView()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe calls make each step here do nothing when the fragment has no dialog.
        setupWindow(dialog?.window)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    private fun setupWindow(window: Window?) {
        window?.let {
            // The attributes object is edited in place, then assigned back below so the window
            // applies the new values.
            val wlp = it.attributes.apply {
                gravity = Gravity.CENTER
                // 宽度按照父布局的宽度
                width = WindowManager.LayoutParams.MATCH_PARENT
                // 高度由子布局的高度决定
                height = WindowManager.LayoutParams.WRAP_CONTENT
                // 背景变暗程度
                dimAmount = 0.3f
            }
            it.setGravity(Gravity.CENTER)
            it.attributes = wlp
            // 取消里面背景的薄边框
            it.setBackgroundDrawableResource(R.color.transparent)
        }
    }

    fun setDataView() {
        initPrivacy()
        // The callback runs before dismiss, while the dialog is still attached.
        binding.btnConfirm.setOnClickListener {
            confirmClick.invoke()
            dismiss()
        }
        binding.btnCancel.setOnClickListener {
            AppUtils.exitApp()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference keeps the destroyed view tree from being held by the fragment.
        _binding = null
    }

    fun initPrivacy() {
        // The app name is read from resources, so it follows the current locale.
        val targetStr = "亲爱的用户，感谢您信任并使用${StringUtils.getString(R.string.app_name)}App！" +
                "\n我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读"

        // Each append adds to one spannable text, setClickSpan styles and links only the segment
        // just appended, and create() writes the result into tvContent.
        SpanUtils.with(binding.tvContent)
            .append(targetStr)
            .append("《隐私政策》").setClickSpan(
                ColorUtils.getColor(R.color.colorPrimary),
                false
            ) {
                // Both links open AppWebActivity with the page address under the "url" extra, and
                // only the constant differs between them.
                startActivity(Intent(requireContext(), AppWebActivity::class.java).apply {
                    putExtra("url", AppConstant.PRIVACY_URL)
                })
            }
            .append("及")
            .append("《使用条款》").setClickSpan(
                ColorUtils.getColor(R.color.colorPrimary),
                false
            ) {
                startActivity(Intent(requireContext(), AppWebActivity::class.java).apply {
                    putExtra("url", AppConstant.USE_URL)
                })
            }
            .append("内的所有条款，尤其是：").append("\n1、我们对您的个人信息的收集/保存/使用/保护等规则条款，以及您的用户权利等条款；")
            .append("\n2、为保障您的账号与使用安全，您需要授权我们获取您的设备信息，您有权拒绝或取消授权，取消后不会影响您使用我们提供的其他服务；")
            .append("\n3、约定我们的限制责任、免责条款;")
            .create()
    }

}
