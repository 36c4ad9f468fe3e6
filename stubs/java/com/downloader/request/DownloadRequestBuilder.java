// Stand-in for PRDownloader (com.downloader), written for this project from its callers.
package com.downloader.request;

public class DownloadRequestBuilder {
    private final String url, dir, name;

    public DownloadRequestBuilder(String url, String dir, String name) {
        this.url = url;
        this.dir = dir;
        this.name = name;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dir, name);
    }
}
