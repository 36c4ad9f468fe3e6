/*
 * Launcher activity that shows the files of the save path as a three-column grid under a title
 * header, and opens the settings or gallery screen on taps. The Android lifecycle methods forward
 * to the BA runtime, which raises events such as activity_create and activity_resume that the
 * underscore methods handle. Creation finishes only after WaitForLayout sees the first layout
 * pass, and only then do activityBA and _activity exist. The static _prefs, _savepath and
 * _language are shared with the other modules, and _activity_resume rebuilds the screen when
 * gallery sets _mediadeleted or the stored save path no longer matches _savepath.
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

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import ralmelio.b4a.ImageButtonWrapper;
import ralmelio.b4a.igv.InstaGridView;
import ralmelio.b4a.tools.CustomTools;

import sharedpref.Prefclass;

/**
 * Launcher screen: a header with the settings button and the photos and videos of the save path
 * in a grid. Its process globals hold the preferences that the other modules read.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance in the foreground. onPause clears it, and the static builder methods read from
	 * it without a null check.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout sees a non-zero width. Each onCreate resets it, so a recreated
	 * activity waits for its own layout pass.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised. It is passed on as
	 * FirstTime, so _activity_create initializes _prefs only once.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals, so the module globals run once even when both starter and
     * main call it.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA. It is static, so it outlives recreated activities, and the first onCreate
	 * creates it.
	 */
	public static BA processBA;
    /**
     * Stays null until afterFirstLayout runs. onResume relies on that null to tell that creation
     * is still pending.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to a paused instance that was not finishing, so a later onCreate can finish
     * it.
     */
    public static WeakReference<Activity> previousOne;
/**
 * Created in _process_globals. starter's service_create initializes it, and the first
 * activity_create initializes it again.
 */
public static Prefclass _prefs = null;
/**
 * The save path the grid was last built from, so activity_resume can tell when it changed.
 */
public static String _savepath = "";
/**
 * Read in _buildscreen, before the header and grid builders pick their texts, typeface and text
 * direction from it.
 */
public static String _language = "";
public Common __c = null;
public InstaGridView _grid = null;
public ImageButtonWrapper _settingsbutton = null;
public CustomTools _customtools = null;
public XmlLayoutBuilder _xmllayoutbuilder = null;
/**
 * These module fields stay null. The code reaches those modules only through their static members.
 */
public com.ralmelio.instadp.starter _starter = null;
public com.ralmelio.instadp.tools _tools = null;
public com.ralmelio.instadp.gallery _gallery = null;
public com.ralmelio.instadp.settings _settings = null;
public com.ralmelio.instadp.multilang _multilang = null;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in a process builds the process BA and loads the event subs. A later
		// creation finishes an older instance that is still alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.ralmelio.instadp", "com.ralmelio.instadp.main");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
				previous.finish();
			}
		}
        // Events stay paused until the resume handling unpauses them.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The window feature must be requested before setContentView below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Drops the weak reference to the old activity BA. afterFirstLayout sets a new one.
        processBA.sharedProcessBA.activityBA = null;
		this.layout = new BALayout(this);
		setContentView(this.layout);
		// Makes WaitForLayout act for this instance even if an earlier one had already been laid
		// out.
		afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The first layout check is posted here, 5 ms later, only when startFromActivity returns
        // true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false))
		    BA.handler.postDelayed(waitForLayout, 5L);
	}

/**
 * Runs every module's _process_globals, once per process. starter, gallery and settings reach it
 * through reflection.
 */
public static void initializeProcessGlobals() {
    // The flag is set before the calls. If one module's globals throw, a later call does not run
    // any of them again.
    if (processGlobalsRun == false) {
        processGlobalsRun = true;
        try {
            main._process_globals();
            starter._process_globals();
            tools._process_globals();
            gallery._process_globals();
            settings._process_globals();
            multilang._process_globals();
        } catch (Exception e) {
            // Wraps checked exceptions, so a failure here aborts creation of whichever component
            // called.
            throw new RuntimeException(e);
        }
    }
}
/**
 * Other modules pass this class to StartActivity to open this screen.
 */
