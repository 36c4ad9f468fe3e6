/*
 * Runs the settings screen as an Android activity driven by the BA event runtime. The lifecycle
 * callbacks forward hooks and raise named events such as activity_create, activity_resume and the
 * key events through the process-wide processBA. Once the first layout pass completes, a
 * per-activity BA is created, globals are reset and activity_create builds a header and a
 * scrollable list of rows. Tapping a row saves a choice in the preference store under a string
 * key: auto download, save folder, language and clear cache. Static fields such as _languagecode
 * and _savepath stay shared across instances, and mostCurrent points at the instance that is
 * visible.
 */
package com.ralmelio.instadp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;

import ir.ralmelio.b4a.MdSwitchButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import ralmelio.b4a.ImageButtonWrapper;
import ralmelio.b4a.filechooser.FileChooser;
import ralmelio.b4a.tools.CustomTools;

import sharedpref.Prefclass;

public class settings extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause, so the static event subs and delayed
	 * runnables act only on the visible instance.
	 */
	public static settings mostCurrent;
	/**
	 * Guards WaitForLayout so afterFirstLayout runs once per onCreate; it is reset to false in
	 * each onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag, then cleared, so only the first creation
	 * in the process sees true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Holds a paused instance that was not finishing, so a later onCreate can finish it and keep
     * one settings activity alive.
     */
    public static WeakReference<Activity> previousOne;
    public static FileChooser _filechooser = null;
public static String _languagecode = "";
public static String _savepath = "";
public static boolean _autodownload = false;
public Common __c = null;
public ScrollViewWrapper _scrollview = null;
public MdSwitchButton _autodownloadswitch = null;
public LabelWrapper _savepathlabel = null;
public Prefclass _prefs = null;
public CustomTools _customtools = null;
public ImageButtonWrapper _backbutton = null;
public XmlLayoutBuilder _xmllayoutbuilder = null;
public CSBuilder _savepathbuilder = null;
public com.ralmelio.instadp.main _main = null;
public com.ralmelio.instadp.starter _starter = null;
public com.ralmelio.instadp.tools _tools = null;
public com.ralmelio.instadp.gallery _gallery = null;
public com.ralmelio.instadp.multilang _multilang = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The process BA is built once per process; later creations reuse it and only close a
		// leftover paused instance.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.ralmelio.instadp", "com.ralmelio.instadp.settings");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (settings).");
				previous.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout or ResumeMessage clears the flag,
        // so no resume-dependent work runs before the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Drops the shared pointer to the old activity BA until afterFirstLayout stores the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
		this.layout = new BALayout(this);
		setContentView(this.layout);
		afterFirstLayout = false;
        // The same runnable is handed to the starter helper, and when startFromActivity returns
        // true it is also posted here after 5 ms to begin polling for a measured layout.
        WaitForLayout waitForLayout = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
		    BA.handler.postDelayed(waitForLayout, 5L);
	}

