// Stand-in for PRDownloader (com.downloader), written for this project from its callers.
package com.downloader;

/** A failed download: the HTTP response code (0 when no answer came) and the server's message. */
public class Error {
    private final int responseCode;
    private final String serverErrorMessage;

    public Error(int responseCode, String serverErrorMessage) {
        this.responseCode = responseCode;
        this.serverErrorMessage = serverErrorMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }
}
