/*
 * Wraps an Android VideoView in a RelativeLayout panel for the B4A host, with a title TextView,
 * the tvNoise loading view and an indeterminate progress bar stacked over the video. _initialize
 * must run before anything else, because it builds every child view, makes the panel the wrapped
 * object, and hooks MediaPlayer callbacks that raise host subs whose names getSubName builds from
 * the event prefix. The MediaController subclass shows and hides the title together with the
 * playback controls. Playback methods pass straight through to videoView, and the prepared and
 * error callbacks hide both loading indicators that setLoadingType shows.
 */
package ralmelio.b4a.vv;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

@BA.Author("Example Author")
@BA.ShortName("VideoViewPro")
@BA.Version(1.00f)
@BA.ActivityObject
public class VideoViewPro extends ViewWrapper<RelativeLayout> implements Common.DesignerCustomView {
	/**
	 * Prefix that getSubName joins to each event suffix; it is set only in _initialize.
	 */
	private String event;
	private BA mBA;
	private VideoView videoView;
	private TextView textView;
	private ProgressBar pb;
	private AnalogTvNoise tvNoise;
	private MediaController mediaController;
	/**
	 * Values for setLoadingType, where any value other than LOADING_TYPE_ANALOG_TV selects the
	 * progress bar.
	 */
	public static final int LOADING_TYPE_ANALOG_TV = 0, LOADING_TYPE_PROGRESS_BAR = 1;
	/**
	 * Mirrors MediaPlayer codes so host code can compare the what argument passed to its Error and
	 * Info subs.
	 */
	public static final int MEDIA_ERROR_UNKNOWN = MediaPlayer.MEDIA_ERROR_UNKNOWN; // Do NOT change
	public static final int MEDIA_ERROR_SERVER_DIES = MediaPlayer.MEDIA_ERROR_SERVER_DIED; // Do NOT change
	public static final int MEDIA_INFO_UNKNOWN = MediaPlayer.MEDIA_INFO_UNKNOWN; // Do NOT change
	public static final int MEDIA_INFO_VIDEO_RENDERING_START = MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START; // Do NOT change

	@Override
	public void Initialize(BA ba, String EventName) {
		// The tag is passed as null, and _initialize never reads it.
		this._initialize(ba, null, EventName);
	}

