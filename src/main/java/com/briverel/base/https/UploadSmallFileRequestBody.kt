/*
 * Wraps another request body and posts upload progress as its bytes are written: writeTo puts a
 * counting ForwardingSink in front of the given sink, the wrapped body writes through it, and each
 * write posts a FileLoadModel to the RxBus processor that toFlowable reads.
 */
package com.briverel.base.https

import com.briverel.base.https.fileload.FileLoadModel
import com.briverel.base.rxbus.RxBus
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import okio.Sink
import java.io.IOException

class UploadSmallFileRequestBody(
    val mRequestBody: RequestBody?,
    val tag: String? = null
) :
    RequestBody() {
    private var bufferedSink: BufferedSink? = null
    override fun contentType(): MediaType? {
        return mRequestBody?.contentType()
    }

    override fun contentLength(): Long {
        return mRequestBody?.contentLength() ?: 0
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // Built on each call over the sink given, so a second write counts from 0 again.
        bufferedSink = Okio.buffer(sink(sink))
        bufferedSink?.run {
            mRequestBody?.writeTo(this)
            // Flushing pushes any bytes still held in the buffer through the counting sink, so the
            // final progress event is posted before writeTo returns.
            flush()
        }
    }

    private fun sink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {
            //当前写入字节数
            var bytesWritten = 0L

            //总字节长度，避免多次调用contentLength()方法
            var contentLength = 0L

            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                // A total of 0 means not yet read. For a 4096-byte body written in two 2048-byte
                // chunks, the posts are (2048, 4096, false) and then (4096, 4096, true).
                if (contentLength == 0L) {
                    //获得contentLength的值，后续不再调用
                    contentLength = contentLength()
                }
                //增加当前写入的字节数
                bytesWritten += byteCount
                //回调上传接口
                RxBus.instance()
                    .post(FileLoadModel(bytesWritten, contentLength, bytesWritten == contentLength))
            }
        }
    }
}
