/*
 * Records microphone audio into an AAC (ADTS) file named from the current local time, placed in
 * the given directory or in the app cache directory. One MediaRecorder is created lazily by
 * startRecord and is shared with stopRecord and release. Each start resets and reconfigures it,
 * and isRecording blocks a second start. stopAndRelease stops the recorder and frees it, so the
 * next startRecord builds a fresh one.
 */
package com.mivemex.base.util

import android.content.Context
import android.media.MediaRecorder
import android.text.format.DateFormat
import com.blankj.utilcode.util.LogUtils
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Locale

/**
 * 音频录制
 **/

class MediaRecordUtil(val context: Context, outDir: File? = null) {

    private var outputDir: File? = outDir ?: context.cacheDir
    /**
     * Set on each start to the file being recorded, and the file that deleteOutFile removes.
     */
    var outputFile: File? = null
    var isRecording = false

    private var mMediaRecorder: MediaRecorder? = null

    @Throws(IOException::class)
    fun startRecord() {
        // After release has nulled the recorder, a new instance is created here.
        if (mMediaRecorder == null) {
            mMediaRecorder = MediaRecorder()
        }
        // While recording, a repeated call returns without touching the running recorder.
        if (isRecording) return
        try {
            // Reset returns a used recorder to its initial state so that source, format and
            // encoder can be set again.
            mMediaRecorder?.reset()
            // 需要放在setOutputFormat之前
            mMediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
            //AAC 格式
            //指定音频输出格式 (必须设置)
            mMediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            //指定音频编码方式 (必须设置)
            mMediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            //指定录制音频输出文件的位置 (必须设置)
            val current = Calendar.getInstance(Locale.getDefault())
            // The name has one-second resolution, so two starts within the same second produce the
            // same file name.
            val outFile = DateFormat.format("yyyyMMdd_HHmmss", current).toString() + ".aac"
            LogUtils.d("MediaRecordUtil===========outFile=$outFile")

            if (outputDir == null) outputDir = context.cacheDir
            if (outputDir != null) {
                // 粗略获取用于存储音频录制文件的目标路径
                outputFile = File(outputDir, outFile)

                LogUtils.d("MediaRecordUtil===========outFilePath=${outputFile!!.path}")
                mMediaRecorder?.setOutputFile(outputFile?.path)
                // 准备、开始
                mMediaRecorder?.prepare()
                mMediaRecorder?.start()
                // Set only once start has succeeded.
                isRecording = true
            }
        } catch (e: Exception) {
            // The flag is cleared and the exception is rethrown so the caller sees the failure.
            // The recorder stays allocated for release.
            isRecording = false
            e.printStackTrace()
            throw e
        }

    }

    fun stopRecord() {
        try {
            // Cleared before stop, so the flag is false even when stop throws.
            isRecording = false
            // 停止
            mMediaRecorder?.stop()
        } catch (e: RuntimeException) {// 停止失败
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured. The
            // recorder is discarded here and the unusable file is removed.
            isRecording = false
            mMediaRecorder!!.release()
            mMediaRecorder = null
            deleteOutFile()
        }
    }

    fun release() {
        mMediaRecorder?.release()
        mMediaRecorder = null
    }
    fun stopAndRelease(){
        isRecording = false
        stopRecord()
        release()
    }

    fun deleteOutFile() {
        if (outputFile != null && outputFile!!.exists()) {
            outputFile!!.delete()
        }
    }
}
