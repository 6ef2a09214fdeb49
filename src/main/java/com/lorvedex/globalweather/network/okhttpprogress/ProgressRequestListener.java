package com.lorvedex.globalweather.network.okhttpprogress;

/**
 * Upload progress of one request body. Called on the thread that writes the body.
 */
public interface ProgressRequestListener {

    /**
     * @param bytesWritten  bytes written so far
     * @param contentLength total bytes, or -1 when unknown
     * @param done          true once the whole body is written
     */
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
