/*
 * Turns local image, video and other files into Alibaba Cloud OSS uploads, with optional
 * compression and video cover generation first, all wrapped in RxJava observables. A Builder
 * collects UploadParamData entries and settings, and asObservable or asListObservable runs them
 * through the same stages: create cover, compress by file type, upload. The stages share state by
 * mutating the same UploadParamData objects, filling coverUrl, compressUrl and compressCover, so a
 * later stage relies on an earlier one having set those fields. Upload progress from the OSS
 * callback is written into an OssUploadProgressData and passed to the listener set on the Builder.
 */
package com.mivemex.base.util

import android.content.Context
import android.os.AsyncTask
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonArray
import com.luck.picture.lib.compress.Luban
import com.mivemex.library_tool.tools.Bitmaputil
import com.vincent.videocompressor.VideoCompress
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.Date
import java.util.concurrent.CountDownLatch

/** *
 * 基于OSS的文件上传类,logcat的TAG：UploadManager
 * 功能：
 * 自动压缩图片和视频文件（视频需要上传封面图）
 */
class UploadManager private constructor(private val builder: Builder) {
    companion object {
        const val TAG = "UploadManager"
    }

    /**
     * Picks the compression branch and the uploaded name prefix; Audio and Other both take the
     * "other-" path, which uploads sourceUrl uncompressed.
     */
    enum class ResourceType {
        Image, Audio, Video, Other
    }

    /**
     * path is the OSS directory prefix; addModulePath(Goods, "") yields "goods/".
     */
    enum class Module(val path: String) {
        User("user"),
        Goods("goods"),
        Video("video"),
        GoodsImage("goodsImage"),
        Auth("real"),
        Forum("forum")
    }

    /**
     * 压缩文件及封面的输出目录，未设置时使用缓存目录
     * */
    private val compressDir: File = builder.compressDir
            ?: builder.context.cacheDir

    /**
     * 上传文件参数
     * sourceUrl：文件路径
     * */
    data class UploadParamData(
            var sourceUrl: String,
            var coverUrl: String? = null,
            var fileType: ResourceType = ResourceType.Image,
            var module: Module = Module.User,
            var compressUrl: String? = null,
            var compressCover: String? = null,
            var isCompressImg: Boolean = false,
            var isCompressVideo: Boolean = false,
            var isGenerateCover: Boolean = true,
            var compressTask: AsyncTask<String, Float, Boolean>? = null) {
        /**
         * Every branch choice in this class goes through these two checks, so a fileType other
         * than Image or Video is never compressed.
         */
        fun isImage() = fileType == ResourceType.Image
        fun isVideo() = fileType == ResourceType.Video
    }

    /**
     * uploadFile creates one instance per file; the OSS progress callback overwrites its sizes in
     * place and hands the same object to the listener each time.
     */
    class OssUploadProgressData(val uploadParam: UploadParamData) {
        var putObjectRequest: PutObjectRequest? = null
        var currentSize: Long = 0 //currentSize表示当前已上传数据的大小(以字节为单位)。
        var totalSize: Long = 0 //totalSize表示上传文件的总大小(以字节为单位)。

        /**
         * Integer percent, truncated: currentSize 512 of totalSize 2048 gives 25, and 0 is
         * returned while totalSize is still 0 so nothing is divided by zero.
         */
        fun percent(): Long {
            return if (totalSize > 0) (currentSize * 100 / totalSize).toLong() else 0
        }

        var isUploadingCover = false
    }

    class CompressProgressListener {
        var putObjectRequest: PutObjectRequest? = null
        var currentSize: Long = 0 //currentSize表示当前已上传数据的大小(以字节为单位)。
        var totalSize: Long = 0 //totalSize表示上传文件的总大小(以字节为单位)。
        var uploadParam: UploadParamData? = null