public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Cached result of the sub lookup. It stays null until the first key press asks for it.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A hook that returns true consumes the key before the activity sees it.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is consumed at once, and activity_keypress is
			// raised later from the handler. Whether the activity then finishes is decided inside
			// runDirectly.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys raise the event synchronously, and its result decides whether the key
				// is consumed.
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
			// A null or true result counts as handled. False on the back key finishes the
			// activity, so back closes the screen unless the handler returns True.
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
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null or true result consumes the key-up. Otherwise the default handling runs.
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Makes getIntent return the newest intent rather than the one that started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before the first layout there is no _activity, so no pause event is raised.
        if (_activity == null)
            return;
		// An instance that another one has already replaced must not pause the shared process
		// state.
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // With mostCurrent null, ResumeMessage and WaitForLayout do nothing until onResume sets it
        // again.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears the reference even if it points to another instance.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised, so it runs after onResume returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            main current = mostCurrent;
			// Skips the event if this instance paused, or another one became current, before the
			// message ran.
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (current == mostCurrent)
                processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Results go to the BA first, which hands them to whichever object started the request.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises "globals", which runs _globals and creates this instance's view wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (java.lang.Object[])null);
	}

    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // One activity_permissionresult event is raised per permission. A result of 0
        // (PERMISSION_GRANTED) gives true, and any other value gives false.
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
        // The list is created lazily, so it stays null when no item was ever added.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled, through reflection, only when a handler for
            // its click exists.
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
        // With no items added, returning false shows no menu.
        if (menuItems == null)
            return false;
        for (final B4AMenuItem mi : menuItems) {
            MenuItem mm = menu.add(mi.title);
            if (mi.drawable != null)
                mm.setIcon(mi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                    try {
                        // Items flagged addToBar are shown in the action bar when there is room.
                        if (mi.addToBar) {
                            java.lang.reflect.Method m = MenuItem.class.getMethod("setShowAsAction", int.class);
                            m.invoke(mm, MenuItem.SHOW_AS_ACTION_IF_ROOM); 						
                        }
                    }
                    catch (Exception e) {
                    	e.printStackTrace();
                    }
            }
            // A click raises the item's lowercased event name plus "_click", with the title as the
            // sender.
            mm.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) { 
    // The home button raises activity_actionbarhomeclick, which onCreateOptionsMenu enabled only
    // when a handler exists.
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
	 * Polls every 5 ms until the root layout has a width, then fixes its layout params to the
	 * measured size and continues creation.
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
	/**
	 * The order matters: the activity BA and wrapper first, then process and activity globals,
	 * then activity_create, and then the first resume.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.ralmelio.instadp", "com.ralmelio.instadp.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from zero for each new activity.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ralmelio.instadp.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Globals must exist before activity_create, because _buildscreen uses _prefs,
        // _customtools and _xmllayoutbuilder.
        initializeProcessGlobals();		
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If this instance stopped being current while activity_create ran, no resume is raised
		// here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				// The menu is rebuilt so that items added during activity_create show up.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

public static String  _activity_create(boolean _firsttime) throws Exception{
if (_firsttime) { 
// starter's service_create also initializes _prefs, with the same name.
_prefs.initialize(processBA,"MiladDesign");
 };
_buildscreen();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Rebuilds when gallery deleted a file or settings picked another save path.
 */
public static String  _activity_resume() throws Exception{
// The default path is the external root plus "/Instagram". If the stored path equals _savepath and
// no media was deleted, the grid is kept. If the user picked another folder, the values differ and
// the screen is rebuilt. The flag is reset before the rebuild.
if (gallery._mediadeleted || (_prefs.getsecurString("SavePath",File.getDirRootExternal()+"/Instagram")).equals(_savepath) == false) { 
gallery._mediadeleted = false;
_buildscreen();
 };
return "";
}
/**
 * Clears the screen and builds it again from the saved language and save path.
 */
public static String  _buildscreen() throws Exception{
// Clears the previous header and grid, so a rebuild does not stack views.
mostCurrent.layout.removeAllViews();
// Both values are read before building, because _buildheader and _buildgrid use these statics.
_language = _prefs.getsecurString("Language","en");
_savepath = _prefs.getsecurString("SavePath",File.getDirRootExternal()+"/Instagram");
_buildheader();
_buildgrid();
return "";
}
public static String  _buildheader() throws Exception{
PanelWrapper _pnbackground = null;
PanelWrapper _pnbottomline = null;
LabelWrapper _labeltitle = null;
_pnbackground = new PanelWrapper();
_pnbackground.Initialize(mostCurrent.activityBA,"");
_pnbackground.setColor(((int)0xfffafafa));
// The header band is 50 dip high across the full width. The 1 dip line below it puts the content
// at 51 dip.
mostCurrent._activity.AddView(_pnbackground.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.DipToCurrent(50));
mostCurrent._settingsbutton = new ImageButtonWrapper();
mostCurrent._settingsbutton.Initialize(mostCurrent.activityBA,"BtnSettings");
mostCurrent._settingsbutton.SetBackgroundColor(((int)0xfffafafa),((int)0xffefefef),Colors.White);
mostCurrent._settingsbutton.setImageDrawable(mostCurrent._xmllayoutbuilder.GetDrawable("ic_settings"));
_labeltitle = new LabelWrapper();
_labeltitle.Initialize(mostCurrent.activityBA,"");
_labeltitle.setText(BA.ObjectToCharSequence(new CSBuilder().Initialize().Bold().Append(BA.ObjectToCharSequence(multilang.getTranslatedText(mostCurrent.activityBA,_language,"app_name"))).PopAll().getObject()));
_labeltitle.setTextColor(((int)0xff4c4c4c));
// The text size comes from tools._plusonepixelifarabic for the current language.
_labeltitle.setTextSize(tools._plusonepixelifarabic(mostCurrent.activityBA,14,_language));
_labeltitle.setTypeface(tools._choosetypeface(mostCurrent.activityBA,_language).getObject());
_pnbottomline = new PanelWrapper();
_pnbottomline.Initialize(mostCurrent.activityBA,"");
_pnbottomline.setColor(Colors.LightGray);
mostCurrent._activity.AddView(_pnbottomline.getObject(),0,Common.DipToCurrent(50),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.DipToCurrent(1));
// The settings button sits at the header's end: the left edge in RTL languages, else the right.
if (tools._isrtltext(mostCurrent.activityBA,_language)) { 
// In RTL the 50×50 dip button sits at x = 0 and the title fills the rest. For example, at 1080 px
// width and density 3, the title spans 150 to 1080 px, a width of 930 px.
_pnbackground.AddView(mostCurrent._settingsbutton.getObject(),0,0,Common.DipToCurrent(50),Common.DipToCurrent(50));
_labeltitle.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.RIGHT));
_labeltitle.setPadding(new int[]{0,0,Common.DipToCurrent(10),0});
_pnbackground.AddView(_labeltitle.getObject(),Common.DipToCurrent(50),0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(50),Common.DipToCurrent(50));
 }else {
// In LTR the button starts 50 dip before the right edge, and the title takes the width to its
// left.
_pnbackground.AddView(mostCurrent._settingsbutton.getObject(),Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(50),0,Common.DipToCurrent(50),Common.DipToCurrent(50));
_labeltitle.setGravity(Bit.Or(Gravity.CENTER_VERTICAL,Gravity.LEFT));
_labeltitle.setPadding(new int[]{Common.DipToCurrent(10),0,0,0});
_pnbackground.AddView(_labeltitle.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(50),Common.DipToCurrent(50));
 };
