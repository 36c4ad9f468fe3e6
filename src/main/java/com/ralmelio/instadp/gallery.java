/*
 * Shows a single photo or video full screen, with a tap-toggled bar of back, share and delete
 * buttons. onCreate, the WaitForLayout poller and afterFirstLayout bring the activity up in order:
 * one process-wide BA, then a per-activity BA once the root layout has a size, then the globals
 * and activity_create events. The static event handlers below read the shared statics _mediapath,
 * _mediatype and _language and reach the live screen through mostCurrent. Deleting goes through a
 * two-button confirmation panel, and a 3-second timer hides the controls again after each show.
 */
package com.ralmelio.instadp;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Android activity that routes its lifecycle, key, menu and permission callbacks into BA events
 * and hooks; the underscore-prefixed static methods are the handlers those events reach.
 */
public class gallery extends Activity implements B4AActivity{
	/**
	 * The instance currently in the foreground, or null between onPause and the next onCreate or
	 * onResume; the static handlers use it to reach views and the per-activity BA.
	 */
	public static gallery mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero width; it stops further polling and is
	 * cleared again in each onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag, then set to false, so only the first
	 * creation in the process sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * A paused, not-finishing instance kept weakly, so a later onCreate can finish it and keep one
     * instance alive; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Path of the media file to show, share or delete; activity_create and the share and delete
     * handlers read it as given.
     */
    public static String _mediapath = "";
/**
 * Selects the view built in activity_create and the share MIME type: 0 is an image, 1 a video, and
 * any other value adds no media view and shares nothing.
 */
public static int _mediatype = 0;
/**
 * Cleared at each activity_create and set to true only after the file has been deleted; it is
 * public and static, so it is readable from outside this class.
 */
public static boolean _mediadeleted = false;
/**
 * Hides the control bar; created in _process_globals and initialized with the Timer1 event name in
 * activity_create, so its ticks reach _timer1_tick.
 */
public static anywheresoftware.b4a.objects.Timer _hidetimer = null;
/**
 * Language code used for translated strings, typeface choice, text size and right-to-left button
 * placement.
 */
public static String _language = "";
public Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _contentpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _controlspanel = null;
public ralmelio.b4a.tools.CustomTools _customtools = null;
public anywheresoftware.b4a.object.XmlLayoutBuilder _layoutbuilder = null;
public ralmelio.b4a.MD_DrawableColorChange _drawablecolorizer = null;
public com.ralmelio.instadp.main _main = null;
public com.ralmelio.instadp.starter _starter = null;
public com.ralmelio.instadp.tools _tools = null;
public com.ralmelio.instadp.settings _settings = null;
public com.ralmelio.instadp.multilang _multilang = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android needs the superclass call before anything else.
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The process-wide BA is built only on the first creation in the process; later creations
        // reuse it and only finish a stale earlier instance.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.ralmelio.instadp", "com.ralmelio.instadp.gallery");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            // Guards against finishing itself when the weak reference still points at this object.
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (gallery).");
                p.finish();
            }
        }
        // Marks the activity paused until afterFirstLayout has raised activity_create, so nothing
        // treats it as running before its views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // no title, full screen
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Clears the stale per-activity BA link; afterFirstLayout sets a new one once the layout
        // is measured.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first layout poll is scheduled here, 5 ms out, only when startFromActivity returns
        // true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the root layout has a width, then pins the layout params to the
     * measured size so later percentage-based sizes work against fixed dimensions.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            // Exits when the layout step has already run or no instance is current.
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Runs once the root view has a size: it builds the per-activity BA, resets view ids, raises
     * globals and activity_create, then resumes.
     */
    private void afterFirstLayout() {
        // A newer instance may have become current while the poll was pending; the older one must
        // not set up views.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.ralmelio.instadp", "com.ralmelio.instadp.gallery");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the fresh activity wrapper.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.ralmelio.instadp.gallery", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run before activity globals, so statics such as _hidetimer exist before
        // activity_create uses them.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (gallery) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may finish this activity or start another; resuming is then skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (gallery) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called through reflection to
        // stay loadable on older systems.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

/**
 * Looks up the main class by the application's package name and invokes its
 * initializeProcessGlobals through reflection; any failure is rethrown unchecked and stops the
 * activity setup.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * Taps on the activity background toggle the control bar, as do taps on the image, the video and
 * the top panel.
 */
public static String  _activity_click() throws Exception{
_togglecontrols();
return "";
}
/**
 * Builds the screen: a black full-screen content panel, one media view chosen by _mediatype, then
 * a transparent top strip holding the translucent control bar with three 48 dip buttons laid out
 * by reading direction.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
com.ralmelio.TouchImageViewWrapper _customview = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = null;
float _ar = 0f;
ralmelio.b4a.vv.VideoViewPro _vv1 = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.objects.PanelWrapper _panelin = null;
ralmelio.b4a.ImageViewPlus _btnback = null;
ralmelio.b4a.ImageViewPlus _btnshare = null;
ralmelio.b4a.ImageViewPlus _btndelete = null;
// Reset so a new screen never starts out reporting a previous deletion.
_mediadeleted = false;
mostCurrent._contentpanel.Initialize(mostCurrent.activityBA,"Panel1");
mostCurrent._contentpanel.setColor(Colors.Black);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._contentpanel.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._drawablecolorizer.Initialize(mostCurrent.activityBA);
// The 3000 ms interval matches the one _togglecontrols sets; the timer stays off until the
// controls are shown.
_hidetimer.Initialize(processBA,"Timer1",(long) (3000));
_hidetimer.setEnabled(false);
// Falls back to "en" when no Language preference is stored.
_language = main._prefs.getsecurString("Language","en");
switch (_mediatype) {
case 0:
try {
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.Initialize(_mediapath,"");
// Width over height as a double; for example a 4000 by 3000 photo on a 1080 by 1920 screen gives
// 1.333, a view 810 px high and a top of 960 - 405 = 555.
_ar = (float) (_bmp.getWidth()/(double)_bmp.getHeight());
_customview = new com.ralmelio.TouchImageViewWrapper();
_customview.Initialize(mostCurrent.activityBA,"ImageView1");
// fit the image to the full width, centred vertically
mostCurrent._contentpanel.AddView((android.view.View)(_customview.getObject()),(int) (0),(int) (Common.PerYToCurrent((float) (50),mostCurrent.activityBA)-(Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)_ar/2.0)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)_ar));
// FIT_XY stretches the bitmap to the view, which already has the bitmap's aspect ratio, so nothing
// is distorted.
_customview.setScaleType(com.ralmelio.TouchImageViewWrapper.SCALE_TYPE_FIT_XY);
_customview.setImageBitmap((android.graphics.Bitmap)(_bmp.getObject()));
// Keeps the image behind the control bar added later.
_customview.SendToBack();
 } 
       catch (Exception e22) {
			// A missing or unreadable file lands here; the error is recorded, a translated toast
			// is shown and the activity is closed.
			processBA.setLastException(e22);
mostCurrent._customtools.ShowSimpleToastMessage2(mostCurrent.activityBA,multilang.getTranslatedText(mostCurrent.activityBA,_language,"error_photo_not_found"),tools._choosetypeface(mostCurrent.activityBA,_language).getObject(),false,tools._plusonepixelifarabic(mostCurrent.activityBA,(int) (12),_language));
mostCurrent._activity.Finish();
 };
 break;
case 1:
try {
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1 = mostCurrent._customtools.GetVideoInfo(mostCurrent.activityBA,_mediapath,_map1);
// The aspect ratio comes from the Width and Height entries of the map returned by GetVideoInfo.
_ar = (float) (BA.ObjectToNumber(_map1.Get((Object)("Width")))/(double)BA.ObjectToNumber(_map1.Get((Object)("Height"))));
_vv1 = new ralmelio.b4a.vv.VideoViewPro();
_vv1.Initialize(mostCurrent.activityBA,"VideoView1");
_vv1.setWidth(Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
// Height follows from full width over ratio; a 1920 by 1080 video on a 1080 px wide screen gives
// 1.778 and a 607 px tall view.
_vv1.setHeight((int) (_vv1.getWidth()/(double)_ar));
// Centered vertically: half the screen height minus half the view height.
mostCurrent._contentpanel.AddView((android.view.View)(_vv1.getObject()),(int) (0),(int) (Common.PerYToCurrent((float) (50),mostCurrent.activityBA)-_vv1.getHeight()/2.0),_vv1.getWidth(),_vv1.getHeight());
_vv1.LoadVideo(_mediapath,"");
// Shows a progress bar while the video loads, then playback starts with the media controller
// enabled.
_vv1.setLoadingType(ralmelio.b4a.vv.VideoViewPro.LOADING_TYPE_PROGRESS_BAR);
_vv1.setMediaControllerEnabled(true);
_vv1.Play();
 } 
       catch (Exception e46) {
			processBA.setLastException(e46);
mostCurrent._customtools.ShowSimpleToastMessage2(mostCurrent.activityBA,multilang.getTranslatedText(mostCurrent.activityBA,_language,"error_video_not_found"),tools._choosetypeface(mostCurrent.activityBA,_language).getObject(),false,tools._plusonepixelifarabic(mostCurrent.activityBA,(int) (12),_language));
mostCurrent._activity.Finish();
 };
 break;
}
;
// A transparent, full-width strip at the top whose PanelIn event makes taps there toggle the
// controls.
_panelin = new anywheresoftware.b4a.objects.PanelWrapper();
_panelin.Initialize(mostCurrent.activityBA,"PanelIn");
_panelin.setColor(Colors.Transparent);
mostCurrent._controlspanel.Initialize(mostCurrent.activityBA,"");
// Alpha 150 of 255 gives a semi-transparent black behind the buttons; the empty event name gives
// this panel no handlers of its own.
mostCurrent._controlspanel.setColor(Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (0)));
// The strip is 4% of the height plus 48 dip, so a 48 dip button placed 2% down leaves a 2% margin
// below it.
mostCurrent._contentpanel.AddView((android.view.View)(_panelin.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (4),mostCurrent.activityBA)+Common.DipToCurrent((int) (48))));
_panelin.AddView((android.view.View)(mostCurrent._controlspanel.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_panelin.getHeight());
_btnback = new ralmelio.b4a.ImageViewPlus();
_btnback.Initialize(mostCurrent.activityBA,"BtnBack");
// Replaced with a fresh colorizer, which the icon tinting below and every button handler use.
mostCurrent._drawablecolorizer = new ralmelio.b4a.MD_DrawableColorChange();
mostCurrent._drawablecolorizer.Initialize(mostCurrent.activityBA);
_btnshare = new ralmelio.b4a.ImageViewPlus();
_btnshare.Initialize(mostCurrent.activityBA,"BtnShare");
_btnshare.setImageDrawable((android.graphics.drawable.Drawable)(mostCurrent._drawablecolorizer.ChangeDrawableColor((android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_share")),Colors.White)));
_btndelete = new ralmelio.b4a.ImageViewPlus();
_btndelete.Initialize(mostCurrent.activityBA,"BtnDelete");
_btndelete.setImageDrawable((android.graphics.drawable.Drawable)(mostCurrent._drawablecolorizer.ChangeDrawableColor((android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_trash")),Colors.White)));
// right-to-left languages get the buttons mirrored
if (tools._isrtltext(mostCurrent.activityBA,_language)) { 
// Mirrored layout: back at the right edge, share at the left, delete to the right of share with a
// 2% gap.
_btnback.setImageDrawable((android.graphics.drawable.Drawable)(mostCurrent._drawablecolorizer.ChangeDrawableColor((android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_back_fa")),Colors.White)));
mostCurrent._controlspanel.AddView((android.view.View)(_btnback.getObject()),(int) (Common.PerXToCurrent((float) (98),mostCurrent.activityBA)-Common.DipToCurrent((int) (48))),(int) (Common.PerYToCurrent((float) (2),mostCurrent.activityBA)),Common.DipToCurrent((int) (48)),Common.DipToCurrent((int) (48)));
mostCurrent._controlspanel.AddView((android.view.View)(_btnshare.getObject()),(int) (Common.PerXToCurrent((float) (2),mostCurrent.activityBA)),(int) (Common.PerYToCurrent((float) (2),mostCurrent.activityBA)),Common.DipToCurrent((int) (48)),Common.DipToCurrent((int) (48)));
mostCurrent._controlspanel.AddView((android.view.View)(_btndelete.getObject()),(int) (Common.PerXToCurrent((float) (4),mostCurrent.activityBA)+Common.DipToCurrent((int) (48))),(int) (Common.PerYToCurrent((float) (2),mostCurrent.activityBA)),Common.DipToCurrent((int) (48)),Common.DipToCurrent((int) (48)));
 }else {
_btnback.setImageDrawable((android.graphics.drawable.Drawable)(mostCurrent._drawablecolorizer.ChangeDrawableColor((android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_back")),Colors.White)));
// Left-to-right layout: back at the left, share at 98% minus 48 dip, delete at 96% minus 96 dip,
// so delete ends 2% of the width before share.
mostCurrent._controlspanel.AddView((android.view.View)(_btnback.getObject()),(int) (Common.PerXToCurrent((float) (2),mostCurrent.activityBA)),(int) (Common.PerYToCurrent((float) (2),mostCurrent.activityBA)),Common.DipToCurrent((int) (48)),Common.DipToCurrent((int) (48)));
mostCurrent._controlspanel.AddView((android.view.View)(_btnshare.getObject()),(int) (Common.PerXToCurrent((float) (98),mostCurrent.activityBA)-Common.DipToCurrent((int) (48))),(int) (Common.PerYToCurrent((float) (2),mostCurrent.activityBA)),Common.DipToCurrent((int) (48)),Common.DipToCurrent((int) (48)));
mostCurrent._controlspanel.AddView((android.view.View)(_btndelete.getObject()),(int) (Common.PerXToCurrent((float) (96),mostCurrent.activityBA)-Common.DipToCurrent((int) (96))),(int) (Common.PerYToCurrent((float) (2),mostCurrent.activityBA)),Common.DipToCurrent((int) (48)),Common.DipToCurrent((int) (48)));
 };
// The bar starts hidden; the first tap shows it.
mostCurrent._controlspanel.setVisible(false);
return "";
}
/**
 * Back finishes the activity; returning false leaves the key unconsumed, so HandleKeyDelayed also
 * calls finish() for the back key.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
mostCurrent._activity.Finish();
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Puts back the white icon left gray by the down handler, then closes the screen.
 */
public static String  _btnback_click() throws Exception{
ralmelio.b4a.ImageViewPlus _btn = null;
_btn = new ralmelio.b4a.ImageViewPlus();
// Sender is the ImageView that raised the event; wrapping it allows its drawable to be swapped.
_btn.setObject((ImageView) Common.Sender(mostCurrent.activityBA));
if (tools._isrtltext(mostCurrent.activityBA,_language)) { 
_btn.setImageDrawable((android.graphics.drawable.Drawable)(mostCurrent._drawablecolorizer.ChangeDrawableColor((android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_back_fa")),Colors.White)));
 }else {
_btn.setImageDrawable((android.graphics.drawable.Drawable)(mostCurrent._drawablecolorizer.ChangeDrawableColor((android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_back")),Colors.White)));
 };
mostCurrent._activity.Finish();
return "";
}
/**
 * Gives press feedback by tinting the back icon gray, choosing the mirrored icon for right-to-left
 * languages; the up handler restores white.
 */
public static String  _btnback_down() throws Exception{
ralmelio.b4a.ImageViewPlus _btn = null;
_btn = new ralmelio.b4a.ImageViewPlus();
_btn.setObject((ImageView) Common.Sender(mostCurrent.activityBA));
if (tools._isrtltext(mostCurrent.activityBA,_language)) { 
_btn.setImageDrawable((android.graphics.drawable.Drawable)(mostCurrent._drawablecolorizer.ChangeDrawableColor((android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_back_fa")),Colors.Gray)));
 }else {
_btn.setImageDrawable((android.graphics.drawable.Drawable)(mostCurrent._drawablecolorizer.ChangeDrawableColor((android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_back")),Colors.Gray)));
 };
return "";
}
public static String  _btnback_up() throws Exception{
ralmelio.b4a.ImageViewPlus _btn = null;
_btn = new ralmelio.b4a.ImageViewPlus();
_btn.setObject((ImageView) Common.Sender(mostCurrent.activityBA));
if (tools._isrtltext(mostCurrent.activityBA,_language)) { 
_btn.setImageDrawable((android.graphics.drawable.Drawable)(mostCurrent._drawablecolorizer.ChangeDrawableColor((android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_back_fa")),Colors.White)));
 }else {
_btn.setImageDrawable((android.graphics.drawable.Drawable)(mostCurrent._drawablecolorizer.ChangeDrawableColor((android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_back")),Colors.White)));
 };
return "";
}
/**
 * Restores the white icon and opens the confirmation panel; the actual delete happens only in
 * _btndialog1_click.
 */
public static String  _btndelete_click() throws Exception{
ralmelio.b4a.ImageViewPlus _btn = null;
anywheresoftware.b4a.objects.CSBuilder _csb = null;
_btn = new ralmelio.b4a.ImageViewPlus();
_btn.setObject((ImageView) Common.Sender(mostCurrent.activityBA));
_btn.setImageDrawable((android.graphics.drawable.Drawable)(mostCurrent._drawablecolorizer.ChangeDrawableColor((android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_trash")),Colors.White)));
_csb = new anywheresoftware.b4a.objects.CSBuilder();
_csb.Initialize();
_csb.Bold().Append(BA.ObjectToCharSequence(multilang.getTranslatedText(mostCurrent.activityBA,_language,"delete_message"))).PopAll();
// Tag 0 is attached to both dialog buttons; the transparent dialog hosts the full-screen panel
// from _createdialogpanel.
mostCurrent._customtools.ShowDialogTransparent(mostCurrent.activityBA,_createdialogpanel(_csb,multilang.getTranslatedText(mostCurrent.activityBA,_language,"cancel"),multilang.getTranslatedText(mostCurrent.activityBA,_language,"delete"),(Object)(0)).getObject(),true);
return "";
}
/**
 * Press feedback for delete: gray while held, white again in _btndelete_up.
 */
public static String  _btndelete_down() throws Exception{
ralmelio.b4a.ImageViewPlus _btn = null;
_btn = new ralmelio.b4a.ImageViewPlus();
_btn.setObject((ImageView) Common.Sender(mostCurrent.activityBA));
_btn.setImageDrawable((android.graphics.drawable.Drawable)(mostCurrent._drawablecolorizer.ChangeDrawableColor((android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_trash")),Colors.Gray)));
return "";
}
public static String  _btndelete_up() throws Exception{
ralmelio.b4a.ImageViewPlus _btn = null;
_btn = new ralmelio.b4a.ImageViewPlus();
_btn.setObject((ImageView) Common.Sender(mostCurrent.activityBA));
_btn.setImageDrawable((android.graphics.drawable.Drawable)(mostCurrent._drawablecolorizer.ChangeDrawableColor((android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_trash")),Colors.White)));
return "";
}
/**
 * Confirm handler, reached through the BtnDialog1 event name: it closes the dialog, deletes the
 * file, records the deletion and closes the activity.
 */
public static String  _btndialog1_click() throws Exception{
mostCurrent._customtools.DismissDialog(mostCurrent.activityBA);
File.Delete(_mediapath,"");
_mediadeleted = true;
mostCurrent._activity.Finish();
return "";
}
/**
 * Cancel handler, reached through the BtnDialogCancel event name; it only closes the dialog, and
 * the file is left alone.
 */
public static String  _btndialogcancel_click() throws Exception{
mostCurrent._customtools.DismissDialog(mostCurrent.activityBA);
return "";
}
public static String  _btnshare_click() throws Exception{
ralmelio.b4a.ImageViewPlus _btn = null;
ralmelio.b4a.SharePlus _share1 = null;
_btn = new ralmelio.b4a.ImageViewPlus();
_btn.setObject((ImageView) Common.Sender(mostCurrent.activityBA));
_btn.setImageDrawable((android.graphics.drawable.Drawable)(mostCurrent._drawablecolorizer.ChangeDrawableColor((android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_share")),Colors.White)));
try {
_share1 = new ralmelio.b4a.SharePlus();
switch (_mediatype) {
case 0:
_share1.ShareFile(mostCurrent.activityBA,"image/*",_mediapath,"",multilang.getTranslatedText(mostCurrent.activityBA,_language,"send"));
 break;
case 1:
_share1.ShareFile(mostCurrent.activityBA,"video/*",_mediapath,"",multilang.getTranslatedText(mostCurrent.activityBA,_language,"send"));
 break;
}
;
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
mostCurrent._customtools.ShowSimpleToastMessage2(mostCurrent.activityBA,multilang.getTranslatedText(mostCurrent.activityBA,_language,"error_no_app_send_photo"),tools._choosetypeface(mostCurrent.activityBA,_language).getObject(),false,tools._plusonepixelifarabic(mostCurrent.activityBA,(int) (12),_language));
 };
return "";
}
/**
 * Press feedback for share: gray while held, white again in _btnshare_up.
 */
public static String  _btnshare_down() throws Exception{
ralmelio.b4a.ImageViewPlus _btn = null;
_btn = new ralmelio.b4a.ImageViewPlus();
_btn.setObject((ImageView) Common.Sender(mostCurrent.activityBA));
_btn.setImageDrawable((android.graphics.drawable.Drawable)(mostCurrent._drawablecolorizer.ChangeDrawableColor((android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_share")),Colors.Gray)));
return "";
}
public static String  _btnshare_up() throws Exception{
ralmelio.b4a.ImageViewPlus _btn = null;
_btn = new ralmelio.b4a.ImageViewPlus();
_btn.setObject((ImageView) Common.Sender(mostCurrent.activityBA));
_btn.setImageDrawable((android.graphics.drawable.Drawable)(mostCurrent._drawablecolorizer.ChangeDrawableColor((android.graphics.drawable.Drawable)(mostCurrent._layoutbuilder.GetDrawable("ic_share")),Colors.White)));
return "";
}
/**
 * Builds the confirmation dialog: a dimmed full-screen panel with a white card centered at 15% and
 * 32%, 70% wide and 36% tall, holding a body label and two stacked full-width buttons.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createdialogpanel(anywheresoftware.b4a.objects.CSBuilder _cbodytext,String _cbtnleft,String _cbtnright,Object _ptag) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _panel = null;
anywheresoftware.b4a.objects.PanelWrapper _paneldialog = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bd = null;
anywheresoftware.b4a.objects.CSBuilder _csb = null;
anywheresoftware.b4a.objects.LabelWrapper _lblbody = null;
anywheresoftware.b4a.objects.ButtonWrapper _buttonleft = null;
anywheresoftware.b4a.objects.ButtonWrapper _buttonright = null;
anywheresoftware.b4a.objects.PanelWrapper _panel1 = null;
// dimmed full-screen backdrop
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_panel.Initialize(mostCurrent.activityBA,"");
_panel.setColor(Colors.ARGB((int) (150),(int) (0),(int) (0),(int) (0)));
_panel.SetLayout((int) (0),(int) (0),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_paneldialog = new anywheresoftware.b4a.objects.PanelWrapper();
_paneldialog.Initialize(mostCurrent.activityBA,"");
_bd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// White fill with 3 dip rounded corners.
_bd.Initialize(Colors.White,Common.DipToCurrent((int) (3)));
_paneldialog.setBackground((android.graphics.drawable.Drawable)(_bd.getObject()));
_panel.AddView((android.view.View)(_paneldialog.getObject()),Common.PerXToCurrent((float) (15),mostCurrent.activityBA),Common.PerYToCurrent((float) (32),mostCurrent.activityBA),Common.PerXToCurrent((float) (70),mostCurrent.activityBA),Common.PerYToCurrent((float) (36),mostCurrent.activityBA));
_csb = new anywheresoftware.b4a.objects.CSBuilder();
_lblbody = new anywheresoftware.b4a.objects.LabelWrapper();
_lblbody.Initialize(mostCurrent.activityBA,"");
_lblbody.setTypeface(tools._choosetypeface(mostCurrent.activityBA,_language).getObject());
_lblbody.setTextSize((float) (tools._plusonepixelifarabic(mostCurrent.activityBA,(int) (12),_language)));
_lblbody.setGravity(Gravity.CENTER);
_lblbody.setPadding(new int[]{Common.DipToCurrent((int) (5)),(int) (0),Common.DipToCurrent((int) (5)),(int) (0)});
// The body takes the card's first 20% of screen height, and the two 8% button rows fill the rest:
// 20 + 8 + 8 = 36.
_paneldialog.AddView((android.view.View)(_lblbody.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (70),mostCurrent.activityBA),Common.PerYToCurrent((float) (20),mostCurrent.activityBA));
mostCurrent._customtools.ScrollLabel(_lblbody);
_lblbody.setText(BA.ObjectToCharSequence(_cbodytext.getObject()));
_buttonleft = new anywheresoftware.b4a.objects.ButtonWrapper();
_buttonleft.Initialize(mostCurrent.activityBA,"BtnDialogCancel");
_csb.Initialize();
// The left button text is bold through the CSBuilder; the right button gets plain text.
_buttonleft.setText(BA.ObjectToCharSequence(_csb.Bold().Append(BA.ObjectToCharSequence(_cbtnleft)).PopAll().getObject()));
_buttonleft.setTypeface(tools._choosetypeface(mostCurrent.activityBA,_language).getObject());
_buttonleft.setTextSize((float) (tools._plusonepixelifarabic(mostCurrent.activityBA,(int) (14),_language)));
_buttonleft.setGravity(Gravity.CENTER);
_buttonleft.setTextColor(((int)0xff3c95e7));
_buttonleft.setColor(Colors.White);
_buttonleft.setTag(_ptag);
mostCurrent._customtools.ButtonColor2((android.widget.Button)(_buttonleft.getObject()),Colors.White,Colors.LightGray,Colors.White);
mostCurrent._contentpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._contentpanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._contentpanel.setColor(Colors.LightGray);
// Light-gray row at 20%; the button inside starts 1 dip down, so a 1 dip gray line shows above it
// as a divider.
_paneldialog.AddView((android.view.View)(mostCurrent._contentpanel.getObject()),(int) (0),Common.PerYToCurrent((float) (20),mostCurrent.activityBA),Common.PerXToCurrent((float) (70),mostCurrent.activityBA),Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
mostCurrent._contentpanel.AddView((android.view.View)(_buttonleft.getObject()),(int) (0),Common.DipToCurrent((int) (1)),Common.PerXToCurrent((float) (70),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (8),mostCurrent.activityBA)-Common.DipToCurrent((int) (1))));
_buttonright = new anywheresoftware.b4a.objects.ButtonWrapper();
_buttonright.Initialize(mostCurrent.activityBA,"BtnDialog1");
_buttonright.setText(BA.ObjectToCharSequence(_cbtnright));
_buttonright.setTypeface(tools._choosetypeface(mostCurrent.activityBA,_language).getObject());
_buttonright.setTextSize((float) (tools._plusonepixelifarabic(mostCurrent.activityBA,(int) (14),_language)));
_buttonright.setGravity(Gravity.CENTER);
_buttonright.setTextColor(Colors.Black);
_buttonright.setColor(Colors.White);
_buttonright.setTag(_ptag);
mostCurrent._customtools.ButtonColor2((android.widget.Button)(_buttonright.getObject()),Colors.White,Colors.LightGray,Colors.White);
_panel1 = new anywheresoftware.b4a.objects.PanelWrapper();
_panel1.Initialize(mostCurrent.activityBA,"");
_panel1.setColor(Colors.LightGray);
// Second light-gray row at 28%, built the same way for the confirm button.
_paneldialog.AddView((android.view.View)(_panel1.getObject()),(int) (0),Common.PerYToCurrent((float) (28),mostCurrent.activityBA),Common.PerXToCurrent((float) (70),mostCurrent.activityBA),Common.PerYToCurrent((float) (8),mostCurrent.activityBA));
_panel1.AddView((android.view.View)(_buttonright.getObject()),(int) (0),Common.DipToCurrent((int) (1)),Common.PerXToCurrent((float) (70),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (8),mostCurrent.activityBA)-Common.DipToCurrent((int) (1))));
return _panel;
}
/**
 * Raised through initializeGlobals on each creation, it gives every new activity fresh wrappers
 * for its panels, tools, layout builder and colorizer.
 */
public static String  _globals() throws Exception{
mostCurrent._contentpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._controlspanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._customtools = new ralmelio.b4a.tools.CustomTools();
mostCurrent._layoutbuilder = new anywheresoftware.b4a.object.XmlLayoutBuilder();
mostCurrent._drawablecolorizer = new ralmelio.b4a.MD_DrawableColorChange();
_language = "";
return "";
}
public static String  _imageview1_onsingletapconfirmed() throws Exception{
_togglecontrols();
return "";
}
public static String  _panelin_click() throws Exception{
_togglecontrols();
return "";
}
/**
 * Resets the shared statics and creates the timer object that activity_create initializes, so it
 * must run before that event.
 */
public static String  _process_globals() throws Exception{
_mediapath = "";
_mediatype = 0;
_mediadeleted = false;
_hidetimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Hides the bar with a 200 ms animation and stops the timer, so each show leads to only one
 * automatic hide.
 */
public static String  _timer1_tick() throws Exception{
mostCurrent._controlspanel.SetVisibleAnimated((int) (200),false);
_hidetimer.setEnabled(false);
return "";
}
/**
 * Shows or hides the bar with a 200 ms animation; showing restarts the 3000 ms timer, so a tap at
 * time 0 hides the bar again at 3 s unless another tap hides it first.
 */
public static String  _togglecontrols() throws Exception{
if (mostCurrent._controlspanel.getVisible()) { 
mostCurrent._controlspanel.SetVisibleAnimated((int) (200),false);
_hidetimer.setEnabled(false);
 }else {
// show the controls and hide them again after 3 seconds
mostCurrent._controlspanel.SetVisibleAnimated((int) (200),true);
_hidetimer.setInterval((long) (3000));
_hidetimer.setEnabled(true);
 };
return "";
}
public static String  _videoview1_click() throws Exception{
_togglecontrols();
return "";
}
@Override
public void onPause() {
    super.onPause();
    // Nothing to report when setup never finished or a newer instance has taken over.
    if (_activity == null || this != mostCurrent)
        return;
    anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (gallery) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());        
        processBA.setActivityPaused(true);
        // Cleared before previousOne is stored, so handlers posted after the pause find no current
        // instance.
        mostCurrent = null;
        // A paused instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
}
@Override
public void onDestroy() {
    super.onDestroy();
	previousOne = null;
    processBA.runHook("ondestroy", this, null);
}
    @Override
  public void onResume() {
    super.onResume();
    // Becomes current again; the resume event is posted rather than raised here, so it runs after
    // onResume returns.
    mostCurrent = this;
    anywheresoftware.b4a.Msgbox.isDismissing = false;
    if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        ResumeMessage rm = new ResumeMessage(mostCurrent);
        BA.handler.post(rm);
    }
    processBA.runHook("onresume", this, null);
  }

        @Override
		public void onRequestPermissionsResult(int requestCode,
				String[] permissions, int[] grantResults) {
			// Raises one activity_permissionresult event per permission; a grant result of 0 is
			// Android's PERMISSION_GRANTED.
			for (int i = 0;i < permissions.length;i++) {
				Object[] o;
				if (grantResults[i] == 0)
					o = new Object[] {permissions[i], true};
				else
					o = new Object[] {permissions[i], false};
				processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
			}
			
		}

/**
 * Posted from onResume and holding the activity weakly, so a queued message neither keeps a
 * destroyed activity alive nor resumes one that has since lost current status.
 */
private static class ResumeMessage implements Runnable {
    private final WeakReference<Activity> activity;
    public ResumeMessage(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }
    public void run() {
        gallery mc = mostCurrent;
        if (mc == null || mc != activity.get())
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (gallery) Resume **");
        // The resumed state may have changed mostCurrent, so it is checked again before the event
        // is raised.
        if (mc != mostCurrent)
            return;
	    processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        
    }
}
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Passes the result to BA first, then to any registered hook, along with the request and
	// result codes.
	processBA.onActivityResult(requestCode, resultCode, data);
    processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
}

    /**
     * Dispatches the globals event handled by _globals, which creates the per-activity wrappers.
     */
    private static void initializeGlobals() {
         processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
@Override
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists, and through reflection for older API levels.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } 
        // A hook that returns true takes over menu creation.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
	// Returning false when no items were added shows no menu.
	if (menuItems == null)
		return false;
	for (B4AMenuItem bmi : menuItems) {
		MenuItem mi = menu.add(bmi.title);
		if (bmi.drawable != null)
			mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Each item raises its lowercased event name plus _click when tapped.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
	}
	
	return true;
}   
@Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button is routed to the activity_actionbarhomeclick event; other items go through
    // their own click listeners.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
@Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
@Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(MenuItem item) {
		processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
		return true;
	}
}
    public static Class<?> getObject() {
		return gallery.class;
	}
	/**
	 * Cached answers to whether key handlers exist, looked up on the first key event instead of on
	 * every press.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
		return true;
	if (onKeySubExist == null)
		onKeySubExist = processBA.subExists("activity_keypress");
	if (onKeySubExist) {
		// On API 18 and later the back key is handled on a later handler pass and reported as
		// consumed at once; the posted handler still finishes the activity when the keypress event
		// returns false.
		if (keyCode == KeyCodes.KEYCODE_BACK &&
				Build.VERSION.SDK_INT >= 18) {
			HandleKeyDelayed hke = new HandleKeyDelayed();
			hke.kc = keyCode;
			BA.handler.post(hke);
			return true;
		}
		else {
			// Other keys fall back to the default handling when the keypress event does not
			// consume them.
			if (!new HandleKeyDelayed().runDirectly(keyCode))
		    	return super.onKeyDown(keyCode, event);
	        else
	        	return true;
        }
    }
	else
		return super.onKeyDown(keyCode, event);
}
@Override
public boolean onKeyUp(int keyCode, KeyEvent event) {
	if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
		return true;
	if (onKeyUpSubExist == null)
		onKeyUpSubExist = processBA.subExists("activity_keyup");
	if (onKeyUpSubExist) {
		// A null or true result consumes the key-up; only an explicit false lets the default
		// handling run.
		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
		if (res == null || res == true)
	        return true;
    }
	return super.onKeyUp(keyCode, event);
}
@Override
public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent, so later getIntent calls see the newest one.
    this.setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[] {intent});
}
	/**
	 * Runs the activity_keypress event for a key code, either straight away or when posted as a
	 * Runnable using the stored kc.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
    		// A null or true result means the event consumed the key.
    		if (res == null || res == true) {
                return true;
            }
    		else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
}
