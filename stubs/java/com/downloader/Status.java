// Stand-in for PRDownloader (com.downloader), written for this project from its callers.
package com.downloader;

public enum Status { QUEUED, RUNNING, PAUSED, COMPLETED, CANCELLED, FAILED, UNKNOWN }
