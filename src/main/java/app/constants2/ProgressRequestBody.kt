/*
 * A request body that streams a file into the sink in 2048-byte chunks. After reading each chunk
 * it posts the percent sent so far, with its index, to the UploadCallback on the main thread.
 */
package app.constants2

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileInputStream
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class ProgressRequestBody(
    private val file: File,
    private val contentType: String,
    private val callback: UploadCallback,
    private var index: Int
) : RequestBody() {

    override fun contentType(): MediaType? = "$contentType/*".toMediaTypeOrNull()

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        // Read once here and used as the total for every progress value.
        val fileLength = file.length()
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        val inputStream = FileInputStream(file)
        var uploaded: Long = 0
        inputStream.use {
            val handler = Handler(Looper.getMainLooper())
            var read: Int
            while (inputStream.read(buffer).also { read = it } != -1) {
                // Progress is sent once the chunk is counted: a 5000-byte file reports 40, 81 and
                // 100. An empty file posts nothing, so total is never zero.
                uploaded += read.toLong()
                // Posted before the chunk is written, and the values are captured now, so the
                // callback runs later and may fall behind the actual upload.
                handler.post(ProgressUpdater(uploaded, fileLength, index))
                sink.write(buffer, 0, read)
            }
        }
    }

    interface UploadCallback {
        fun onProgress(progress: Int, position: Int)
    }

    private inner class ProgressUpdater(
        private val uploaded: Long,
        private val total: Long,
        private var index: Int
    ) : Runnable {
        override fun run() {
            // Multiplied before dividing, in Long: 2048 of 4096 bytes gives 2048*100/4096 = 50.
            callback.onProgress((100 * uploaded / total).toInt(), index)
        }
    }

    companion object {
        private const val DEFAULT_BUFFER_SIZE = 2048
    }
}