        /**
         * Same truncating arithmetic as OssUploadProgressData.percent: 999 of 1000 gives 99, not
         * 100.
         */
        fun percent(): Long {
            return if (totalSize > 0) (currentSize * 100 / totalSize).toLong() else 0
        }
    }


    /**
     * context defaults to the application from Utils.getApp(); postfix is appended to every
     * uploaded file name.
     */
    class Builder(
            val context: Context = Utils.getApp(),
            var postfix: String = ""
    ) {
        /**
         * Passed to Luban's ignoreBy only when a video cover is compressed; image compression in
         * compressImg does not use it.
         */
        var compressImgIgnoreSize = 500
        var compressDir: File? = null
        var uploadProgressListener: OssUploadProgressListener? = null
        var uploadDatas = mutableListOf<UploadParamData>()

        /**
         * Appends to the list, but each call overwrites postfix, so the postfix from the last call
         * applies to all files.
         */
        fun setUploadData(uploadData: UploadParamData, postfix: String = ""): Builder {
            uploadDatas.add(uploadData)
            this.postfix = postfix
            return this
        }

        fun setUploadData(uploadDatas: List<UploadParamData>, postfix: String = ""): Builder {
            this.uploadDatas.addAll(uploadDatas)
            this.postfix = postfix
            return this
        }

        fun setCompressImgIgnoreSize(compressImgIgnoreSize: Int): Builder {
            this.compressImgIgnoreSize = compressImgIgnoreSize
            return this
        }

        fun setCompressDir(compressDir: File): Builder {
            this.compressDir = compressDir
            return this
        }


        fun setUploadProgressResult(progressListener: OssUploadProgressListener): Builder {
            this.uploadProgressListener = progressListener
            return this
        }

        /**
         * Forces cover generation for videos without a cover; since isGenerateCover already
         * defaults to true, this only changes entries where the caller set it to false.
         */
        fun build(): UploadManager {
            uploadDatas.forEach {
                if (it.fileType == ResourceType.Video && it.coverUrl.isNullOrEmpty()) {
                    it.isGenerateCover = true
                }
            }
            return UploadManager(this)
        }
    }

    /**
     * Invoked from the OSS progress callback; this class does not move that call to the main
     * thread.
     */
    interface OssUploadProgressListener {
        fun onProgress(progress: OssUploadProgressData?)
    }

    /**
     * The directory must exist before createCover and compressVideo write covers and compressed
     * videos into it.
     */
    init {
        FileUtils.createOrExistsDir(compressDir)
    }

    /**
     * 上传结果
     * uploadData: 上传源文件数据
     * result：文件路径
     * coverResult：封面文件路径
     * */
    data class UploadResultData(
            var uploadData: UploadParamData,
            var result: String? = null,
            var coverResult: String? = null)


