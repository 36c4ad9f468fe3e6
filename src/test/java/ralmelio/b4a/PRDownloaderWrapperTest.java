/*
 * Tests the download wrapper against a local HttpServer that serves a fixed 100,000-byte payload.
 * serve() starts the server on a free port, records every Range header in ranges, answers /missing
 * with a 404, and makes /slow send 40,000 bytes and then wait on gate. Each test starts downloads
 * through m.dl, waits for events in log, and checks file contents, temp files, status values and
 * the Range header of resumed requests. stop() releases gate so that handlers still waiting can
 * return before the server stops.
 */
package ralmelio.b4a;

import static org.junit.Assert.*;

import com.ralmelio.device.HostActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PRDownloaderWrapperTest extends ModuleBase {
    /**
     * Handler names are the lower-cased "DL" prefix given to Initialize plus the event name, so
     * the wrapper's events reach these methods.
     */
    public static class m {
        public static PRDownloaderWrapper dl;

        public static void _activity_create(boolean first) {
            dl = new PRDownloaderWrapper();
            dl.Initialize(HostActivity.activityBA, "DL");
        }

        public static void _dl_startorresume() { ev("start"); }
        public static void _dl_progress(long percent, long current, long total) { ev(percent, current, total); }
        public static void _dl_downloadcomplete() { ev("complete"); }
        public static void _dl_error(int code, String message) { ev("error", code, message); }
        public static void _dl_pause() { ev("pause"); }
        public static void _dl_cancel() { ev("cancel"); }
    }

    /**
     * Refilled before each test with a pattern that depends on position, so bytes taken from a
     * wrong offset make the file comparisons fail.
     */
    static final byte[] DATA = new byte[100_000];
    /**
     * Holds the Range header of each request in arrival order, or null when a request has none. It
     * is locked on itself because handlers run on pool threads.
     */
    final List<String> ranges = new ArrayList<>();
    /**
     * Starts with no permits, so a /slow response stalls after 40,000 bytes until the test
     * releases one.
     */
    final Semaphore gate = new Semaphore(0);
    HttpServer server;
    String url;
    File dir;

    @Before
    public void serve() throws Exception {
        for (int i = 0; i < DATA.length; i++) DATA[i] = (byte) (i * 31 + i / 7);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool keeps a /slow handler that is stalled on gate from holding up later
        // requests, such as the resume.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            synchronized (ranges) { ranges.add(range); }
            OutputStream out = ex.getResponseBody();
            if (ex.getRequestURI().getPath().equals("/missing")) {
                ex.sendResponseHeaders(404, 12);
                out.write("no such file".getBytes());
            } else {
                // Keeps only the digits, so "bytes=40000-" gives 40000 and the body is DATA from
                // that offset on.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
                // The declared length is what is left of DATA: from 40000 it is 60,000, sent with
                // 206 for a ranged request.
                ex.sendResponseHeaders(range == null ? 200 : 206, DATA.length - from);
                // Only a request that starts at byte 0 stalls; a ranged resume streams straight
                // through.
                if (ex.getRequestURI().getPath().equals("/slow") && from == 0) {
                    out.write(DATA, 0, 40_000);
                    out.flush();
                    gate.acquireUninterruptibly();
                    from = 40_000;
                }
                out.write(DATA, from, DATA.length - from);
            }
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dl");
        host(m.class);
    }

    @After
    public void stop() {
        // Releases more permits than any test needs, so every stalled /slow handler can finish.
        gate.release(10);
        server.stop(0);
    }

    @Test
    public void downloadsWithProgressThenReportsAnErrorStatus() throws Exception {
        int id = m.dl.Download(url + "/file", dir.getPath(), "a.bin");
        until(() -> log.contains("complete"));
        List<String> e = events();
        assertEquals("start", e.get(0));
        // The last progress before complete must report percent, current and total as fully done.
        assertEquals("100 100000 100000", e.get(e.size() - 2));
        assertArrayEquals(DATA, Files.readAllBytes(new File(dir, "a.bin").toPath()));
        assertFalse(new File(dir, "a.bin.temp").exists());
        // 3 is the status reported after completion. The other checks see 5 after the 404, 1 while
        // running, 2 when paused and 4 when cancelled.
        assertEquals(3, m.dl.getStatus(id));

        id = m.dl.Download(url + "/missing", dir.getPath(), "b.bin");
        until(() -> log.size() == 2);
        assertEquals(List.of("start", "error 404 no such file"), events());
        assertEquals(5, m.dl.getStatus(id));
        assertFalse(new File(dir, "b.bin").exists());
    }

    @Test
    public void pausesResumesFromTheBytesWrittenCancelsAndCleansUp() throws Exception {
        File file = new File(dir, "c.bin"), temp = new File(dir, "c.bin.temp");
        int id = m.dl.Download(url + "/slow", dir.getPath(), "c.bin");
        // A second event means the transfer is under way, with the response stalled at 40,000
        // bytes.
        until(() -> log.size() > 1);
        assertEquals(1, m.dl.getStatus(id));
        m.dl.Pause(id);
        until(() -> log.contains("pause"));
        assertEquals(2, m.dl.getStatus(id));
        // Bytes on disk at the pause; the resume must ask for exactly this offset.
        long written = temp.length();
        // Lets the stalled handler of the paused request finish.
        gate.release();
        // Discards the earlier events, so the start read below is the one raised by Resume.
        events();
        m.dl.Resume(id);
        until(() -> log.contains("complete"));
        assertEquals("start", log.get(0));
        // ranges.get(1) is the header of the resume request.
        assertEquals("bytes=" + written + "-", ranges.get(1));
        assertTrue(written > 0);
        assertArrayEquals(DATA, Files.readAllBytes(file.toPath()));

        events();
        id = m.dl.Download(url + "/slow", dir.getPath(), "d.bin");
        until(() -> log.size() > 1);
        m.dl.Cancel(id);
        until(() -> log.contains("cancel"));
        assertEquals(4, m.dl.getStatus(id));
        assertFalse(new File(dir, "d.bin.temp").exists());
        gate.release();

        // Removes the finished c.bin so that the wait at the end sees the new download's file.
        file.delete();
        id = m.dl.Download(url + "/slow", dir.getPath(), "c.bin");
        until(() -> temp.length() > 0);
        m.dl.Pause(id);
        // With 1, the temp file that was just paused stays. After a short wait, CleanUp(0) removes
        // it.
        m.dl.CleanUp(1);
        assertTrue(temp.exists());
        Thread.sleep(5);
        run(50);
        m.dl.CleanUp(0);
        assertFalse(temp.exists());
        // One permit is for the paused request's handler. The other is for the resume, which
        // starts again at byte 0 and so stalls too.
        gate.release(2);
        ranges.clear();
        m.dl.Resume(id);
        until(file::exists);
        assertArrayEquals(DATA, Files.readAllBytes(file.toPath()));
        // There is no Range header: with its temp file gone, the resume starts over from the
        // beginning.
        assertEquals(null, ranges.get(0));
    }
}
