/*
 * Pairs a file name with a url, both non-null strings.
 */
package com.valsavex.cemuyi.entity.server

data class UploadRes(
    val fileName: String,
    val url: String
)
