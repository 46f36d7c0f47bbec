/*
 * Configures LogUtils file logging and shares the current log file through the system chooser.
 */
package cn.garberio.tangram.core.ext

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.UriUtils
import com.hjq.toast.Toaster
import java.io.File

/**
 * 日志配置快捷方法
 */
fun LogUtils.Config.logQuickConfig(consoleSwitch: Boolean = true) {
    setLogSwitch(true) // 日志总开关
    setConsoleSwitch(consoleSwitch) // 回显日志开关
    setLog2FileSwitch(true) // 把日志写入到本地的开关
    setFilePrefix("log") // 指定输出文件固定前缀
    // The console follows consoleSwitch, but the file only takes entries at error priority or
    // higher.
    setFileFilter(LogUtils.E) //指定输出日志到文件的优先级
    setSaveDays(7) // 保存文件支持7天
    setBorderSwitch(false) // 取消日志外面的框
}

/**
 * 分享日志
 */
fun Context.shareLog() {
    val path = LogUtils.getCurrentLogFilePath()
    val file = File(path)
    // When the current log file is missing, only a toast is shown and no intent is sent.
    if (file.exists()) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_STREAM, UriUtils.file2Uri(file))
        intent.type = "text/plain"
        startActivity(Intent.createChooser(intent, null))
    } else {
        Toaster.show("不存在日志文件，请稍后再试")
    }
}
