/*
 * Exposes a picker to B4A code: each Show variant packs extension filters and a directory flag
 * into an Intent and launches FileChooserActivity for a result. On RESULT_OK it raises the
 * <EventName>_Result event with the chosen path. Any other result code is only logged. The BA and
 * event name are kept in static fields, so the most recent call decides which module and event
 * receive any later result.
 */
package ralmelio.b4a.filechooser;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.IOnActivityResult;
import anywheresoftware.b4a.objects.collections.List;

@BA.Author("Example Author")
@BA.ShortName("FileChooser")
@BA.Version(1f)
public class FileChooser {
    private static BA mBA;
    private static String mEventName;
    private IOnActivityResult resultListener;

    /**
     * Builds the sub name that B4A looks up, with both parts lowercased through BA.cul; for
     * example, EventName "Chooser" with "_Result" gives "chooser_result".
     */
    private String getSubName(String subName) {
        return mEventName.toLowerCase(BA.cul) +
                subName.toLowerCase(BA.cul);
    }

    public void Show(BA ba, String EventName) {
        startFileChooser(ba, EventName, new String[]{}, false);
    }

    public void Show2(BA ba, String EventName, String Format) {
        // Format is passed unchanged, so unlike Show3 no dot is prepended. The activity matches it
        // as a plain suffix of the lowercased file name.
        startFileChooser(ba, EventName, new String[]{Format}, false);
    }

    public void Show3(BA ba, String EventName, List Formats) {
        startFileChooser(ba, EventName, getFormats(Formats), false);
    }

    public void ShowDirectoryPicker(BA ba, String EventName) {
        startFileChooser(ba, EventName, new String[]{}, true);
    }

    public void ShowDirectoryPicker2(BA ba, String EventName,
                                     String DefaultLocation) {
        // Only this variant sends DEFAULT_LOCATION; without it the activity starts at its own
        // built-in default path.
        startFileChooser2(ba, EventName, DefaultLocation, new String[]{}, true);
    }

    private void startFileChooser(final BA ba, String EventName,
                                  final String[] extensions, final boolean DirChooser) {
        mBA = ba;
        mEventName = EventName.toLowerCase();
        Intent intent = new Intent(BA.applicationContext, FileChooserActivity.class);
        intent.putExtra("EXTENSIONS", extensions);
        intent.putExtra("DIR_CHOOSER", DirChooser);

        // Each call replaces the previous listener. When the result arrives, the listener reads
        // the static mBA and mEventName, not the ba parameter.
        resultListener = new IOnActivityResult() {
            public void ResultArrived(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra("FILE_SELECTED");
                    // The event is raised only when the caller defines the matching sub, so
                    // without a handler the returned path is discarded.
                    if (mBA.subExists(getSubName("_Result")))
                        mBA.raiseEvent2(null, false, getSubName("_Result"), true, path);
                } else {
                    BA.Log("Got other result code:" + resultCode);
                }
            }
        };
        ba.startActivityForResult(resultListener, intent);
    }

    private void startFileChooser2(final BA ba, String EventName,
                                   String defaultLocation, final String[] extensions,
                                   final boolean DirChooser) {
        mBA = ba;
        mEventName = EventName.toLowerCase();
        Intent intent = new Intent(BA.applicationContext, FileChooserActivity.class);
        intent.putExtra("EXTENSIONS", extensions);
        intent.putExtra("DIR_CHOOSER", DirChooser);
        intent.putExtra("DEFAULT_LOCATION", defaultLocation);

        resultListener = new IOnActivityResult() {
            public void ResultArrived(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    String path = data.getStringExtra("FILE_SELECTED");
                    if (mBA.subExists(getSubName("_Result")))
                        mBA.raiseEvent2(null, false, getSubName("_Result"), true, path);
                } else {
                    BA.Log("Got other result code:" + resultCode);
                }
            }
        };
        ba.startActivityForResult(resultListener, intent);
    }

    private String[] getFormats(List list) {
        String[] formats = new String[list.getSize()];
        for (int i = 0; i < list.getSize(); i++) {
            Object obj = list.Get(i);
            // Each list item is turned into a dot-prefixed suffix by string concatenation, so
            // "txt" becomes ".txt"; a null item becomes ".null".
            formats[i] = "." + obj;
        }
        return formats;
    }
}
