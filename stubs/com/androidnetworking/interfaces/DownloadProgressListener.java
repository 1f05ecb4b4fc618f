// Stand-in for the Fast Android Networking library: the listener of a download's progress.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {

    void onProgress(long bytesDownloaded, long totalBytes);
}
