/*
 * Background service that opens main's _prefs when created and, if AutoDownload is set, listens
 * for clipboard changes. Each copied text ending in .jpg, .png or .mp4 is downloaded into the save
 * path by its own downloader, whose tag holds the file name. The completion and error events then
 * show a translated toast. main._process_globals must have created _prefs before _service_create
 * initializes it, which onCreate ensures by running the process globals first. The listener is
 * removed on destroy.
 */
package com.ralmelio.instadp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.streams.File;

import ralmelio.b4a.PRDownloaderWrapper;
import ralmelio.b4a.tools.CustomTools;

/**
 * The app's service. While the automatic download is on, a copied link to a .jpg, .png or .mp4
 * file is downloaded into the save path.
 */
public class starter extends Service{
	/**
	 * The running service instance.
	 */
	public static starter mostCurrent;
	public static BA processBA;
public static CustomTools _customtools = null;
public Common __c = null;
public com.ralmelio.instadp.main _main = null;
public com.ralmelio.instadp.tools _tools = null;
public com.ralmelio.instadp.gallery _gallery = null;
public com.ralmelio.instadp.settings _settings = null;
public com.ralmelio.instadp.multilang _multilang = null;

	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // The first creation in a process builds the BA. It runs every module's process globals
        // through main before loading subs, so _customtools and main._prefs exist before
        // service_create.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.ralmelio.instadp", "com.ralmelio.instadp.starter");
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
        }
        // Unpaused, so events raised to this service are delivered at once.
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
    }
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        IntentWrapper iw = new IntentWrapper();
        if (intent != null)
            iw.setObject(intent);
        BA.LogInfo("** Service (starter) Start **");
        processBA.raiseEvent(null, "service_start", iw);
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: the system does not restart the service after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.runHook("ondestroy", this, null);
	}
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported.
		return null;
	}
public static Class<?> getObject() {
		return starter.class;
	}

/**
 * Creation runs before any screen reads the preferences, so they are opened here.
 */
public static String  _service_create() throws Exception{
main._prefs.initialize(processBA,"MiladDesign");
if (main._prefs.getsecurBoolean("AutoDownload",false)) { 
_enableautodownload();
 };
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
_disableautodownload();
return "";
}
/**
 * The listener is removed first, so turning it on twice still downloads a link only once.
 */
public static String  _enableautodownload() throws Exception{
_customtools.RemoveClipChangedListener();
_customtools.AddClipChangedListener(processBA,"Clip");
return "";
}
public static String  _disableautodownload() throws Exception{
_customtools.RemoveClipChangedListener();
return "";
}
/**
 * The text is Null when the new clip holds no text.
 */
public static String  _clip_clipchanged(Object _text) throws Exception{
String _link = "";
String _lower = "";
String _savepath = "";
String _name = "";
PRDownloaderWrapper _downloader = null;
if (_text == null) return "";
// Trimmed, so spaces copied around a link do not break the extension test.
_link = BA.ObjectToString(_text).trim();
_lower = _link.toLowerCase(BA.cul);
// The test is on the lowercased copy. A link ending in "/pics/B.JPG" passes, and the file keeps
// the name "B.JPG".
if (_lower.endsWith(".jpg") || _lower.endsWith(".png") || _lower.endsWith(".mp4")) { 
_savepath = main._prefs.getsecurString("SavePath",File.getDirRootExternal()+"/Instagram");
// With no "/" in the text, lastIndexOf gives −1, and the name is the whole text.
_name = _link.substring(_link.lastIndexOf("/")+1);
// Creates the save folder and any missing parents. It does nothing when the folder already exists.
new java.io.File(_savepath).mkdirs();
// One downloader per link: its tag keeps the file name for the events, which it raises as Sender.
_downloader = new PRDownloaderWrapper();
_downloader.Initialize(processBA,"Downloader");
_downloader.setTag(_name);
_downloader.Download(_link,_savepath,_name);
 };
return "";
}
public static String  _downloader_downloadcomplete() throws Exception{
PRDownloaderWrapper _downloader = (PRDownloaderWrapper) Common.Sender(processBA);
// Lowercased, so "B.MP4" counts as a video. Any other name gives the photo message.
String _name = BA.ObjectToString(_downloader.getTag()).toLowerCase(BA.cul);
if (_name.endsWith(".mp4")) { 
_showtoast("video_saved");
 }else {
_showtoast("photo_saved");
 };
return "";
}
public static String  _downloader_error(int _responsecode,String _message) throws Exception{
// Every error gives the same toast, whatever the response code or message.
_showtoast("error_accurred");
return "";
}
public static String  _showtoast(String _key) throws Exception{
// The language is read on each toast, so a change made in settings applies at once.
String _language = main._prefs.getsecurString("Language","en");
_customtools.ShowSimpleToastMessage2(processBA,multilang.getTranslatedText(processBA,_language,_key),tools._choosetypeface(processBA,_language).getObject(),false,tools._plusonepixelifarabic(processBA,12,_language));
return "";
}
public static String  _process_globals() throws Exception{
// One CustomTools per process serves both the clipboard listener and the toasts.
_customtools = new CustomTools();
return "";
}
}