/**
 * Delegates process-global setup to main's static initializeProcessGlobals through reflection, and
 * wraps any failure in a RuntimeException so creation stops instead of going on half initialised.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }
public static Class<?> getObject() {
		return settings.class;
	}
    /**
     * Cached answers to whether activity_keypress and activity_keyup subs exist; null means not
     * yet asked, so the lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A hook returning true consumes the key before any event is raised.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and up the back key is posted and reported as handled at once; the event
			// runs later, and if the sub returns false the activity finishes from run.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys are raised synchronously so the sub's answer decides whether the
				// platform default runs.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null result, which is what no handler gives, or true counts as consumed. Only an
			// explicit false lets the back key finish the activity; other keys then fall through
			// to super.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as key down: a null or true result consumes the key, and only false passes
			// it to the platform.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so a later getIntent returns the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout runs there is no _activity, and an instance that is no longer
        // current must not raise pause for the new one.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (settings) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // mostCurrent equals this here because of the check above, so the pause event is raised;
        // its argument tells whether the user is closing the screen.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;

        // Only a paused instance that stays alive is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // During creation activityBA is still null and afterFirstLayout raises the first resume
        // itself, so a resume is posted only for an instance already laid out.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume on the next handler turn, but only if the same instance is still
     * current by then; a weak reference keeps the posted message from holding the activity alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            settings current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (settings) Resume **");
		    if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Runs the _globals sub, which rebuilds the per-activity view wrappers and resets the
		// shared static values before activity_create reads them.
		processBA.raiseEvent2(null, true, "globals", false, (java.lang.Object[])null);
	}

    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult event per permission; a grant result of 0 is
        // PackageManager.PERMISSION_GRANTED and maps to true, any other value to false.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == 0)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Items collected before the menu is built are turned into menu entries in
        // onCreateOptionsMenu.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled through reflection, and only when an
            // activity_actionbarhomeclick sub exists; failures are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);                  
                }
            } 
        catch (Exception e) {
        	e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        // Returning false when no items were added means no options menu is shown.
        if (menuItems == null)
            return false;
        for (final B4AMenuItem mi : menuItems) {
            MenuItem mm = menu.add(mi.title);
            if (mi.drawable != null)
                mm.setIcon(mi.drawable);
            {
                if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        // Items flagged addToBar ask for a place in the action bar when there is
                        // room; the call is reflective, and API 11 or higher is required.
                        if (mi.addToBar) {
                            java.lang.reflect.Method m = MenuItem.class.getMethod("setShowAsAction", int.class);
                            m.invoke(mm, MenuItem.SHOW_AS_ACTION_IF_ROOM); 						
                        }
                    }
                    catch (Exception e) {
                    	e.printStackTrace();
                    }
                }
            }
            // The event name is lowercased with the runtime culture, so an item named Share raises
            // share_click.
            mm.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
        }
        
        return true;
    }   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) { 
    // Only the home button is turned into an event here; other items go to their own click
    // listeners.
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
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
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
	/**
	 * Polls every 5 ms until the root layout has a nonzero width, pins its layout params to the
	 * measured size, then builds the per-activity runtime once.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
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
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the poll was waiting; then nothing is
        // built.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.ralmelio.instadp", "com.ralmelio.instadp.settings");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter before this activity's views are created.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode a one-time SHELL event and a CREATE event carrying the runtime objects are
        // raised, then _activity is bound again for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ralmelio.instadp.settings", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals and then activity globals must both be ready before activity_create,
        // which reads _prefs and the view wrappers.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (settings) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can leave another instance current, for example after Finish; then no
		// resume is raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (settings) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The menu is rebuilt on API 11 and up so items added during activity_create show up.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

public static String  _activity_create(boolean _firsttime) throws Exception{
// The preference store must be opened before any read. The save path falls back to a folder under
// the external storage root, and auto download falls back to false.
mostCurrent._prefs.initialize(processBA,"MiladDesign");
_savepath = mostCurrent._prefs.getsecurString("SavePath",File.getDirRootExternal()+"/Instagram");
_autodownload = mostCurrent._prefs.getsecurBoolean("AutoDownload",false);
// The header runs first because it reads the language code that every row builder after it uses.
_buildheader();
_buildsettingsitems();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _buildheader() throws Exception{
PanelWrapper _pnbackground = null;
PanelWrapper _pnbottomline = null;
LabelWrapper _labeltitle = null;
// Defaults to en when no language was saved, and sets the shared code used for translations,
// typefaces, sizes and layout direction.
_languagecode = mostCurrent._prefs.getsecurString("Language","en");
_pnbackground = new PanelWrapper();
_pnbackground.Initialize(mostCurrent.activityBA,"");
_pnbackground.setColor(((int)0xfffafafa));
// Header strip 50 dip tall across the full width, with a 1 dip line under it at y 50 dip; content
// starts at 51 dip.
mostCurrent._activity.AddView(_pnbackground.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.DipToCurrent(50));
mostCurrent._backbutton.Initialize(mostCurrent.activityBA,"BtnBack");
mostCurrent._backbutton.SetBackgroundColor(((int)0xfffafafa),((int)0xffefefef),Colors.White);
_labeltitle = new LabelWrapper();
_labeltitle.Initialize(mostCurrent.activityBA,"");
_labeltitle.setText(BA.ObjectToCharSequence(new CSBuilder().Initialize().Bold().Append(BA.ObjectToCharSequence(multilang.getTranslatedText(mostCurrent.activityBA,_languagecode,"settings"))).PopAll().getObject()));
_labeltitle.setTextColor(((int)0xff4c4c4c));
_labeltitle.setTextSize(tools._plusonepixelifarabic(mostCurrent.activityBA,14,_languagecode));
_labeltitle.setTypeface(tools._choosetypeface(mostCurrent.activityBA,_languagecode).getObject());
_pnbottomline = new PanelWrapper();
_pnbottomline.Initialize(mostCurrent.activityBA,"");
_pnbottomline.setColor(Colors.LightGray);
mostCurrent._activity.AddView(_pnbottomline.getObject(),0,Common.DipToCurrent(50),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.DipToCurrent(1));
// For right-to-left languages the back button sits at the right edge (x = 100%x minus 50 dip) and
// the title fills the rest from x 0. Otherwise the button is at x 0 and the title starts at 50
// dip. In both cases the title is 100%x minus 50 dip wide.
if (tools._isrtltext(mostCurrent.activityBA,_languagecode)) { 
mostCurrent._backbutton.setImageDrawable(mostCurrent._xmllayoutbuilder.GetDrawable("ic_back_fa"));
_pnbackground.AddView(mostCurrent._backbutton.getObject(),Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(50),0,Common.DipToCurrent(50),Common.DipToCurrent(50));
_labeltitle.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.RIGHT));
_labeltitle.setPadding(new int[]{0,0,Common.DipToCurrent(10),0});
_pnbackground.AddView(_labeltitle.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(50),Common.DipToCurrent(50));
 }else {
mostCurrent._backbutton.setImageDrawable(mostCurrent._xmllayoutbuilder.GetDrawable("ic_back"));
_pnbackground.AddView(mostCurrent._backbutton.getObject(),0,0,Common.DipToCurrent(50),Common.DipToCurrent(50));
_labeltitle.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
_labeltitle.setPadding(new int[]{0,0,Common.DipToCurrent(10),0});
_pnbackground.AddView(_labeltitle.getObject(),Common.DipToCurrent(50),0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(50),Common.DipToCurrent(50));
 };
// The inner panel starts at a provisional height of 500 and is resized to its content at the end
// of _buildsettingsitems. The scroll view fills the screen below the header, 100%y minus 51 dip
// tall.
mostCurrent._scrollview.Initialize(mostCurrent.activityBA,500);
mostCurrent._activity.AddView(mostCurrent._scrollview.getObject(),0,Common.DipToCurrent(51),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(51));
mostCurrent._scrollview.setColor(Colors.White);
mostCurrent._scrollview.setScrollPosition(0);
return "";
}
/**
 * Places rows one under another inside the scroll panel. Each row's top is the previous row's top
 * plus its measured text height plus a gap, and the panel height is then set from the last row.
 */
