// Stand-in for PRDownloader (com.downloader), written for this project from its callers.
package com.downloader.request;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;
import com.downloader.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One download of url into dir/name, written to dir/name.temp on a worker thread and renamed when
 * complete. Listeners are called on the main thread. Only the worker whose number is run may
 * write; pause and cancel change run under the lock, so a stopped worker never writes again.
 */
public class DownloadRequest {
    /**
     * Requests stay in this map after they complete, fail or are cancelled, so getStatus and
     * cancelAll still see them; the library removes a request from its queue when it finishes,
     * after which its status reads UNKNOWN.
     */
    public static final Map<Integer, DownloadRequest> ALL = new ConcurrentHashMap<>();
    /** By id: "time of last start or pause\npartial file"; null when the database is off. */
    public static SharedPreferences records;
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    private final String url;
    private final File file, temp;
    private final int id;
    /**
     * Listeners are used without a null check, so a listener left unset throws when its event
     * comes (a method reference such as onPause::onPause fails at once on a null field); the
     * library calls only the listeners that were set.
     */
    private OnStartOrResumeListener onStartOrResume;
    private OnPauseListener onPause;
    private OnCancelListener onCancel;
    private OnProgressListener onProgress;
    private OnDownloadListener onDownload;
    private Status status = Status.UNKNOWN;
    private int run;

    DownloadRequest(String url, String dir, String name) {
        this.url = url;
        file = new File(dir, name);
        temp = new File(dir, name + ".temp");
        id = (url + '\n' + file).hashCode();
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener l) {
        onStartOrResume = l;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener l) {
        onPause = l;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener l) {
        onCancel = l;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener l) {
        onProgress = l;
        return this;
    }

    public int start(OnDownloadListener l) {
        onDownload = l;
        ALL.put(id, this);
        submit();
        return id;
    }

    public synchronized Status getStatus() {
        return status;
    }

    public synchronized void pause() {
        if (status != Status.QUEUED && status != Status.RUNNING) return;
        status = Status.PAUSED;
        run++;
        record();
        post(onPause::onPause);
    }

    public synchronized void resume() {
        if (status == Status.PAUSED) submit();
    }

    public synchronized void cancel() {
        if (status == Status.COMPLETED || status == Status.CANCELLED) return;
        status = Status.CANCELLED;
        run++;
        temp.delete();
        forget();
        post(onCancel::onCancel);
    }

    private synchronized void submit() {
        status = Status.QUEUED;
        int n = ++run;
        WORKERS.execute(() -> download(n));
    }

    private void download(int n) {
        HttpURLConnection c = null;
        try {
            long done;
            synchronized (this) {
                if (n != run) return;
                status = Status.RUNNING;
                done = temp.length();
                record();
                post(onStartOrResume::onStartOrResume);
            }
            c = (HttpURLConnection) new URL(url).openConnection();
            if (done > 0) c.setRequestProperty("Range", "bytes=" + done + "-");
            int code = c.getResponseCode();
            if (code >= 400) {
                String body = read(c.getErrorStream());
                fail(n, code, body.isEmpty() ? c.getResponseMessage() : body);
                return;
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) done = 0;
            long length = c.getContentLengthLong(), total = length < 0 ? -1 : done + length;
            FileOutputStream out;
            synchronized (this) {
                if (n != run) return;
                temp.getParentFile().mkdirs();
                out = new FileOutputStream(temp, done > 0);
            }
            try (InputStream in = c.getInputStream(); out) {
                byte[] buf = new byte[16384];
                long shown = 0;
                for (int k; (k = in.read(buf)) != -1; ) {
                    synchronized (this) {
                        if (n != run) return;
                        out.write(buf, 0, k);
                        done += k;
                        long now = System.currentTimeMillis();
                        if (now - shown >= 100 || done == total) {
                            shown = now;
                            Progress p = new Progress(done, total);
                            post(() -> onProgress.onProgress(p));
                        }
                    }
                }
            }
            synchronized (this) {
                if (n != run) return;
                if (!temp.renameTo(file)) throw new IOException("cannot rename " + temp + " to " + file);
                status = Status.COMPLETED;
                forget();
                post(onDownload::onDownloadComplete);
            }
        } catch (Exception e) {
            // Any exception becomes an error with code 0 and the exception's text as its server
            // message; the library instead marks it as a connection error and keeps the exception
            // itself.
            fail(n, 0, e.toString());
        } finally {
            if (c != null) c.disconnect();
        }
    }

    private synchronized void fail(int n, int code, String message) {
        if (n != run) return;
        status = Status.FAILED;
        Error error = new Error(code, message);
        post(() -> onDownload.onError(error));
    }

    private void record() {
        if (records != null) records.edit().putString(String.valueOf(id), System.currentTimeMillis() + "\n" + temp).commit();
    }

    private void forget() {
        if (records != null) records.edit().remove(String.valueOf(id)).commit();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
