/*
 * Wraps a zoomable TouchImageView as a B4A view that can be created from code or from the
 * designer. _initialize creates the view and attaches a double-tap listener. The listener turns
 * double tap, double-tap event and confirmed single tap into B4A events named after the event
 * prefix, when a matching sub exists. The remaining methods pass images, scale type and zoom
 * settings straight to the wrapped view. Because they all go through getObject, they only work
 * after _initialize has set the view.
 */
package com.ralmelio;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import com.ortiz.touch.TouchImageView;

/**
 * Under these annotations, B4A code refers to this wrapper as MdTouchImageView.
 */
@BA.Version(1.00f)
@BA.Author("Sample Author")
@BA.ShortName("MdTouchImageView")
@BA.ActivityObject
public class TouchImageViewWrapper extends ViewWrapper<TouchImageView> 
    implements Common.DesignerCustomView{

  /**
   * ScaleType values
   */
    @BA.ShortName("MdTouchImageViewScaleType")
    public class SCALE_TYPE {
        /**
         * Values 5 (FIT_END) and 6 (FIT_START) exist only here; setScaleType has no case for them,
         * so passing them leaves the scale type unchanged.
         */
        public static final int SCALE_TYPE_MATRIX = 8;
        public static final int SCALE_TYPE_FIT_XY = 7;
        public static final int SCALE_TYPE_FIT_START = 6;
        public static final int SCALE_TYPE_FIT_END = 5;
        public static final int SCALE_TYPE_FIT_CENTER = 4;
        public static final int SCALE_TYPE_CENTER_INSIDE = 3;
        public static final int SCALE_TYPE_CENTER_CROP = 1;
        public static final int SCALE_TYPE_CENTER = 0;
    }
    
    /**
     * These outer copies are the constants that setScaleType switches on; they match the nested
     * values one for one.
     */
    public static final int SCALE_TYPE_MATRIX = 8;
    public static final int SCALE_TYPE_FIT_XY = 7;
    public static final int SCALE_TYPE_FIT_CENTER = 4;
    public static final int SCALE_TYPE_CENTER_INSIDE = 3;
    public static final int SCALE_TYPE_CENTER_CROP = 1;
    public static final int SCALE_TYPE_CENTER = 0;
    
    /**
     * Kept in fields because the gesture listener reads them later, when taps arrive.
     */
    private BA mBa;
    private String mEventName;
    
    /**
     * Off by default, so unmatched event names produce no log output until setDebug(true) is
     * called.
     */
    private boolean debug = false;

    @Override
    public void Initialize(BA ba, String eventName) {
        // No activity class is needed, so null is passed.
        this._initialize(ba, null, eventName);
    }
    
  @Override
  @BA.Hide
  public void _initialize(final BA ba, Object activityClass, final String eventName) {
    this.mBa = ba;
    this.mEventName = eventName;
    
                        
       // Must come before the listener is attached, since setOnDoubleTapListener and every later
       // getObject call need the wrapped view to be set.
       setObject(new TouchImageView(ba.context));
       getObject().setOnDoubleTapListener( new GestureDetector.OnDoubleTapListener(){
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // With the prefix "img", the name becomes "img_ondoubletap" after lowercasing.
                // That lowercased form is used both for the existence check and for raising the
                // event, with the view as the sender.
                String callback = mEventName + "_onDoubleTap";
                if (mBa.subExists(callback.toLowerCase())){
                    mBa.raiseEventFromUI(getObject(), callback.toLowerCase());
                } else{
                    mShowDebug("MdTouchImageView: Not Found '" + mEventName + "_onDoubleTap");
                }
                // Each callback returns false, so it reports the gesture as not consumed, whether
                // or not an event was raised.
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                String callback = mEventName + "_onDoubleTapEvent";
                if (mBa.subExists(callback.toLowerCase())){
                    mBa.raiseEventFromUI(getObject(), callback.toLowerCase());
                } else{
                    mShowDebug("MdTouchImageView: Not Found '" + mEventName + "_onDoubleTapEvent");
                }
                return false;
            }
            
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                String callback = mEventName + "_onSingleTapConfirmed";
                if (mBa.subExists(callback.toLowerCase())){
                    mBa.raiseEventFromUI(getObject(), callback.toLowerCase());
                } else{
                    mShowDebug("MdTouchImageView: Not Found '" + mEventName + "_onSingleTapConfirmed");
                }
                return false;
            }});
                        

    }

    @Override
    public void DesignerCreateView(PanelWrapper base, LabelWrapper lw,
            Map props) {
        // The image view takes the base panel's place and shows its background. The label and the
        // props map are ignored.
        setImageDrawable(base.getBackground());
        // The base's background is read before the swap, and then the image view takes the base
        // panel's place in its parent.
        CustomViewWrapper.replaceBaseWithView2(base, getObject());
    }
    
    /**
     * Set Image with Bitmap
     * @param b Bitmap
     */
    public void setImageBitmap(Bitmap b) {
        getObject().setImageBitmap(b);
    }
    
    /**
     * Set Image with Drawable Object
     * @param d Drawable Object
     */
    public void setImageDrawable(Drawable d) {
        getObject().setImageDrawable(d);
    }

    /**
     * Change ScaleType settings
     * @param type SCALE_TYPE_CENTER | SCALE_TYPE_CENTER_CROP | SCALE_TYPE_CENTER_INSIDE | SCALE_TYPE_FIT_CENTER | SCALE_TYPE_FIT_XY | SCALE_TYPE_MATRIX
     */
    public void setScaleType(int type) {
        // Maps the int constants to ImageView.ScaleType values. Any value without a case (2, 5, 6
        // or anything else) falls through and changes nothing.
        switch(type) {
            case SCALE_TYPE_CENTER:
                getObject().setScaleType(ImageView.ScaleType.CENTER);
                break;
            case SCALE_TYPE_CENTER_CROP:
                getObject().setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case SCALE_TYPE_CENTER_INSIDE:
                getObject().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            case SCALE_TYPE_FIT_CENTER:
                getObject().setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case SCALE_TYPE_FIT_XY:
                getObject().setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case SCALE_TYPE_MATRIX:
                getObject().setScaleType(ImageView.ScaleType.MATRIX);
                break;
        }
    }
    
    /**
     * Zoom status
     * @return true/false
     */
    public boolean IsZoomed() {
        return getObject().isZoomed();
    }
    
    /**
     * Get the max zoom multiplier.
     * @return max zoom multiplier
     */
    public float getMaxZoom() {
        return getObject().getMaxZoom();
    }

    /**
     * Set the max zoom multiplier.
     * @param max max zoom multiplier
     */
    public void setMaxZoom(float max){
        // Passed through unchecked; this wrapper does not check it against the current minimum.
        getObject().setMaxZoom(max);
    }
    
    /**
     * Get the min zoom multiplier.
     * @return min zoom multiplier
     */
    public float getMinZoom() {
        return getObject().getMinZoom();
    }

    /**
     * Set the min zoom multiplier.
     * @param min min zoom multiplier
     */
    public void setMinZoom(float min){
        getObject().setMinZoom(min);
    }
    
    /**
     * Get the current zoom.
     * @return current zoom multiplier.
     */
    public float getCurrentZoom() {
        return getObject().getCurrentZoom();
    }
    
    /**
     * Reset zoom.
     */
    public void ResetZoom() {
        // Delegates to the view, which goes back to its unzoomed state.
        getObject().resetZoom();
    }
    
    /**
     * Enable/Disable Debug mode
     * @param debug true/false
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }
    
    /**
     * Logs with a "- " prefix, but only while the debug flag is set.
     */
    private void mShowDebug(String log) {
        if (debug) {
            BA.Log("- " + log);
        }
    }

}
