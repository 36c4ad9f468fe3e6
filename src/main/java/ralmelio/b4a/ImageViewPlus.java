/*
 * Wraps an Android ImageView so B4A code can show a bitmap or drawable, choose its scale type and
 * receive Click, Down and Up events under a chosen prefix. Initialize stores the BA and prefix
 * that the touch listener reads, so it must run before any touch arrives. innerInitialize creates
 * or keeps the view and installs a gesture detector plus a touch listener. The listener raises
 * Click for a confirmed tap and otherwise raises Down or Up for the raw actions.
 * DesignerCreateView swaps the designer's base panel for this view.
 */
package ralmelio.b4a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

@BA.Author("Alex Sample")
@BA.ShortName("ImageViewPlus")
@BA.Version(1.00f)
@BA.ActivityObject
public class ImageViewPlus extends ViewWrapper<ImageView> implements Common.DesignerCustomView {

	private BA mBA;

	private String mEventName;
	private GestureDetector gestureDetector;
	/**
	 * Exposed so B4A code can pass a scale type to setGravity.
	 */
	public ScaleType ScaleType_CENTER = ScaleType.CENTER;
	public ScaleType ScaleType_CENTER_CROP = ScaleType.CENTER_CROP;
	public ScaleType ScaleType_FIT_XY = ScaleType.FIT_XY;
	public ScaleType ScaleType_CENTER_INSIDE = ScaleType.CENTER_INSIDE;
	public ScaleType ScaleType_FIT_CENTER = ScaleType.FIT_CENTER;
	public ScaleType ScaleType_FIT_END = ScaleType.FIT_END;
	public ScaleType ScaleType_FIT_START = ScaleType.FIT_START;
	public ScaleType ScaleType_MATRIX = ScaleType.MATRIX;


	@Override
	public @BA.Hide void _initialize(BA ba, Object activityClass, String Eventname) {
		Initialize(ba, Eventname);
	}

	@Override
	public @BA.Hide void innerInitialize(final BA ba, String eventName, boolean keepOldObj) {
		// When keepOldObj is true the ImageView already wrapped is reused.
		if (!keepOldObj)
			setObject(new ImageView(ba.context));

		gestureDetector = new GestureDetector(ba.context,new SingleTapConfirm());

		getObject().setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// A true result comes from SingleTapConfirm on the release of a tap, so that
				// release raises Click instead of Up.
				if (gestureDetector.onTouchEvent(event)) {
					if (mBA.subExists(getSubName("_Click"))) {
						mBA.raiseEvent2(getObject(), true, getSubName("_Click"), false);
					}
				} else {

					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN :
							if (mBA.subExists(getSubName("_Down"))) {
								mBA.raiseEvent2(getObject(), true, getSubName("_Down"), false);
							}
							break;

						case MotionEvent.ACTION_UP:
							if (mBA.subExists(getSubName("_Up"))) {
								mBA.raiseEvent2(getObject(), true, getSubName("_Up"), false);
							}
							break;
					}
				}

				// Consuming every event, including the down, keeps the rest of the gesture flowing
				// to this listener.
				return true;
			}
		});

	}

	@Override
	public void Initialize(final BA ba, final String EventName) {
		mBA = ba;
		mEventName = EventName;

		super.Initialize(ba, EventName);

	}

	private String getSubName(String s) {
		// Both parts are lowercased, e.g. prefix "Img" with "_Click" gives "img_click".
		return mEventName.toLowerCase(BA.cul) + s.toLowerCase(BA.cul);
	}

	@Override
	public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {

		CustomViewWrapper.replaceBaseWithView2(base,getObject());

	}

	public void setImageBitmap(Bitmap bit) {
		getObject().setImageBitmap(bit);
	}

	public void setImageDrawable(Drawable draw) {
		getObject().setImageDrawable(draw);
	}

	/**
	 * Sets the scale type, not gravity, despite the name.
	 */
	public void setGravity(ScaleType scaleType) {
		getObject().setScaleType(scaleType);
	}

	/**
	 * Only onSingleTapUp is overridden, so the detector reports true just for a completed tap.
	 */
	private class SingleTapConfirm extends SimpleOnGestureListener {
		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			return true;
		}
	}

}
