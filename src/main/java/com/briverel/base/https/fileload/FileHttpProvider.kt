package com.briverel.base.https.fileload

import com.briverel.base.https.HttpProvider
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Downloads a file by name from a base URL (which must end in "/") through Retrofit.
 */
object FileHttpProvider {

    interface FileService {
        @GET("{name}")
        fun loadFile(@Path("name") name: String): Call<ResponseBody>
    }

    fun create(baseUrl: String): FileService =
        Retrofit.Builder().baseUrl(baseUrl).client(HttpProvider.client()).build()
            .create(FileService::class.java)
}
