package com.ice.framework.utils

import java.io.File
import java.net.URLConnection
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object RetrofitUtils {

    /** The file as the form-data part "file", typed from its name. */
    fun file2MultiPartBody(file: File): MultipartBody.Part {
        val type = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
        return MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(type.toMediaTypeOrNull()))
    }
}
