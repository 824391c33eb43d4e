/*
 * Uploads local files to an Alibaba Cloud OSS bucket and returns the URL built for each object.
 * The init block runs on first access to the object and reads ConstConfig.OSS.config. It builds
 * one shared OSSClient, which gets credentials from an OSSAuthCredentialsProvider at the config's
 * authUrl, and it caches the bucket's https base URL. upLoadSync normalizes the folder path,
 * blocks on putObject and returns bucket URL + path + name. The remaining helpers split file names
 * and rebuild them with a prefix or postfix.
 */
package com.mivemex.base.util

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.mivemex.base.API
import com.mivemex.base.ConstConfig
import java.io.File

/**
 * 阿里云对象储存
 */
object OSSManager {

    /**
     * Each getter is evaluated on access, so authUrl follows the current API.api.apiUrl.
     */
    var defaultOssConfig: OSSConfig = object : OSSConfig {
        override val authUrl: String
            get() = API.api.apiUrl
        override val accessKeyId: String
            get() = ""
        override val accessKeySecret: String
            get() = ""
        override val bucket: String
            get() = "sample-bucket"
        override val endpoint: String
            get() = "oss-cn-hangzhou.aliyuncs.com"
    }
    /**
     * The setter only stores the value. ossClient and endPointUrl keep what init built, while
     * upLoadSync reads the bucket from this property on every call.
     */
    var ossConfig: OSSConfig = defaultOssConfig
        set(value) {
            field = value
        }

    init {


        init(ConstConfig.OSS.config)
    }


    private lateinit var ossClient: OSSClient
    private lateinit var endPointUrl: String


    private fun init(ossConfig: OSSConfig) {
        this.ossConfig = ossConfig
        // First access to OSSManager needs a current top activity to obtain the Application for
        // the client.
        val app = ActivityUtils.getTopActivity().application
        val credentialProvider: OSSCredentialProvider =
            OSSAuthCredentialsProvider(ossConfig.authUrl)
        val conf = ClientConfiguration()
        // The limits are 15 s connection and socket timeouts, at most 5 concurrent requests and up
        // to 3 retries.
        conf.setConnectionTimeout(15 * 1000) //设置连接超时时间
        conf.setSocketTimeout(15 * 1000) //设置Socket超时时间
        conf.setMaxConcurrentRequest(5) //设置最大并发请求数
        conf.setMaxErrorRetry(3) //设置失败请求重试次数
        ossClient = OSSClient(app, ossConfig.endpoint, credentialProvider, conf)
        endPointUrl = "https://" + this.ossConfig.bucket + "." + ossConfig.endpoint + "/"
    }

    @Throws(ClientException::class, ServiceException::class)
    fun upLoadSync(
        ossPath: String?,
        ossFileName: String,
        file: File,
        ossProgressCallback: OSSProgressCallback<PutObjectRequest>?,
    ): String {
        // For example, "img" becomes "img/", "img/" stays as it is, and null or "" gives a key
        // that is just the file name.
        var pathName = ossPath
        if (pathName == null) pathName = ""
        if (!pathName.isEmpty()) {
            if (pathName.lastIndexOf("/") != pathName.length - 1) {
                pathName += "/"
            }
        }

        // 构造上传请求
        val put = PutObjectRequest(ossConfig.bucket, pathName + ossFileName, file.absolutePath)
        // 设置进度回调
        if (ossProgressCallback != null) {
            // Wraps the caller's callback and forwards every progress event unchanged.
            put.progressCallback = OSSProgressCallback { request, currentSize, totalSize ->
                ossProgressCallback.onProgress(request, currentSize, totalSize)
            }
        }
        // The URL is built before the upload, but it is returned only if putObject does not throw.
        val url = ossFileUrl(pathName, ossFileName)
        LogUtils.d("上传文件======${url} size is  ${file.length()/1000}kb")
        // The call is synchronous and blocks the calling thread until the upload finishes or
        // throws ClientException or ServiceException.
        ossClient!!.putObject(put)
        return url
    }


    @Throws(ClientException::class, ServiceException::class)
    fun upLoadSync(
        ossPath: String?,
        ossFileName: String,
        filePath: String,
        ossProgressCallback: OSSProgressCallback<PutObjectRequest>?,
    ): String {

        // Wraps the path in a File and delegates to the File overload.
        return upLoadSync(ossPath, ossFileName, File(filePath), ossProgressCallback)
    }

    /**
     * Does no separator handling, so path must be empty or end with "/".
     */
    fun ossFileUrl(path: String, fileName: String): String {
        return endPointUrl + path + fileName
    }


    /**
     * 获取文件扩展名。
     */
    fun getExtensionName(filename: String): String {
        // For example, "a.mp3" gives "mp3". A name with no dot, or ending in a dot such as "a.",
        // comes back whole, which callers detect by comparing the result to the name.
        if (filename != null && filename.isNotEmpty()) {
            val dot = filename.lastIndexOf('.')
            if (dot > -1 && dot < filename.length - 1) {
                return filename.substring(dot + 1)
            }
        }
        return filename
    }

    /**
     * 获取文件名
     */
    fun getFileNameNoEx(filename: String): String {
        // For example, "a.mp3" gives "a" and "a." gives "a". A name without a dot comes back
        // unchanged.
        if (filename != null && filename.isNotEmpty()) {
            val dot = filename.lastIndexOf('.')
            if (dot > -1 && dot < filename.length) {
                return filename.substring(0, dot)
            }
        }
        return filename
    }



    /**
     * 添加文件后缀
     */
    fun addFilePostfix(file: File, postfix: String?): String{
        var postfix = postfix
        if (postfix == null) postfix = ""
        val extension = getExtensionName(file.name)
        // For example, "voice.aac" with postfix "1" gives "voice_1.aac". "voice" with no extension
        // gives "voice_1", and a null postfix gives "voice_.aac".
        return getFileNameNoEx(file.name) + "_" + postfix + (if (extension == file.name) "" else ".$extension")
    }
    /**
     * 添加文件前缀
     */
    fun addFilePrefix(file: File, prefix: String?): String{
        var prefix = prefix
        if (prefix == null) prefix = ""
        val extension = getExtensionName(file.name)
        // For example, prefix "u" gives "u_voice.aac", and a null prefix gives "_voice.aac".
        return prefix+ "_" + getFileNameNoEx(file.name) + (if (extension == file.name) "" else ".$extension")
    }
    /**
     * 添加文件前缀和后缀
     */
    fun addFilePrefixAndPostfix(file: File,prefix: String?, postfix: String?): String{
        var prefix = prefix
        if (prefix == null) prefix = ""
        var postfix = postfix
        if (postfix == null) postfix = ""
        val extension = getExtensionName(file.name)
        // For example, prefix "u" and postfix "1" on "voice.aac" give "u_voice_1.aac".
        return prefix+"_"+getFileNameNoEx(file.name) +"_"+postfix+ (if (extension == file.name) "" else ".$extension")
    }

    /**
     * init and upLoadSync use the bucket, endpoint and authUrl from this config.
     */
    interface OSSConfig {
        val authUrl: String
        val accessKeyId: String
        val accessKeySecret: String
        val bucket: String
        val endpoint: String
    }
}
