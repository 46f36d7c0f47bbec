/*
 * Holds one OSS client that uploads a file path or content Uri to a bucket and returns the
 * object's public URL. config must run before any upload or URL call, because it sets the lateinit
 * bucketName and oss. Uploads run on the IO dispatcher, name the object from the file name plus a
 * timestamp, and report percent progress through a lambda.
 */
package cn.garberio.tangram.core.kit.oss.alioss

import android.net.Uri
import android.util.Log
import android.webkit.MimeTypeMap

import cn.garberio.tangram.core.base.BaseApp
import cn.garberio.tangram.core.ext.TAG

import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils

import java.io.File

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AliOSSService {
    private constructor()
    private var endpoint:String? = null
    lateinit var bucketName:String
    lateinit var oss:OSSClient

    private var domain:String? = null

    fun config(endpoint:String,bucketName: String,provider: OSSTokenProvider){

        this.endpoint = endpoint
        this.bucketName = bucketName

        val credentialProvider = AliOSSServiceCredentialProvider(provider)

        val config = com.alibaba.sdk.android.oss.ClientConfiguration()
        config.connectionTimeout = 30 * 1000 // 连接超时
        config.socketTimeout = 30 * 1000 // socket超时
        config.maxConcurrentRequest = 5 // 最大并发请求数
        config.maxErrorRetry = 2 // 失败后最大重试次数
        // Timeouts are in milliseconds (30 * 1000 = 30000); calling config again replaces the
        // client and bucket for later uploads.
        oss = OSSClient(BaseApp.instance.applicationContext, endpoint, credentialProvider, config)

    }

    companion object{
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED){
            AliOSSService()
        }
    }

    /**
     * 上传文件
     */
    suspend fun suspendPutObject(fileUrl:Any?,onProgress:(Int)-> Unit = {}):String= withContext(Dispatchers.IO){

        // withContext(Dispatchers.IO) keeps the blocking putObject call off the caller's thread.
        Log.e(TAG,"suspendPutObject: Thread: "+ Thread.currentThread().name)

        var file:File? = null
        var fileUrlStr:String? = null
        var fileUri:Uri? = null

        // A String is taken as a path, and a Uri is turned into a File only for the existence
        // check; any other type leaves all three null.
        if (fileUrl is String) {
            file = File(fileUrl)
            fileUrlStr = fileUrl
        } else if (fileUrl is Uri) {
            file = UriUtils.uri2File(fileUrl)
            fileUri = fileUrl
        }
        // A missing file is only logged and the upload is still attempted.
        if (file != null && !file.exists()) {
            Log.w(TAG, "uploadImage: file not exists")
        }
        val objectKey: String = getObjectKey(fileUrl)

        val put:PutObjectRequest
        // A non-empty path uses the path form of the request; otherwise the Uri form is used.
        if (fileUrlStr.isNullOrEmpty()) {
            put = PutObjectRequest(bucketName, objectKey, fileUri)
        } else {
            put = PutObjectRequest(bucketName, objectKey, fileUrlStr)
        }

        // 设置进度回调
        put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
            val progress = (100 * currentSize / totalSize).toInt()
            // 512 of 2048 bytes gives 100 * 512 / 2048 = 25; multiplying first stops integer
            // division from truncating to 0.
            onProgress(progress)
            Log.d(
                "PutObject",
                "request key: "+objectKey+" currentSize: $currentSize totalSize: $totalSize  progress: = $progress%"
            )
        }

        // putObject blocks until the upload ends, and any exception it throws reaches the suspend
        // caller.
        oss.putObject(put)

        getObjectURL(objectKey)
    }

    /**
     * 获取key,标准格式为: 文件名 + "_" + 时间戳 + [0-99]随机数 + "." + file Extension( 文件拓展名)
     */
    fun getObjectKey(url:Any?):String{
        // For "/sdcard/photo.jpg" the key is "photo_", the millisecond timestamp, a number from 0
        // to 99 with no separator, then ".jpg".
        var fileName = ""
        var fileExtension = ""

        if (url is String){
            fileName = FileUtils.getFileNameNoExtension(url)
            fileExtension = FileUtils.getFileExtension(url)
        }else if(url is Uri){
            fileName =FileUtils.getFileName(url.toString())
            // The extension comes from the resolver's MIME type, falling back to the extension in
            // the Uri text when no mapping is found.
            fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(Utils.getApp().contentResolver.getType(url))
                ?: FileUtils.getFileExtension(url.toString())
        }

        return fileName + "_" + System.currentTimeMillis()+(Math.random()*100).toInt() +"."+ fileExtension
    }

    fun getObjectURL(objectKey: String):String{
        return oss.presignPublicObjectURL(bucketName,objectKey)
    }
}
