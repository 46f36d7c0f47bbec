/*
 * Non-cancelable dialog that offers the release in a VersionBean and downloads its apk when asked.
 * The bean lives in the fragment arguments and is read back on every access. configView fills the
 * texts and shows or hides the refuse button by minVersion. The update click builds a download
 * manager whose listener swaps the button for a progress row while bytes arrive. When the download
 * finishes, the dialog closes only if the installed version is not below minVersion. The binding
 * exists only between onCreateView and onDestroyView.
 */
package cn.garberio.app.foundation.ui.dialogs

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import cn.garberio.app.foundation.R
import cn.garberio.app.foundation.bean.VersionBean
import cn.garberio.app.foundation.databinding.DialogUpdateApkNewBinding
import cn.garberio.tangram.core.kit.click.debouncingClick
import com.azhon.appupdate.listener.OnDownloadListener
import com.azhon.appupdate.manager.DownloadManager
import com.blankj.utilcode.util.AppUtils
import java.io.File
import java.text.DecimalFormat

class NewUpdateApkFragmentDialog(data: VersionBean = VersionBean()) : DialogFragment() {

    init {
        // Kept in the arguments: a dialog that the fragment manager re-creates (rotation, process
        // death) is made with no argument and gets these back.
        arguments = bundleOf("data" to data)
    }

    /**
     * The cast throws if the "data" entry is missing or of another type. The init block always
     * stores it.
     */
    val data get() = requireArguments().getSerializable("data") as VersionBean

    private var _binding: DialogUpdateApkNewBinding? = null
    /**
     * Throws outside the view's lifetime, so it may only be used between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = DialogUpdateApkNewBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // Must run after _binding is set, because configView reads binding.
        configView()

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dialog exists by this point, so its window can be styled. Back presses and outside
        // taps never close it; only the refuse button or a finished download does.
        setupWindow(dialog?.window)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

    fun configView() {
        // A null versionName shows just "v".
        binding.tvVersion.text = "v" + (data.versionName ?: "")
        //- 1.如果app版本号大于minVersion，则显示“残忍拒绝”按钮
        //- 2.如果app版本号小于minVersion，则隐藏“残忍拒绝”按钮
        if(AppUtils.getAppVersionCode()>=(data.minVersion?:0)){
            binding.tvCruelRefused.visibility = View.VISIBLE
        }else{
            binding.tvCruelRefused.visibility = View.GONE
        }
        binding.tvContent.text = data.changeLog ?: ""
        binding.btnUpdateNow.debouncingClick {
            // A null link is passed as an empty string. Each click builds and starts a new
            // manager.
            updateApk(data.link?:"", binding.btnUpdateNow,binding.tvProgress,binding.rlProgressBar,binding.progressBar)
        }
        binding.tvCruelRefused.setOnClickListener {
            dismiss()
        }
    }

    private fun updateApk(url:String, tvUpdateNow:TextView,tvProgress:TextView,rlProgressBar:RelativeLayout,progressBar:ProgressBar){
        // run returns the last expression, so manager is the result of build().
        val manager = DownloadManager.Builder(requireActivity()).run {
            apkUrl(url)
            apkName("积墨投屏.apk")
            smallIcon(R.drawable.ic_launcher)
            jumpInstallPage(true)
            showBgdToast(false)
            showNotification(true)
            //设置下载过程的监听
            onDownloadListener(object : OnDownloadListener {
                /**
                 * 下载开始时会回调
                 */
                override fun start() {}

                /**
                 * 下载时会不断回调该方法
                 * @param max 文件的总大小
                 * @param progress 当前下载进度
                 */
                override fun downloading(max: Int, progress: Int) {
                    //计算已下载进度百分比
                    tvUpdateNow.isVisible = false
                    rlProgressBar.isVisible = true
                    // A max of -1 hides the bar and leaves the text unchanged. For progress 512 of
                    // max 2048, percent is 25.0, the text is "25.00" and the bar is 25.
                    if (-1 != max) {
                        val curr = progress * 1.0
                        val total = max * 1.0
                        val percent = curr/total * 100
                        val decimalFormat = DecimalFormat("######0.00")
                        val percentText = decimalFormat.format(percent)
                        tvProgress.text = "更新中 ${percentText}%"
                        // toInt truncates, so 99.99 shows as 99 on the bar.
                        progressBar.progress = percent.toInt()
                    }else{
                        progressBar.isVisible = false
                    }
                }

                /**
                 * 下载出错会调用该方法来抛出异常
                 * @param e 异常原因
                 */
                override fun error(e: Throwable) {
                    // Puts the button back so the user can start the download again.
                    tvUpdateNow.isVisible = true
                    rlProgressBar.isVisible = false
                }

                /**
                 * 下载完成
                 * @param apk 下载好的文件
                 */
                override fun done(apk: File) {
                    progressBar.progress = 100
                    tvProgress.text = "100%"
                    // The installed version code is unchanged until the apk is installed. A forced
                    // update therefore keeps the dialog open with its button restored.
                    if (AppUtils.getAppVersionCode() < (data.minVersion ?: 0)) {
                        tvUpdateNow.isVisible = true
                        rlProgressBar.isVisible = false
                    } else {
                        // Does not throw if the host's state was already saved.
                        dismissAllowingStateLoss()
                    }
                }

                override fun cancel() {}

            })
            build()
        }
        manager.download()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the finished view can be released.
        _binding = null
    }

    private fun setupWindow(window: Window?) {
        window?.apply {
            val attribute = this.attributes
            attribute.gravity = Gravity.CENTER
            attribute.width = WindowManager.LayoutParams.WRAP_CONTENT
            attribute.height = WindowManager.LayoutParams.WRAP_CONTENT
            attribute.dimAmount = 0.3f
            this.setGravity(Gravity.CENTER)
            // Changes to the copied attributes apply only once they are assigned back.
            this.attributes = attribute
            // A transparent background lets the layout's own shape show inside the dimmed window.
            window.setBackgroundDrawableResource(net.mikaelzero.mojito.R.color.transparent)
        }
    }
}
