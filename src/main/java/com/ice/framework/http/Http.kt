package com.ice.framework.http

/**
 * Holds the server's base URL; the header supplier is kept for every client's interceptor.
 */
class Http private constructor(val baseUrl: String) {

    companion object {
        var mGetHeaderCallBack: (() -> Map<String, String>?)? = null

        fun config(baseUrl: String, header: () -> Map<String, String>?): Http {
            mGetHeaderCallBack = header
            return Http(baseUrl)
        }
    }
}