public static String  _buildsettingsitems() throws Exception{
LabelWrapper _labelautodownload = null;
CSBuilder _autodownloadtext = null;
StringUtils _su = null;
int _lineheight = 0;
int _topy = 0;
LabelWrapper _labellanguage = null;
CSBuilder _languagetext = null;
int _labelsize = 0;
LabelWrapper _labelclearcache = null;
CSBuilder _clearcachetext = null;
PanelWrapper _pnsep1 = null;
LabelWrapper _labelabout = null;
CSBuilder _abouttext = null;
LabelWrapper _labelversion = null;
CSBuilder _versiontext = null;
String _temp = "";
int _heights = 0;
_labelautodownload = new LabelWrapper();
_labelautodownload.Initialize(mostCurrent.activityBA,"BtnAutoDownload");
_autodownloadtext = new CSBuilder();
// The title span at base size 13 is closed with Pop, so the gray help line on a new line at size 9
// gets only its own style; PopAll later closes what is still open.
_autodownloadtext.Initialize().Size(tools._plusonepixelifarabic(mostCurrent.activityBA,13,_languagecode)).Color(Colors.Black).Append(BA.ObjectToCharSequence(multilang.getTranslatedText(mostCurrent.activityBA,_languagecode,"automatic_download"))).Pop();
_autodownloadtext.Size(tools._plusonepixelifarabic(mostCurrent.activityBA,9,_languagecode)).Color(Colors.Gray).Append(BA.ObjectToCharSequence("\n"+multilang.getTranslatedText(mostCurrent.activityBA,_languagecode,"automatic_download_help")));
_labelautodownload.setTypeface(tools._choosetypeface(mostCurrent.activityBA,_languagecode).getObject());
_labelautodownload.setSingleLine(false);
_labelautodownload.setColor(Colors.White);
_labelautodownload.setText(BA.ObjectToCharSequence(_autodownloadtext.PopAll().getObject()));
// A height of -2 is WRAP_CONTENT, so the label grows with its two-line text; it starts 4 dip below
// the panel top.
mostCurrent._scrollview.getPanel().AddView(_labelautodownload.getObject(),0,Common.DipToCurrent(4),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),-2);
mostCurrent._customtools.SetLabelLineSpacing(mostCurrent.activityBA,_labelautodownload,tools._plusonepixelifarabic(mostCurrent.activityBA,12,_languagecode),1.0F);
mostCurrent._autodownloadswitch.Initialize(mostCurrent.activityBA,"CheckBoxAuto");
mostCurrent._autodownloadswitch.setCheckColor(((int)0xff4998da));
mostCurrent._autodownloadswitch.setCheckLineWidth(0.0F);
mostCurrent._autodownloadswitch.setEffectDuration(100);
mostCurrent._autodownloadswitch.setShowIndicator(false);
mostCurrent._autodownloadswitch.setButtonColor(Colors.White);
mostCurrent._autodownloadswitch.setUnCheckColor(((int)0xffcacbcd));
mostCurrent._autodownloadswitch.setBackground(((int)0xffcacbcd));
// The switch starts from the saved value; its events use the prefix CheckBoxAuto and go to
// _checkboxauto_checkedchange.
mostCurrent._autodownloadswitch.setCheck(_autodownload);
// Right-to-left puts the 72 x 44 dip switch at 2%x from the left. Otherwise its right edge is at
// 98%x; on a 1080 px screen at density 3 that gives x = 1058 minus 216 = 842 px.
if (tools._isrtltext(mostCurrent.activityBA,_languagecode)) { 
_labelautodownload.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.RIGHT));
// Horizontal padding is mirrored between layouts so the text keeps 3%x on its reading side and 2%x
// on the other; 10 dip above and below.
_labelautodownload.setPadding(new int[]{Common.PerXToCurrent(2.0F,mostCurrent.activityBA),Common.DipToCurrent(10),Common.PerXToCurrent(3.0F,mostCurrent.activityBA),Common.DipToCurrent(10)});
mostCurrent._scrollview.getPanel().AddView(mostCurrent._autodownloadswitch.getObject(),Common.PerXToCurrent(2.0F,mostCurrent.activityBA),Common.DipToCurrent(6),Common.DipToCurrent(72),Common.DipToCurrent(44));
 }else {
_labelautodownload.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
_labelautodownload.setPadding(new int[]{Common.PerXToCurrent(3.0F,mostCurrent.activityBA),Common.DipToCurrent(10),Common.PerXToCurrent(2.0F,mostCurrent.activityBA),Common.DipToCurrent(10)});
mostCurrent._scrollview.getPanel().AddView(mostCurrent._autodownloadswitch.getObject(),Common.PerXToCurrent(98.0F,mostCurrent.activityBA)-Common.DipToCurrent(72),Common.DipToCurrent(6),Common.DipToCurrent(72),Common.DipToCurrent(44));
 };