	@SuppressLint("NewApi")
	@BA.Hide
	@Override
	public void _initialize(BA ba, Object tag, String EventName) {
		mBA = ba;
		event = EventName;
		// Parent panel
		RelativeLayout panel = new RelativeLayout(mBA.context);
		RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		panel.setLayoutParams(panelParams);
		// This must come before the getObject().addView call below, since getObject returns the
		// panel set here.
		super.setObject(panel);
		// VideoView to be added into above container
		videoView = new VideoView(mBA.context);
		RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// These four parent-edge rules pin the video to the whole panel, as the MATCH_PARENT size
		// does.
		videoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		videoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		videoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		videoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		videoView.setLayoutParams(videoParams);
		// Children are added as video, title, noise view, then progress bar, and a RelativeLayout
		// draws later children on top, so the title and loading views overlay the video.
		getObject().addView(videoView); // Add the VideoView inside panel (container)
		// Title bar
		textView = new TextView(mBA.context);
		RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(textViewParams);
		// Padding values are in pixels.
		textView.setPadding(20, 10, 20, 10);
		panel.addView(textView);
		// MediaController
		mediaController = new MediaController(mBA.context){
			@Override
			public void show(){
				super.show(); // Calling super.show(); is a must
				// The title appears with the controls, even after setTitleEnabled(false) has
				// hidden it.
				textView.setVisibility(View.VISIBLE);
			}
			@Override
			public void hide(){
				super.hide(); // Calling super.hide(); is a must
				textView.setVisibility(View.INVISIBLE);
			}
		};
		videoView.setMediaController(mediaController);
		// Analog TV (loading view)
		tvNoise = new AnalogTvNoise(mBA.context);
		RelativeLayout.LayoutParams tvNoiseParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		tvNoise.setLayoutParams(tvNoiseParams);
		// Starts hidden; setLoadingType shows it, and the prepared or error callback hides it
		// again.
		tvNoise.setVisibility(View.INVISIBLE);
		panel.addView(tvNoise);
		// Progress bar
		pb = new ProgressBar(mBA.context);
		RelativeLayout.LayoutParams pbParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centred vertically, with MATCH_PARENT width spanning the panel.
		pbParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		pb.setLayoutParams(pbParams);
		pb.setVisibility(View.INVISIBLE);
		pb.setIndeterminate(true);
		panel.addView(pb);
		// Connect events
		if (mBA.subExists(getSubName("_Click"))) {
			getObject().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mBA.raiseEvent(getObject(), getSubName("_Click"));
				}
			});
		}
		if (mBA.subExists(getSubName("_Complete"))) {
			videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mBA.raiseEvent(getObject(), getSubName("_Complete"));
				}
			});
		}
		// Always attached, so the loading views are hidden on error even when the host has no
		// Error sub; returning true marks the error as handled.
		videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (mBA.subExists(getSubName("_Error")))
					mBA.raiseEvent(getObject(), getSubName("_Error"), what, extra);
				pb.setVisibility(View.INVISIBLE);
				tvNoise.setVisibility(View.INVISIBLE);
				return true;
			}
		});
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (mBA.subExists(getSubName("_Prepared")))
					mBA.raiseEvent(getObject(), getSubName("_Prepared"), mp.getDuration(), milliSecondsToTimer(mp.getDuration()));
				pb.setVisibility(View.INVISIBLE);
				tvNoise.setVisibility(View.INVISIBLE);
			}
		});
		if (mBA.subExists(getSubName("_Info")))
			videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
				@Override
				public boolean onInfo(MediaPlayer mp, int what, int extra) {
					// The host sub's return value decides the result; a non-Boolean result, null
					// included, gives false.
					Object ret = mBA.raiseEvent(getObject(), getSubName("_Info"), what, extra);
					if (ret instanceof Boolean) {
						return ((Boolean) ret).booleanValue();
					}
					return false;
				}
			});
	}

	@Override
	public void DesignerCreateView(PanelWrapper base, LabelWrapper vw, Map props) {
		// Applies the designer property before the base panel is swapped for this view's panel.
		setMediaControllerEnabled((Boolean) props.Get("MediaControllerEnabled"));
		CustomViewWrapper.replaceBaseWithView2(base, this.getObject());
	}

	/**
	 * For 3725000 ms: hours = 1, remainder 125000, minutes = 2, seconds = 5, giving "1:2:05".
	 * Hours are omitted under one hour (65000 gives "1:05"), and minutes are never zero-padded.
	 */
	private String milliSecondsToTimer(int milliseconds) {
		int hours = milliseconds / (3600 * 1000);
		int minutes = (milliseconds % (3600 * 1000)) / (60 * 1000);
		int seconds = ((milliseconds % (3600 * 1000)) % (60 * 1000)) / 1000;
		String time = "";
		if (hours > 0)
			time += hours + ":";
		time += minutes + ":";
		if (seconds < 10)
			time += "0";
		time += seconds;
		return time;
	}

	public void LoadVideo(String path, String fileName) {
		// Asset paths are rejected. "ContentDir" and "http" are markers meaning fileName already
		// holds the full path or URI, and any other path is joined with fileName as a directory.
		if (path.equals(anywheresoftware.b4a.objects.streams.File.getDirAssets())) {
			throw new RuntimeException("Cannot load video from assets folder.");
		} else if (path.equals("ContentDir")) {
			videoView.setVideoPath(fileName);
		} else if (path.equals("http")) {
			videoView.setVideoPath(fileName);
		} else {
			String fullPath = new java.io.File(path, fileName).toString();
			videoView.setVideoPath(fullPath);
		}
	}

	/**
	 * Play, Pause, Stop and the position and duration accessors delegate directly to videoView;
	 * positions are in milliseconds.
	 */
	public void Play() {
		videoView.start();
	}

	public void Pause() {
		videoView.pause();
	}

	public void Stop() {
		videoView.stopPlayback();
	}

	public boolean IsPlaying() {
		return videoView.isPlaying();
	}

	public int getPosition() {
		return videoView.getCurrentPosition();
	}

	public void setPosition(int milliseconds) {
		videoView.seekTo(milliseconds);
	}

	public int getDuration() {
		return videoView.getDuration();
	}

	/**
	 * Only the controller's visibility changes; it stays attached to videoView.
	 */
	public void setMediaControllerEnabled(boolean value) {
		if (value)
			mediaController.setVisibility(View.VISIBLE);
		else
			mediaController.setVisibility(View.INVISIBLE);
	}

	public void setTitle(String value) {
		textView.setText(value);
	}

	public void setTitleTypeface(Typeface value) {
		textView.setTypeface(value);
	}

	public void setTitleTextSize(float value) {
		textView.setTextSize(value);
	}

	public void setTitleTextColor(int value) {
		textView.setTextColor(value);
	}

	public void setTitleGravity(int value) {
		textView.setGravity(value);
	}

	public void setTitleColor(int value) {
		textView.setBackground(new ColorDrawable(value));
	}

	/**
	 * INVISIBLE keeps the title's layout space, and a later controller show() makes it visible
	 * again.
	 */
	public void setTitleEnabled(boolean value) {
		if (value)
			textView.setVisibility(View.VISIBLE);
		else
			textView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Exactly one indicator is left visible; each is hidden again by the prepared or error
	 * callback.
	 */
	public void setLoadingType(int value) {
		if (value == LOADING_TYPE_ANALOG_TV) {
			tvNoise.setVisibility(View.VISIBLE);
			pb.setVisibility(View.INVISIBLE);
		} else {
			pb.setVisibility(View.VISIBLE);
			tvNoise.setVisibility(View.INVISIBLE);
		}
	}

	public String ToString() {
		// getObjectOrNull is null before _initialize, so the default text is returned then.
		if (this.getObjectOrNull() == null) {
			return super.toString();
		} else {
			if (!videoView.isPlaying()) {
				return "Not playing";
			}
			int pos = getPosition();
			int duration = getDuration();
			return "Playing, Position=" + pos + ", Duration=" + duration;
		}
	}

	/**
	 * With event "vv1", the suffix "_Click" gives "vv1_click", lower-cased with BA.cul.
	 */
	private String getSubName(String name) {
		return (event + name).toLowerCase(BA.cul);
	}

	/**
	 * More MediaPlayer codes for comparing the what argument in the Error and Info subs.
	 */
	public static final int MEDIA_ERROR_IO = MediaPlayer.MEDIA_ERROR_IO; // Do NOT change
	public static final int MEDIA_ERROR_MALFORMED = MediaPlayer.MEDIA_ERROR_MALFORMED; // Do NOT change
	public static final int MEDIA_ERROR_TIMED_OUT = MediaPlayer.MEDIA_ERROR_TIMED_OUT; // Do NOT change
	public static final int MEDIA_ERROR_UNSUPPORTED = MediaPlayer.MEDIA_ERROR_UNSUPPORTED; // Do NOT change
	public static final int MEDIA_INFO_BAD_INTERLEAVING = MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING; // Do NOT change
	public static final int MEDIA_INFO_BUFFERING_END = MediaPlayer.MEDIA_INFO_BUFFERING_END; // Do NOT change
	public static final int MEDIA_INFO_BUFFERING_START = MediaPlayer.MEDIA_INFO_BUFFERING_START; // Do NOT change
	public static final int MEDIA_INFO_METADATA_UPDATE = MediaPlayer.MEDIA_INFO_METADATA_UPDATE; // Do NOT change
	public static final int MEDIA_INFO_NETWORK_BANDWIDTH = MediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH; // Do NOT change
	public static final int MEDIA_INFO_NOT_SEEKABLE = MediaPlayer.MEDIA_INFO_NOT_SEEKABLE; // Do NOT change
	public static final int MEDIA_INFO_VIDEO_TRACK_LAGGING = MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING; // Do NOT change
	public static final int MEDIA_INFO_SUBTITLE_TIMED_OUT = MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT; // Do NOT change
	public static final int MEDIA_INFO_UNSUPPORTED_SUBTITLE = MediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE; // Do NOT change
}
