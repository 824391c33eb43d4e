/*
 * Builds OkHttp request bodies. Four overloads turn a JSONObject, JSONArray, AbsJsonBean or map
 * into a JSON string sent as UTF-8 application/json. The org.json overloads use the object's own
 * toString, and the others go through GsonUtils. The remaining helpers wrap text or files as
 * MultipartBody.Part entries for multipart uploads.
 */
package com.mivemex.base.api.util

import com.blankj.utilcode.util.GsonUtils
import com.mivemex.base.api.entity.AbsJsonBean

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONArray
import org.json.JSONObject

object RequestBodyUtil {
    fun createRequestBody(jsonObject: JSONObject): RequestBody {
        return jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    fun createRequestBody(jsonArray: JSONArray): RequestBody {
        return jsonArray.toString().toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    fun createRequestBody(bean: AbsJsonBean): RequestBody {
        return GsonUtils.toJson(bean).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    fun createRequestBody(map: Map<String, *>): RequestBody {
        return GsonUtils.toJson(map).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
    }

    /**
     * 将文字内容转化为 MultipartBody.Part
     *
     * @param keyStr  接口参数名字
     * @param value 参数内容
     */
    fun toRequestBodyOfText(keyStr: String, value:String): MultipartBody.Part {
        // Creates a form-data part with no filename, so the server receives a plain field rather
        // than a file.
        return MultipartBody.Part.createFormData(keyStr, value)
    }

    /**
     * 将图片文件转化为 MultipartBody.Part
     *
     * @param pFile 要上传的文件
     */
    fun toRequestBodyOfImage(keyStr: String, pFile: File): MultipartBody.Part {
        // The file is read only when the body is written, not here, so it must still exist when
        // the request is sent. Its name becomes the part's filename.
        val requestBody = pFile.asRequestBody("image/*".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData(keyStr, pFile.name, requestBody)
    }
    fun toRequestBodyOfVideo(keyStr: String, pFile: File): MultipartBody.Part {
        val requestBody = pFile.asRequestBody("video/*".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData(keyStr,pFile.name,requestBody)
    }
    fun toRequestBody(keyStr: String, pFile: File): MultipartBody.Part {
        // Unlike the image and video helpers, this part's own content type is multipart/form-data
        // rather than a media type.
        val requestBody = pFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        return MultipartBody.Part.createFormData(keyStr,pFile.name,requestBody)
    }

}