mostCurrent._savepathlabel.Initialize(mostCurrent.activityBA,"BtnSavePath");
mostCurrent._savepathlabel.setTypeface(tools._choosetypeface(mostCurrent.activityBA,_languagecode).getObject());
mostCurrent._savepathlabel.setSingleLine(false);
mostCurrent._savepathlabel.setColor(Colors.White);
if (tools._isrtltext(mostCurrent.activityBA,_languagecode)) { 
mostCurrent._savepathlabel.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.RIGHT));
mostCurrent._savepathlabel.setPadding(new int[]{Common.PerXToCurrent(2.0F,mostCurrent.activityBA),Common.DipToCurrent(10),Common.PerXToCurrent(3.0F,mostCurrent.activityBA),Common.DipToCurrent(10)});
 }else {
mostCurrent._savepathlabel.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
mostCurrent._savepathlabel.setPadding(new int[]{Common.PerXToCurrent(3.0F,mostCurrent.activityBA),Common.DipToCurrent(10),Common.PerXToCurrent(2.0F,mostCurrent.activityBA),Common.DipToCurrent(10)});
 };
// The save-path text is built by a shared routine, so the same code renders it at start and after
// a new folder is picked.
_updatesavepathtext();
mostCurrent._customtools.SetLabelLineSpacing(mostCurrent.activityBA,mostCurrent._savepathlabel,tools._plusonepixelifarabic(mostCurrent.activityBA,12,_languagecode),1.0F);
_su = new StringUtils();
// Measures only the text, so the offset below adds the line-spacing extra and 20 dip for the 10
// dip top and bottom padding.
_lineheight = _su.MeasureMultilineTextHeight(_labelautodownload.getObject(),BA.ObjectToCharSequence(_autodownloadtext.getObject()));
_topy = _lineheight+mostCurrent._customtools.GetJavaDip(mostCurrent.activityBA,tools._plusonepixelifarabic(mostCurrent.activityBA,12,_languagecode))+Common.DipToCurrent(20);
// The save-path row top is the auto-download row top (4 dip) plus that measured height.
mostCurrent._scrollview.getPanel().AddView(mostCurrent._savepathlabel.getObject(),0,_topy+_labelautodownload.getTop(),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),-2);
_labellanguage = new LabelWrapper();
_labellanguage.Initialize(mostCurrent.activityBA,"BtnLanguage");
_languagetext = new CSBuilder();
_languagetext.Initialize().Size(tools._plusonepixelifarabic(mostCurrent.activityBA,13,_languagecode)).Color(Colors.Black).Append(BA.ObjectToCharSequence(multilang.getTranslatedText(mostCurrent.activityBA,_languagecode,"language")));
_labellanguage.setTypeface(tools._choosetypeface(mostCurrent.activityBA,_languagecode).getObject());
_labellanguage.setColor(Colors.White);
_labellanguage.setText(BA.ObjectToCharSequence(_languagetext.PopAll().getObject()));
if (tools._isrtltext(mostCurrent.activityBA,_languagecode)) { 
_labellanguage.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.RIGHT));
_labellanguage.setPadding(new int[]{Common.PerXToCurrent(2.0F,mostCurrent.activityBA),Common.DipToCurrent(10),Common.PerXToCurrent(3.0F,mostCurrent.activityBA),Common.DipToCurrent(10)});
 }else {
_labellanguage.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
_labellanguage.setPadding(new int[]{Common.PerXToCurrent(3.0F,mostCurrent.activityBA),Common.DipToCurrent(10),Common.PerXToCurrent(2.0F,mostCurrent.activityBA),Common.DipToCurrent(10)});
 };
