package cn.garberio.screencast.extensions

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import cn.garberio.tangram.core.ext.toast
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/** Calls [block] with the whole text after every change. */
fun EditText.afterTextChange(block: (String) -> Unit) {
    doAfterTextChanged { block(it?.toString() ?: "") }
}

/** This text as a square QR code of [size] px (black on white), or null when it can't be encoded. */
fun String.encodeAsQrCodeBitmap(size: Int): Bitmap? = runCatching {
    val matrix = QRCodeWriter().encode(this, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
    val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
    Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
}.getOrNull()

/**
 * The Wi-Fi name needs the location permission: says why while it is not granted, then runs
 * [request], which asks for it.
 */
fun Fragment.requestPermissionLocation(request: () -> Unit) {
    val granted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    if (!granted) toast("读取当前Wi-Fi名称需要定位权限")
    request()
}