return "";
}
/**
 * Lists the .jpg, .png and .mp4 files of the save path in the grid, or shows the empty texts.
 */
public static String  _buildgrid() throws Exception{
List _files = null;
List _media = null;
String _name = "";
int _i = 0;
ColorDrawable _placeholder = null;
LabelWrapper _labelempty = null;
LabelWrapper _labelhelp = null;
int _half = 0;
// Lists the files of _savepath through CustomTools.GetFiles2.
_files = mostCurrent._customtools.GetFiles2(_savepath);
_media = new List();
_media.Initialize();
for (_i = 0; _i < _files.getSize(); _i++) {
// Names are lowercased only for the extension test. "Photo.JPG" matches, and the original name is
// added.
_name = BA.ObjectToString(_files.Get(_i)).toLowerCase(BA.cul);
if (_name.endsWith(".jpg") || _name.endsWith(".png") || _name.endsWith(".mp4")) { 
_media.Add(_files.Get(_i));};
}
// Sorted ascending.
_media.Sort(true);
if (_media.getSize()==0) { 
// Top half above the middle holds the message, the bottom half the help under it.
_half = (Common.PerYToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(51))/2;
_labelempty = new LabelWrapper();
_labelempty.Initialize(mostCurrent.activityBA,"");
_labelempty.setText(BA.ObjectToCharSequence(multilang.getTranslatedText(mostCurrent.activityBA,_language,"gallery_empty")));
_labelempty.setTextColor(Colors.Black);
_labelempty.setTextSize(tools._plusonepixelifarabic(mostCurrent.activityBA,16,_language));
_labelempty.setTypeface(tools._choosetypeface(mostCurrent.activityBA,_language).getObject());
// Bottom gravity keeps the message just above the middle, next to the help text below.
_labelempty.setGravity(Bit.Or(Gravity.CENTER_HORIZONTAL,Gravity.BOTTOM));
_labelempty.setPadding(new int[]{Common.DipToCurrent(20),0,Common.DipToCurrent(20),Common.DipToCurrent(5)});
mostCurrent._activity.AddView(_labelempty.getObject(),0,Common.DipToCurrent(51),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),_half);
_labelhelp = new LabelWrapper();
_labelhelp.Initialize(mostCurrent.activityBA,"");
_labelhelp.setText(BA.ObjectToCharSequence(multilang.getTranslatedText(mostCurrent.activityBA,_language,"gallery_help")));
_labelhelp.setTextColor(Colors.Gray);
_labelhelp.setTextSize(tools._plusonepixelifarabic(mostCurrent.activityBA,12,_language));
_labelhelp.setTypeface(tools._choosetypeface(mostCurrent.activityBA,_language).getObject());
_labelhelp.setGravity(Gravity.CENTER_HORIZONTAL);
_labelhelp.setPadding(new int[]{Common.DipToCurrent(20),Common.DipToCurrent(5),Common.DipToCurrent(20),0});
mostCurrent._activity.AddView(_labelhelp.getObject(),0,Common.DipToCurrent(51)+_half,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),_half);
 }else {
// A new grid is created on each build, because removeAllViews dropped the old one.
mostCurrent._grid = new InstaGridView();
mostCurrent._grid.Initialize(mostCurrent.activityBA,"Grid");
mostCurrent._activity.AddView(mostCurrent._grid.getObject(),0,Common.DipToCurrent(51),Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA)-Common.DipToCurrent(51));
// Three columns with 2 dip gaps both ways.
mostCurrent._grid.setNumColumns(3);
mostCurrent._grid.setHorizontalSpacing(Common.DipToCurrent(2));
mostCurrent._grid.setVerticalSpacing(Common.DipToCurrent(2));
_placeholder = new ColorDrawable();
// Flat colour drawable passed to SetData as the placeholder.
_placeholder.Initialize(((int)0xffefefef),0);
// Photos carry no badge; videos the ic_video badge.
mostCurrent._grid.SetData(_media,_placeholder.getObject(),null,mostCurrent._xmllayoutbuilder.GetDrawable("ic_video"),false);
 };