// The save-path label has three lines, so twice the spacing extra, computed at size 13, is added
// along with the 20 dip padding.
_labelsize = _su.MeasureMultilineTextHeight(mostCurrent._savepathlabel.getObject(),BA.ObjectToCharSequence(mostCurrent._savepathbuilder.getObject()));
_labelsize = _labelsize+mostCurrent._customtools.GetJavaDip(mostCurrent.activityBA,tools._plusonepixelifarabic(mostCurrent.activityBA,13,_languagecode))*2+Common.DipToCurrent(20);
mostCurrent._scrollview.getPanel().AddView(_labellanguage.getObject(),0,_labelsize+mostCurrent._savepathlabel.getTop(),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),-2);
_labelclearcache = new LabelWrapper();
_labelclearcache.Initialize(mostCurrent.activityBA,"BtnClearCache");
_clearcachetext = new CSBuilder();
_clearcachetext.Initialize().Size(tools._plusonepixelifarabic(mostCurrent.activityBA,13,_languagecode)).Color(Colors.Black).Append(BA.ObjectToCharSequence(multilang.getTranslatedText(mostCurrent.activityBA,_languagecode,"clear_cache")));
_labelclearcache.setTypeface(tools._choosetypeface(mostCurrent.activityBA,_languagecode).getObject());
_labelclearcache.setColor(Colors.White);
_labelclearcache.setText(BA.ObjectToCharSequence(_clearcachetext.PopAll().getObject()));
if (tools._isrtltext(mostCurrent.activityBA,_languagecode)) { 
_labelclearcache.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.RIGHT));
_labelclearcache.setPadding(new int[]{Common.PerXToCurrent(2.0F,mostCurrent.activityBA),Common.DipToCurrent(10),Common.PerXToCurrent(3.0F,mostCurrent.activityBA),Common.DipToCurrent(10)});
 }else {
_labelclearcache.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
_labelclearcache.setPadding(new int[]{Common.PerXToCurrent(3.0F,mostCurrent.activityBA),Common.DipToCurrent(10),Common.PerXToCurrent(2.0F,mostCurrent.activityBA),Common.DipToCurrent(10)});
 };
// The clear-cache row sits under the language row at that row's text height plus 20 dip of
// padding.
_labelsize = _su.MeasureMultilineTextHeight(_labellanguage.getObject(),BA.ObjectToCharSequence(_languagetext.getObject()))+Common.DipToCurrent(20);
mostCurrent._scrollview.getPanel().AddView(_labelclearcache.getObject(),0,_labelsize+_labellanguage.getTop(),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),-2);
_pnsep1 = new PanelWrapper();
_pnsep1.Initialize(mostCurrent.activityBA,"");
_pnsep1.setColor(Colors.LightGray);
// The separator uses 28 dip instead of 20, which leaves an extra 8 dip gap above the 1 dip line.
_labelsize = _su.MeasureMultilineTextHeight(_labelclearcache.getObject(),BA.ObjectToCharSequence(_clearcachetext.getObject()))+Common.DipToCurrent(28);
mostCurrent._scrollview.getPanel().AddView(_pnsep1.getObject(),0,_labelsize+_labelclearcache.getTop(),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.DipToCurrent(1));
_labelabout = new LabelWrapper();
_labelabout.Initialize(mostCurrent.activityBA,"BtnAbout");
_abouttext = new CSBuilder();
_abouttext.Initialize().Size(tools._plusonepixelifarabic(mostCurrent.activityBA,13,_languagecode)).Color(Colors.Black).Append(BA.ObjectToCharSequence(multilang.getTranslatedText(mostCurrent.activityBA,_languagecode,"about_us")));
_labelabout.setTypeface(tools._choosetypeface(mostCurrent.activityBA,_languagecode).getObject());
_labelabout.setColor(Colors.White);
_labelabout.setText(BA.ObjectToCharSequence(_abouttext.PopAll().getObject()));
if (tools._isrtltext(mostCurrent.activityBA,_languagecode)) { 
_labelabout.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.RIGHT));
_labelabout.setPadding(new int[]{Common.PerXToCurrent(2.0F,mostCurrent.activityBA),Common.DipToCurrent(10),Common.PerXToCurrent(3.0F,mostCurrent.activityBA),Common.DipToCurrent(10)});
 }else {
_labelabout.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
_labelabout.setPadding(new int[]{Common.PerXToCurrent(3.0F,mostCurrent.activityBA),Common.DipToCurrent(10),Common.PerXToCurrent(2.0F,mostCurrent.activityBA),Common.DipToCurrent(10)});
 };
// The about row starts right under the 1 dip separator.
mostCurrent._scrollview.getPanel().AddView(_labelabout.getObject(),0,_pnsep1.getTop()+Common.DipToCurrent(1),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),-2);
_labelversion = new LabelWrapper();
_labelversion.Initialize(mostCurrent.activityBA,"");
_labelversion.setGravity(Gravity.CENTER);
_labelversion.setTypeface(tools._choosetypeface(mostCurrent.activityBA,_languagecode).getObject());
_labelversion.setColor(Colors.White);
_temp = multilang.getTranslatedText(mostCurrent.activityBA,_languagecode,"version")+" ";
// Right-to-left languages show the version name through the digit conversion helper; others show
// it unchanged after the translated label.
if (tools._isrtltext(mostCurrent.activityBA,_languagecode)) { 
_temp = _temp+tools._latintopersiandigits(mostCurrent.activityBA,B4AApplication.getVersionName());
 }else {
_temp = _temp+B4AApplication.getVersionName();
 };