    /**
     * Only the first queued entry is used; toList()[0] is evaluated when this method is called, so
     * an empty list throws here rather than through onError. Subscription work runs on io and
     * results arrive on the main thread.
     */
    fun asObservable(): Observable<UploadResultData> {
        return Observable.just(builder.uploadDatas.toList()[0])
                .flatMap { createCoverObservable(it) }
                .flatMap {
                    when (it.fileType) {
                        ResourceType.Image -> {
                            compressImgObservable(builder.context, it)
                        }
                        ResourceType.Video -> {
                            compressVideoObservable(builder.context, it)
                        }
                        else -> {
                            Observable.just(it)
                        }

                    }
                }.flatMap { uploadFileObservable(it, builder.postfix) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Each stage handles the whole list in one emission, in order, so one failing file fails the
     * entire list and no partial results are emitted.
     */
    fun asListObservable(): Observable<List<UploadResultData>> {
        return Observable.just(builder.uploadDatas.toList())
                .flatMap { createCoverListObservable(it) }
                .flatMap { compressFileListObservable(builder.context, it) }
                .flatMap { uploadFileListObservable(it, builder.postfix) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 创建视频封面
     * 前提是传入的文件类型是ResourceType.Video
     * */
    fun createCover(uploadFile: UploadParamData): UploadParamData {
        // A thumbnail is made only for a video with generation on and no cover yet; for source
        // "/sdcard/clip.mp4" it is saved in compressDir as "clip-cover-<current millis>.jpg" and
        // becomes coverUrl.
        if (uploadFile.isVideo() && uploadFile.isGenerateCover) {
            if (uploadFile.coverUrl.isNullOrEmpty()) {

                //获取封面
                uploadFile.coverUrl = Bitmaputil.saveBitmap(
                        compressDir.absolutePath,
                        Bitmaputil.getVideoThumb(uploadFile.sourceUrl), FileUtils.getFileNameNoExtension(uploadFile.sourceUrl) + "-cover-" + Date().time + ".jpg")

            }
        }
        return uploadFile
    }

    /**
     * Any exception from thumbnail creation or saving becomes onError instead of crashing the io
     * thread.
     */
    fun createCoverObservable(uploadFile: UploadParamData): Observable<UploadParamData> {
        return Observable.create<UploadParamData> {
            try {
                it.onNext(createCover(uploadFile))
                it.onComplete()
            } catch (e: Exception) {
                it.onError(e)
            }
        }.subscribeOn(Schedulers.io())
    }


    fun createCoverListObservable(uploadFiles: List<UploadParamData>): Observable<List<UploadParamData>> {
        return Observable.create<List<UploadParamData>> {
            try {
                it.onNext(uploadFiles.map { createCover(it) })
                it.onComplete()
            } catch (e: Exception) {
                it.onError(e)
            }
        }.subscribeOn(Schedulers.io())
    }


    /**
     * When compression is off or the file is not an image, compressUrl falls back to sourceUrl,
     * which keeps the compressUrl!! in uploadFile from failing after this step.
     */
    @Throws(IOException::class)
    fun compressImg(context: Context, compressFile: UploadParamData): UploadParamData {
        if (compressFile.isImage() && compressFile.isCompressImg) {
            compressFile.compressUrl = Luban.with(context)
                    .get(compressFile.sourceUrl)
                    .absolutePath
        } else {
            compressFile.compressUrl = compressFile.sourceUrl
        }
        return compressFile
    }


    fun compressImgObservable(context: Context, compressFile: UploadParamData): Observable<UploadParamData> {
        return Observable.create<UploadParamData> {
            try {
                it.onNext(compressImg(context, compressFile))
                it.onComplete()
            } catch (e: IOException) {
                it.onError(e)
            }
        }.subscribeOn(Schedulers.io())
    }


    /**
     * The cover is compressed with Luban when isCompressImg is set; the video itself is compressed
     * only when isCompressVideo is set. Otherwise both fields fall back to the originals.
     */
    @Throws(IOException::class)
    fun compressVideo(context: Context, compressData: UploadParamData): UploadParamData {
        if (compressData.isVideo()) {
            if (compressData.isCompressImg) {
                compressData.compressCover = Luban.with(context)
                        .ignoreBy(builder.compressImgIgnoreSize)
                        .get(compressData.coverUrl)
                        .absolutePath
            } else {
                compressData.compressCover = compressData.coverUrl
            }

            if (compressData.isCompressVideo) {
                // Output name keeps the source name and extension: "/sdcard/clip.mp4" becomes
                // "<compressDir>/clip-compress.mp4".
                val desPath = File(compressDir, FileUtils.getFileNameNoExtension(compressData.sourceUrl) + "-compress." + FileUtils.getFileExtension(compressData.sourceUrl)).path
                LogUtils.dTag(TAG, "compress========" + "desPath=" + desPath)
                // Removes output left by an earlier run so the compressor writes a fresh file at
                // the same path.
                FileUtils.delete(desPath)

                // The compressor reports completion through callbacks, so the latch blocks this
                // thread until onSuccess or onFail counts it down; the latch also makes the write
                // to failed visible after await returns.
                val latch = CountDownLatch(1)
                var failed = false
                VideoCompress.compressVideoLow(compressData.sourceUrl, desPath, object : VideoCompress.CompressListener {
                    override fun onSuccess() {
                        compressData.compressUrl = desPath
                        latch.countDown()
                    }

                    override fun onFail() {
                        failed = true
                        latch.countDown()
                    }

                    override fun onProgress(percent: Float) {

                    }

                    override fun onStart() {

                    }
                })
                latch.await()
                // Turns the callback failure into an exception so the wrapping observable reports
                // it via onError.
                if (failed) {
                    throw RuntimeException("Compressing video meets error, source= ${compressData.sourceUrl}")
                }
            } else {
                compressData.compressUrl = compressData.sourceUrl
            }
        }
        return compressData
    }

    /**
     * Runs on a new thread because compressVideo blocks on the latch for the whole compression.
     */
    fun compressVideoObservable(context: Context, compressData: UploadParamData): Observable<UploadParamData> {
        return Observable.create<UploadParamData> {
            try {
                it.onNext(compressVideo(context, compressData))
                it.onComplete()
            } catch (e: Exception) {
                it.onError(e)
            }
        }.subscribeOn(Schedulers.newThread())
    }


    /**
     * Files are handled one after another with builder.context, not the context parameter; Audio
     * and Other entries pass through unchanged, leaving compressUrl null, which uploadFile
     * tolerates by uploading sourceUrl for them.
     */
    @Throws(IOException::class)
    fun compressFileList(context: Context, compressDatas: List<UploadParamData>): List<UploadParamData> {
        return compressDatas.map {
            var file = it
            when (file.fileType) {
                ResourceType.Image -> {
                    file = compressImg(builder.context, file)
                }
                ResourceType.Video -> {
                    file = compressVideo(builder.context, file)
                }
                else -> {}
            }

            file
        }
    }


    fun compressFileListObservable(context: Context, compressDatas: List<UploadParamData>): Observable<List<UploadParamData>> {
        return Observable.create<List<UploadParamData>> {
            try {
                it.onNext(compressFileList(context, compressDatas))
                it.onComplete()
            } catch (e: Exception) {
                it.onError(e)
            }
        }.subscribeOn(Schedulers.newThread())
    }


    /**
     * Wraps a single URL in a JSON array string: "a.jpg" gives ["a.jpg"].
     */
    fun urlToJsonArray(url: String): String {
        return JsonArray().apply {
            this.add(url)
        }.toString()
    }

    /**
     * Joins module path and type path with a slash; every caller passes "", so uploads land
     * directly under the module directory.
     */
    private fun addModulePath(module: Module, typePath: String): String {
        return "${module.path}/$typePath"
    }

    @Throws(ClientException::class, ServiceException::class)
    fun uploadFile(
            fileData: UploadParamData,
            ossFileNamePostfix: String = "",
            ossImagePath: String = "Image/",
            ossVideoPath: String = "Video/",
            ossOtherPath: String = "Other/",
            ossCoverPath: String = "Cover/"
    ): UploadResultData {
        //创建Oss上传进度数据

        val ossProgress = OssUploadProgressData(fileData)

        // postfix "abc" becomes "-abc", and the name template adds another dash:
        // "image-<millis>--abc.jpg"; with an empty postfix the name ends "-.jpg".
        val result = UploadResultData(fileData)
        var postfixName = ossFileNamePostfix
        if (postfixName.isNotEmpty()) {
            postfixName = "-$postfixName"
        }
        if (fileData.isImage()) {
            //文件后缀
            val extension = FileUtils.getFileExtension(fileData.sourceUrl)
            val dateName = "image-" + Date().time + "-$postfixName.$extension"
            // Uploads compressUrl, so compressImg must have run first, otherwise the !! throws.
            result.result = uploadFileSyncByOss(addModulePath(fileData.module, ""), dateName, fileData.compressUrl!!, ossProgress)

        } else if (fileData.isVideo()) {
            val extension = FileUtils.getFileExtension(fileData.compressCover)
            // The cover takes its extension from compressCover and is uploaded without
            // ossProgress, so the listener only sees the video's progress.
            val dateName = "cover-" + Date().time + "-$postfixName.$extension"
            //上传封面
            result.coverResult = uploadFileSyncByOss(addModulePath(fileData.module, ""), dateName, fileData.compressCover!!)

            //上传视频
            val extension1 = FileUtils.getFileExtension(fileData.compressUrl)
            val dateName1 = "video-" + Date().time + "-$postfixName.$extension1"
            // compressUrl is set by compressVideo, to the compressed output or to the source path
            // when compression is off, so it must have run first.
            result.result = uploadFileSyncByOss(addModulePath(fileData.module, ""), dateName1, fileData.compressUrl!!, ossProgress)


        } else {
            // No compression step sets a path for this type, so the source file is uploaded as is.
            val extension1 = FileUtils.getFileExtension(fileData.sourceUrl)
            val dateName1 = "other-" + Date().time + "-$postfixName.$extension1"
            result.result = uploadFileSyncByOss(addModulePath(fileData.module, ""), dateName1, fileData.sourceUrl, ossProgress)
        }

        return result
    }

    fun uploadFileObservable(
            fileData: UploadParamData,
            ossFileNamePostfix: String = "",
            ossImagePath: String = "Image/",
            ossVideoPath: String = "Video/",
            ossOtherPath: String = "Other/",
            ossCoverPath: String = "Cover/"
    ): Observable<UploadResultData> {
        // Exceptions, including OSS ClientException and ServiceException, are printed and sent to
        // onError; the result is delivered on the main thread.
        return Observable.create<UploadResultData> {
            try {
                it.onNext(uploadFile(fileData, ossFileNamePostfix, ossImagePath, ossVideoPath, ossOtherPath, ossCoverPath))
                it.onComplete()
            } catch (e: Exception) {
                e.printStackTrace()
                it.onError(e)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    fun uploadFileListObservable(
            fileDatas: List<UploadParamData>,
            ossFileNamePostfix: String = "",
            ossImagePath: String = "Image/",
            ossVideoPath: String = "Video/",
            ossOtherPath: String = "Other/",
            ossCoverPath: String = "Cover/"
    ): Observable<List<UploadResultData>> {
        return Observable.create<List<UploadResultData>> {
            try {
                // Uploads run one by one on the same io thread; the first failure stops the
                // remaining uploads and no partial list is emitted.
                it.onNext(fileDatas.map { fileData -> uploadFile(fileData, ossFileNamePostfix, ossImagePath, ossVideoPath, ossOtherPath, ossCoverPath) })
                it.onComplete()
            } catch (e: Exception) {
                e.printStackTrace()
                it.onError(e)
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Builds a progress callback only when ossProgress is given; each callback stores the request
     * and sizes in that shared object and forwards it to the Builder's listener. The string
     * returned by OSSManager.upLoadSync becomes the upload result.
     */
    @Throws(ClientException::class, ServiceException::class)
    fun uploadFileSyncByOss(ossPath: String, ossFileName: String, uploadFile: String, ossProgress: OssUploadProgressData? = null): String {
        //创建Oss上传监听器
        val ossUploadListener = ossProgress?.let {
            OSSProgressCallback<PutObjectRequest> { request: PutObjectRequest?, currentSize: Long, totalSize: Long ->
                ossProgress?.putObjectRequest = request
                ossProgress?.currentSize = currentSize
                ossProgress?.totalSize = totalSize
                builder.uploadProgressListener?.onProgress(ossProgress)
            }
        }
        return OSSManager.upLoadSync(ossPath, ossFileName, uploadFile, ossUploadListener)
    }
}
