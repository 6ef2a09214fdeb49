/*
 * Passes content type and length through from the wrapped body and, while writing, counts each
 * chunk that goes through a forwarding sink, calling the listener after every write with the
 * running total.
 */
package com.lorvedex.globalweather.network.okhttpprogress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Wraps a request body and reports the bytes written to a ProgressRequestListener.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody requestBody;
    private final ProgressRequestListener progressListener;

    public ProgressRequestBody(RequestBody requestBody, ProgressRequestListener progressListener) {
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing; if the wrapped body reports -1, written never equals total and
        // done stays false.
        long total = contentLength();
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            long written = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Example: a 3000-byte body written as 2048 and then 952 bytes reports (2048,
                // 3000, false) and then (3000, 3000, true).
                progressListener.onRequestProgress(written, total, written == total);
            }
        });
        requestBody.writeTo(bufferedSink);
        // Pushes the buffered bytes through the counting sink without closing the real one.
        bufferedSink.flush();
    }
}
