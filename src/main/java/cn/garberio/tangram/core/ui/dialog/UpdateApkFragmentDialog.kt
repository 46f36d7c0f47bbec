/*
 * Shows an app update prompt built from a VersionBean that is kept in the fragment arguments.
 * configView fills the version, change log and buttons while the view is created, and the dialog
 * cannot be cancelled by back or by an outside touch. Tapping update starts a DownloadManager
 * whose listener swaps the button for a progress bar. A finished download closes the dialog, and
 * an error brings the button back.
 */
package cn.garberio.tangram.core.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.bean.VersionBean
import cn.garberio.tangram.core.databinding.DialogUpdateApkBinding
import cn.garberio.tangram.core.kit.click.debouncingClick
import com.azhon.appupdate.listener.OnDownloadListener
import com.azhon.appupdate.manager.DownloadManager
import com.blankj.utilcode.util.AppUtils
import java.io.File
import java.text.DecimalFormat

class UpdateApkFragmentDialog(data: VersionBean = VersionBean())  : DialogFragment() {

    init {
        // Kept in the arguments: a dialog that the fragment manager re-creates (rotation, process
        // death) is made with no argument and gets these back.
        arguments = bundleOf("data" to data)
    }

    /**
     * Reads and casts the arguments on every access; init always sets them, so requireArguments
     * does not throw here.
     */
    val data get() = requireArguments().getSerializable("data") as VersionBean

    private var _binding: DialogUpdateApkBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, which clears _binding; any access outside
     * that span throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogUpdateApkBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // Runs before root is returned, once _binding is set, so every view can be filled before
        // it is shown.
        configView()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWindow(dialog?.window)
        // Back presses and outside touches do nothing, so the dialog is closed through the refuse
        // text or a finished download.
        dialog?.setCancelable(false)// 设置能否被取消
        dialog?.setCanceledOnTouchOutside(false)// 设置点空白处能否取消
    }

    fun configView(){
        binding.tvVersion.text = "v${data.versionName ?: ""}"
        // The refuse option is hidden when the installed version is below the minimum: installed
        // code 5 with versionMinCode 7 hides it and forces the update, while a null minimum counts
        // as 0 and keeps it visible.
        if (AppUtils.getAppVersionCode() < (data.versionMinCode ?: 0)) {
            binding.tvCruelRefused.visibility = View.GONE
        } else {
            binding.tvCruelRefused.visibility = View.VISIBLE
        }
        binding.tvContent.text = data.changeLog ?: ""
        binding.btnUpdateNow.debouncingClick {
            // A null downloadUrl is passed on as an empty string.
            updateApk(data.downloadUrl ?: "", binding.btnUpdateNow, binding.tvProgress, binding.rlProgressBar, binding.progressBar)
        }
        binding.tvCruelRefused.setOnClickListener {
            dismiss()
        }
    }

    private fun updateApk(url: String, tvUpdateNow: TextView, tvProgress: TextView, rlProgressBar: RelativeLayout, progressBar: ProgressBar) {
        // run returns the result of build(), so manager is the configured DownloadManager.
        val manager = DownloadManager.Builder(requireActivity()).run {
            apkName("${AppUtils.getAppName()}.apk")
            apkUrl(url)
            smallIcon(AppUtils.getAppIconId())
            showBgdToast(false)
            onDownloadListener(object : OnDownloadListener {
                override fun start() {

                }
                override fun downloading(max: Int, progress: Int) {
                    tvUpdateNow.visibility = View.GONE
                    rlProgressBar.visibility = View.VISIBLE
                    // A max of -1 means the total size is unknown, so the bar is hidden. Otherwise
                    // progress 512 of max 2048 gives 25.0, shown as "更新中 25.00%" with the bar at
                    // 25.
                    if (max != -1) {
                        val curr = progress.toDouble() / max.toDouble() * 100.0
                        tvProgress.text = "更新中 ${DecimalFormat("######0.00").format(curr)}%"
                        progressBar.progress = curr.toInt()
                    } else progressBar.visibility = View.GONE
                }

                override fun done(apk: File) {
                    progressBar.progress = 100
                    tvProgress.text = "100%"
                    // The download may end while the app is in the background.
                    dismissAllowingStateLoss()
                }
                override fun cancel() {

                }
                // The update button comes back so the download can be tried again.
                override fun error(e: Throwable) {
                    tvUpdateNow.visibility = View.VISIBLE
                    rlProgressBar.visibility = View.GONE
                }
            })
            build()
        }
        manager.download()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Unlike BaseDialogFragment, this window is centred and wraps its content in both directions,
     * with the same 30% dim and transparent background.
     */
    private fun setupWindow(window: Window?) {
        window?.let {
            it.setGravity(Gravity.CENTER)
            val paramsLocal = it.attributes
            paramsLocal.gravity = Gravity.CENTER
            paramsLocal.width = ViewGroup.LayoutParams.WRAP_CONTENT
            paramsLocal.height = ViewGroup.LayoutParams.WRAP_CONTENT
            paramsLocal.dimAmount = 0.3f
            it.attributes = paramsLocal
            it.setBackgroundDrawableResource(R.color.transparent)
        }
    }

}
