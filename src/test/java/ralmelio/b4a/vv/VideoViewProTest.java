/*
 * Tests VideoViewPro under Robolectric through a small B4A-style module, M, whose static subs
 * record each raised event as a string in one shared list. Hosting the module adds two views with
 * event names Vv and Vv2. The test then checks the title, the loading indicators and the video
 * path against the panel's children. It fires the inner VideoView's prepared, error and completion
 * listeners by hand through Robolectric shadows, so the list must end up in firing order.
 */
package ralmelio.b4a.vv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import anywheresoftware.b4a.objects.streams.File;
import com.ralmelio.device.HostActivity;
import com.ralmelio.instadp.AppTestBase;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

public class VideoViewProTest extends AppTestBase {
    public static class M {
        static VideoViewPro vv, vv2;
        static final java.util.List<Object> got = new ArrayList<>();

        public static void _activity_create(boolean first) {
            vv = add("Vv");
            vv2 = add("Vv2");
        }

        static VideoViewPro add(String event) {
            VideoViewPro v = new VideoViewPro();
            v.Initialize(HostActivity.activityBA, event);
            HostActivity._activity.AddView(v.getObject(), 0, 0, 300, 200);
            return v;
        }

        public static void _vv_prepared(int duration, String time) { got.add(duration + " " + time); }
        public static void _vv_complete() { got.add("complete"); }
        public static void _vv_error(int what, int extra) { got.add("error " + what + " " + extra); }
        public static void _vv2_complete() { got.add("complete 2"); }
    }

    /**
     * The panel's first child is the VideoView, and its Robolectric shadow exposes the path and
     * the listeners that VideoViewPro registered on it.
     */
    static ShadowVideoView player(VideoViewPro v) { return shadowOf((VideoView) v.getObject().getChildAt(0)); }

    @Test
    public void loadsAndRaisesPlayerEvents() throws Exception {
        // M.got is static, so it is cleared before hosting to drop events from earlier runs.
        M.got.clear();
        host(M.class);
        VideoViewPro vv = M.vv;
        RelativeLayout panel = vv.getObject();
        View noise = panel.getChildAt(2), bar = panel.getChildAt(3);
        vv.setTitle("Clip");
        assertEquals("Clip", ((TextView) panel.getChildAt(1)).getText().toString());
        vv.setLoadingType(VideoViewPro.LOADING_TYPE_PROGRESS_BAR);
        assertEquals(Arrays.asList(View.VISIBLE, View.INVISIBLE), Arrays.asList(bar.getVisibility(), noise.getVisibility()));
        vv.LoadVideo("/sdcard/Instagram", "a.mp4");
        assertEquals("/sdcard/Instagram/a.mp4", player(vv).getVideoPath());
        assertThrows(RuntimeException.class, () -> vv.LoadVideo(File.getDirAssets(), "a.mp4"));

        // Robolectric's MediaPlayer prepares only sources with registered info. This one reports a
        // duration of 3725000 ms, which the prepared event formats as 1:2:05 (3725 s is 1 h, 2
        // min, 5 s).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("clip"), new ShadowMediaPlayer.MediaInfo(3725000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource("clip");
        mp.prepare();
        player(vv).getOnPreparedListener().onPrepared(mp);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        vv.setLoadingType(VideoViewPro.LOADING_TYPE_ANALOG_TV);
        assertEquals(View.VISIBLE, noise.getVisibility());
        // Returning true marks the error as handled, and the event receives what 1 and extra -1004
        // unchanged.
        assertTrue(player(vv).getOnErrorListener().onError(mp, VideoViewPro.MEDIA_ERROR_UNKNOWN, VideoViewPro.MEDIA_ERROR_IO));
        assertEquals(View.INVISIBLE, noise.getVisibility());
        player(vv).getOnCompletionListener().onCompletion(mp);
        player(M.vv2).getOnCompletionListener().onCompletion(mp);
        assertEquals(Arrays.asList("3725000 1:2:05", "error 1 -1004", "complete", "complete 2"), M.got);
    }
}