return "";
}
public static String  _btnsettings_click() throws Exception{
// Opens the settings screen. Changes made there are picked up by _activity_resume or
// _recreate_activity.
Common.StartActivity(processBA,settings.getObject());
return "";
}
/**
 * The grid passes the file's path and its type: 0 a photo, 1 a video.
 */
public static String  _grid_itemclick(Object _value,int _type) throws Exception{
// gallery reads these statics, so they must be set before StartActivity.
gallery._mediapath = BA.ObjectToString(_value);
gallery._mediatype = _type;
Common.StartActivity(processBA,gallery.getObject());
return "";
}
/**
 * Settings calls this after a language change.
 */
public static String  _recreate_activity() throws Exception{
// Rebuilds in place with the newly saved language, without recreating the activity.
_buildscreen();
return "";
}
public static String  _globals() throws Exception{
// Runs for each new activity instance. _buildgrid replaces this grid again.
mostCurrent._grid = new InstaGridView();
mostCurrent._settingsbutton = new ImageButtonWrapper();
mostCurrent._customtools = new CustomTools();
mostCurrent._xmllayoutbuilder = new XmlLayoutBuilder();
return "";
}
public static String  _process_globals() throws Exception{
// Runs once per process, from initializeProcessGlobals.
_prefs = new Prefclass();
_savepath = "";
_language = "";
return "";
}
}
