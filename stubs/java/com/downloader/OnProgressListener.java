// Stand-in for PRDownloader (com.downloader), written for this project from its callers.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