_versiontext = new CSBuilder();
_versiontext.Initialize().Size(tools._plusonepixelifarabic(mostCurrent.activityBA,13,_languagecode)).Color(Colors.Gray).Append(BA.ObjectToCharSequence(_temp));
_labelversion.setText(BA.ObjectToCharSequence(_versiontext.PopAll().getObject()));
_labelsize = _su.MeasureMultilineTextHeight(_labelabout.getObject(),BA.ObjectToCharSequence(_abouttext.getObject()))+Common.DipToCurrent(20);
mostCurrent._scrollview.getPanel().AddView(_labelversion.getObject(),0,_labelsize+_labelabout.getTop(),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),-2);
_heights = _su.MeasureMultilineTextHeight(_labelversion.getObject(),BA.ObjectToCharSequence(_versiontext.getObject()))+Common.DipToCurrent(20);
// Panel height is the version row's top plus its text height plus 20 dip, which sets how far the
// scroll view can scroll.
mostCurrent._scrollview.getPanel().setHeight(_heights+_labelversion.getTop());
return "";
}
public static String  _updatesavepathtext() throws Exception{
// Initialize clears the builder each call, so repeated updates replace the text rather than append
// to it. Spans: a size 13 title, a gray size 9 help line and the path at size 10 in the accent
// color.
mostCurrent._savepathbuilder.Initialize().Size(tools._plusonepixelifarabic(mostCurrent.activityBA,13,_languagecode)).Color(Colors.Black).Append(BA.ObjectToCharSequence(multilang.getTranslatedText(mostCurrent.activityBA,_languagecode,"save_location"))).Pop();
mostCurrent._savepathbuilder.Size(tools._plusonepixelifarabic(mostCurrent.activityBA,9,_languagecode)).Color(Colors.Gray).Append(BA.ObjectToCharSequence("\n"+multilang.getTranslatedText(mostCurrent.activityBA,_languagecode,"save_location_help"))).Pop();
mostCurrent._savepathbuilder.Color(((int)0xff4998da)).Size(tools._plusonepixelifarabic(mostCurrent.activityBA,10,_languagecode)).Alignment(BA.getEnumFromString(Layout.Alignment.class,"ALIGN_NORMAL")).Append(BA.ObjectToCharSequence("\n"+_savepath));
mostCurrent._savepathlabel.setText(BA.ObjectToCharSequence(mostCurrent._savepathbuilder.PopAll().getObject()));
return "";
}
// Builds a full-screen dimmed panel holding a dialog with a title, a scrollable body and a close button.
public static PanelWrapper  _createdialog(String _title,CSBuilder _body,String _closetext,Object _tag) throws Exception{
// The dialog is 70%x by 36%y placed at 15%x, 32%y, so the margins are equal: 15+70+15 and 32+36+32
// make 100.
PanelWrapper _pnbackground = new PanelWrapper();
_pnbackground.Initialize(mostCurrent.activityBA,"");
_pnbackground.setColor(Colors.ARGB(150,0,0,0));
_pnbackground.SetLayout(0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
PanelWrapper _pndialog = new PanelWrapper();
_pndialog.Initialize(mostCurrent.activityBA,"");
ColorDrawable _dialogbackground = new ColorDrawable();
_dialogbackground.Initialize(Colors.White,Common.DipToCurrent(3));
_pndialog.setBackground(_dialogbackground.getObject());
_pnbackground.AddView(_pndialog.getObject(),Common.PerXToCurrent(15.0F,mostCurrent.activityBA),Common.PerYToCurrent(32.0F,mostCurrent.activityBA),Common.PerXToCurrent(70.0F,mostCurrent.activityBA),Common.PerYToCurrent(36.0F,mostCurrent.activityBA));
LabelWrapper _labeltitle = new LabelWrapper();
_labeltitle.Initialize(mostCurrent.activityBA,"");
CSBuilder _titletext = new CSBuilder();
CSBuilder _closebuttontext = new CSBuilder();
_titletext.Initialize();
_labeltitle.setText(BA.ObjectToCharSequence(_titletext.Bold().Append(BA.ObjectToCharSequence(_title)).PopAll().getObject()));
_labeltitle.setTypeface(tools._choosetypeface(mostCurrent.activityBA,_languagecode).getObject());
_labeltitle.setTextSize(tools._plusonepixelifarabic(mostCurrent.activityBA,16,_languagecode));
_labeltitle.setGravity(Bit.Or(Gravity.CENTER_HORIZONTAL,Gravity.BOTTOM));
_labeltitle.setTextColor(Colors.Black);
_pndialog.AddView(_labeltitle.getObject(),0,0,Common.PerXToCurrent(70.0F,mostCurrent.activityBA),Common.PerYToCurrent(8.0F,mostCurrent.activityBA));
LabelWrapper _labelbody = new LabelWrapper();
_labelbody.Initialize(mostCurrent.activityBA,"");
_labelbody.setTypeface(tools._choosetypeface(mostCurrent.activityBA,_languagecode).getObject());
_labelbody.setTextSize(12.0F);
_labelbody.setGravity(Gravity.CENTER);
_labelbody.setPadding(new int[]{Common.DipToCurrent(5),0,Common.DipToCurrent(5),0});
// Inside the dialog the title takes 0 to 8%y, the body 8%y to 28%y, a 1 dip line sits at 28%y, and
// the button fills the rest down to 36%y.
_pndialog.AddView(_labelbody.getObject(),0,Common.PerYToCurrent(8.0F,mostCurrent.activityBA),Common.PerXToCurrent(70.0F,mostCurrent.activityBA),Common.PerYToCurrent(20.0F,mostCurrent.activityBA));
mostCurrent._customtools.ScrollLabel(_labelbody);
_labelbody.setText(BA.ObjectToCharSequence(_body.getObject()));
PanelWrapper _pnline = new PanelWrapper();
_pnline.Initialize(mostCurrent.activityBA,"");
_pnline.setColor(Colors.LightGray);
_pndialog.AddView(_pnline.getObject(),0,Common.PerYToCurrent(28.0F,mostCurrent.activityBA),Common.PerXToCurrent(70.0F,mostCurrent.activityBA),Common.DipToCurrent(1));
ButtonWrapper _btnclose = new ButtonWrapper();
// The close button's events go to _btndialogcancel_click; the caller's tag is stored on the
// button.
_btnclose.Initialize(mostCurrent.activityBA,"BtnDialogCancel");
_closebuttontext.Initialize();
_btnclose.setText(BA.ObjectToCharSequence(_closebuttontext.Bold().Append(BA.ObjectToCharSequence(_closetext)).PopAll().getObject()));
_btnclose.setTypeface(tools._choosetypeface(mostCurrent.activityBA,_languagecode).getObject());
_btnclose.setTextSize(tools._plusonepixelifarabic(mostCurrent.activityBA,14,_languagecode));
_btnclose.setGravity(Gravity.CENTER);
_btnclose.setTextColor(((int)0xff3c95e7));
_btnclose.setColor(Colors.White);
_btnclose.setTag(_tag);
mostCurrent._customtools.ButtonColor2(_btnclose.getObject(),Colors.White,Colors.LightGray,Colors.White);
_pndialog.AddView(_btnclose.getObject(),0,Common.DipToCurrent(1)+Common.PerYToCurrent(28.0F,mostCurrent.activityBA),Common.PerXToCurrent(70.0F,mostCurrent.activityBA),Common.PerYToCurrent(8.0F,mostCurrent.activityBA)-Common.DipToCurrent(1));
return _pnbackground;
}
public static String  _btnback_click() throws Exception{
// Finishing triggers onPause with UserClosed true and then onDestroy.
mostCurrent._activity.Finish();
return "";
}
/**
 * Runs from the clickable span created in _btnabout_click with the prefix Channel. The dialog is
 * closed first; if no app handles the VIEW intent, StartActivity throws and a translated toast is
 * shown instead.
 */
public static String  _channel_click(Object _tag) throws Exception{
mostCurrent._customtools.DismissDialog(mostCurrent.activityBA);
try {
IntentWrapper _in = new IntentWrapper();
_in.Initialize("android.intent.action.VIEW","tg://resolve?domain=example_channel");
Common.StartActivity(processBA,_in.getObject());
 } 
       catch (Exception e26) {
			processBA.setLastException(e26);
mostCurrent._customtools.ShowSimpleToastMessage2(mostCurrent.activityBA,multilang.getTranslatedText(mostCurrent.activityBA,_languagecode,"telegram_not_installed"),tools._choosetypeface(mostCurrent.activityBA,_languagecode).getObject(),false,tools._plusonepixelifarabic(mostCurrent.activityBA,12,_languagecode));
 };
return "";
}
public static String  _btnabout_click() throws Exception{
CSBuilder _bb = new CSBuilder();
_bb.Initialize().Bold().Color(((int)0xff4998da)).Append(BA.ObjectToCharSequence(multilang.getTranslatedText(mostCurrent.activityBA,_languagecode,"designed_by"))).Pop();
_bb.Color(Colors.Black).Append(BA.ObjectToCharSequence("\n"+multilang.getTranslatedText(mostCurrent.activityBA,_languagecode,"developer_name")+"\n")).Pop();
// Clickable gives the handle its own span that raises Channel events with tag 0, and PopAll closes
// every style still open before the builder is handed over.
_bb.Bold().Color(((int)0xff4998da)).Append(BA.ObjectToCharSequence(multilang.getTranslatedText(mostCurrent.activityBA,_languagecode,"telegram_channel")+"\n")).Pop().Color(Colors.Black).Clickable(processBA,"Channel",0).Append(BA.ObjectToCharSequence("@example_channel")).PopAll();
mostCurrent._customtools.ShowDialogTransparent(mostCurrent.activityBA,_createdialog(multilang.getTranslatedText(mostCurrent.activityBA,_languagecode,"insta_profile_downloader"),_bb,multilang.getTranslatedText(mostCurrent.activityBA,_languagecode,"close"),0).getObject(),true);
return "";
}
public static String  _btnlanguage_click() throws Exception{
List _keylist = null;
List _valuelist = null;
_keylist = new List();
_keylist.Initialize();
// The key list holds the labels shown and the value list the saved codes, matched by position:
// index 0 is en and index 1 is fa.
_keylist.Add("English");
_keylist.Add("\u0641\u0627\u0631\u0633\u06cc");
_valuelist = new List();
_valuelist.Initialize();
_valuelist.Add("en");
_valuelist.Add("fa");
// The fa typeface and size are used for both entries so either script renders. Picks are raised
// with the prefix Language.
CustomTools.ShowPopupMenu2(mostCurrent.activityBA,"Language",_keylist,_valuelist,BA.ObjectToCharSequence(""),BA.ObjectToCharSequence(""),tools._choosetypeface(mostCurrent.activityBA,"fa").getObject(),tools._plusonedippixelifarabic(mostCurrent.activityBA,Common.DipToCurrent(12),"fa"),false,BA.getEnumFromString(Layout.Alignment.class,"ALIGN_CENTER"),Common.DipToCurrent(1),Colors.LightGray,false);
return "";
}
public static String  _language_popupitemclick(int _position,Object _value) throws Exception{
// The chosen code is saved, this screen closes, and main is asked to rebuild itself through a
// delayed call that runs once main is active, so every screen redraws in the new language.
mostCurrent._prefs.savesecurString("Language",BA.ObjectToString(_value));
mostCurrent._activity.Finish();
Common.CallSubDelayed(processBA,main.getObject(),"ReCreate_Activity");
return "";
}
public static String  _btnautodownload_click() throws Exception{
// Tapping the row text flips the same switch that the user can tap directly.
mostCurrent._autodownloadswitch.Toggle();
return "";
}
public static String  _checkboxauto_checkedchange(boolean _checked) throws Exception{
// The new state is saved, mirrored in the shared static, and passed to the starter as an enable or
// a disable call.
mostCurrent._prefs.savesecurBoolean("AutoDownload",_checked);
_autodownload = _checked;
if (_checked) { 
Common.CallSubNew(processBA,starter.getObject(),"EnableAutoDownload");
 }else {
Common.CallSubNew(processBA,starter.getObject(),"DisableAutoDownload");
 };
return "";
}
public static String  _btnsavepath_click() throws Exception{
// Opens a directory picker starting at the external storage root; its answer goes to
// _filechooser_result through the prefix FileChooser.
_filechooser.ShowDirectoryPicker2(processBA,"FileChooser",File.getDirRootExternal());
return "";
}
public static String  _btnclearcache_click() throws Exception{
// The message box is modal and returns the button pressed; only a positive answer clears the
// cache, and a failure is only logged, with no message to the user.
int _r = CustomTools.ShowMessageBox(mostCurrent.activityBA,BA.ObjectToCharSequence(multilang.getTranslatedText(mostCurrent.activityBA,_languagecode,"are_you_sure")),BA.ObjectToCharSequence(""),multilang.getTranslatedText(mostCurrent.activityBA,_languagecode,"yes_sure"),multilang.getTranslatedText(mostCurrent.activityBA,_languagecode,"cancel"),"",(Bitmap)(Common.Null),tools._choosetypeface(mostCurrent.activityBA,_languagecode).getObject(),Common.DipToCurrent(12),true);
if (_r==DialogResponse.POSITIVE) { 
try {
mostCurrent._customtools.ClearCache(mostCurrent.activityBA);
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
Common.LogImpl("212517382",Common.LastException(mostCurrent.activityBA).getMessage(),0);
 };
 };
return "";
}
public static String  _btndialogcancel_click() throws Exception{
mostCurrent._customtools.DismissDialog(mostCurrent.activityBA);
return "";
}

/**
 * Saves the picked folder, updates the shared path, then rebuilds the label text so the new path
 * shows at once.
 */
public static String  _filechooser_result(String _path) throws Exception{
mostCurrent._prefs.savesecurString("SavePath",_path);
_savepath = _path;
_updatesavepathtext();
return "";
}
/**
 * Runs before every activity_create and gives each instance new wrappers and a new preference
 * object; static values are reset here and read back from preferences in _activity_create.
 */
public static String  _globals() throws Exception{
_languagecode = "";
mostCurrent._scrollview = new ScrollViewWrapper();
mostCurrent._autodownloadswitch = new MdSwitchButton();
mostCurrent._savepathlabel = new LabelWrapper();
mostCurrent._prefs = new Prefclass();
_savepath = "";
_autodownload = false;
mostCurrent._customtools = new CustomTools();
mostCurrent._backbutton = new ImageButtonWrapper();
mostCurrent._xmllayoutbuilder = new XmlLayoutBuilder();
mostCurrent._savepathbuilder = new CSBuilder();
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process, so the file chooser is shared by all instances of this screen.
_filechooser = new FileChooser();
return "";
}
}
