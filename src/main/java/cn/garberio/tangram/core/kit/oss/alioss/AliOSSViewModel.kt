/*
 * Uploads one or many files through AliOSSService.instance.suspendPutObject inside viewModelScope,
 * so the work ends when the view model is cleared. Results and errors reach the caller only
 * through its callbacks, and each outcome is logged. Batch uploads start every file at once and
 * report once, after all finish.
 */
package cn.garberio.tangram.core.kit.oss.alioss

import android.util.Log
import androidx.lifecycle.viewModelScope
import cn.garberio.tangram.core.ext.TAG
import cn.garberio.tangram.core.network.BaseViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class AliOSSViewModel : BaseViewModel() {


    /**
     * 上传文件
     */
    fun uploadObject(
        fileUrl: Any,
        onSuccess: (remoteUrl:String) -> Unit = {},
        onFailure: (e: Throwable) -> Unit = {},
        onProgress: (currentSize: Int) -> Unit = {},
    ) {
        // runCatching turns a thrown upload error into the onFailure callback instead of letting
        // it escape the coroutine.
        viewModelScope.launch {
            runCatching {
                AliOSSService.instance.suspendPutObject(
                    fileUrl = fileUrl,
                    onProgress = onProgress
                )
            }.onSuccess {
                Log.v(TAG, "uploadObject success: $it")
                onSuccess(it)
            }.onFailure {
                Log.e(TAG, "uploadObjects: fail", it)
                onFailure(it)
            }
        }
    }

    /**
     * 上传多个文件
     */
    fun uploadObjects(
        fileUrls: List<Any>,
        onSuccess: (urls: List<String>) -> Unit = {},
        onFailure: (e: Throwable) -> Unit = {},
    ) {
        // Filled in fileUrls order, so awaitAll returns the remote URLs in input order; an empty
        // list gives onSuccess an empty list.
        val deferredList = mutableListOf<Deferred<String>>()
        // catches failures of the upload jobs that escape the launched coroutine
        val handler = CoroutineExceptionHandler { _, throwable ->
            Log.e(TAG, "uploadObjects: exception", throwable)
        }
        viewModelScope.launch(handler) {
            fileUrls.forEach { fileUrl ->
                Log.v(TAG, "uploadObjects: fileUrl = ${fileUrl}")
                // Each async starts its upload at once, so the files upload concurrently rather
                // than one after another.
                deferredList.add(async {
                    AliOSSService.instance.suspendPutObject(
                        fileUrl = fileUrl
                    )
                })
            }

            runCatching {
                // awaitAll fails with the first upload error, so one failed file sends the whole
                // batch to onFailure with no partial list.
                val urls = deferredList.awaitAll()
                onSuccess(urls)
                Log.v(TAG, "uploadObjects success: urls = $urls")
            }.onFailure {
                Log.e(TAG, "uploadObjects: fail", it)
                onFailure(it)
            }
        }
    }


}
