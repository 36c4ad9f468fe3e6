// Stand-in for PRDownloader (com.downloader), written for this project from its callers.
package com.downloader;

import android.content.Context;
import android.content.SharedPreferences;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

import java.io.File;
import java.util.Map;

public class PRDownloader {

    /** With the database on, records of unfinished downloads persist in these preferences. */
    public static void initialize(Context context, PRDownloaderConfig config) {
        // The records go to SharedPreferences under this name, whereas the library keeps its
        // download records in its own SQLite database.
        DownloadRequest.records = config.databaseEnabled
                ? context.getSharedPreferences("prdownloader", Context.MODE_PRIVATE) : null;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void pause(int id) {
        DownloadRequest r = DownloadRequest.ALL.get(id);
        if (r != null) r.pause();
    }

    public static void resume(int id) {
        DownloadRequest r = DownloadRequest.ALL.get(id);
        if (r != null) r.resume();
    }

    public static void cancel(int id) {
        DownloadRequest r = DownloadRequest.ALL.get(id);
        if (r != null) r.cancel();
    }

    public static void cancelAll() {
        for (DownloadRequest r : DownloadRequest.ALL.values()) r.cancel();
    }

    public static Status getStatus(int id) {
        DownloadRequest r = DownloadRequest.ALL.get(id);
        return r == null ? Status.UNKNOWN : r.getStatus();
    }

    /** Drops the records, and their partial files, that were last touched more than days ago. */
    public static void cleanUp(int days) {
        SharedPreferences db = DownloadRequest.records;
        if (db == null) return;
        long before = System.currentTimeMillis() - days * 86_400_000L;
        SharedPreferences.Editor editor = db.edit();
        for (Map.Entry<String, ?> e : db.getAll().entrySet()) {
            String[] record = e.getValue().toString().split("\n", 2);
            if (Long.parseLong(record[0]) < before) {
                new File(record[1]).delete();
                editor.remove(e.getKey());
            }
        }
        editor.commit();
    }
}
