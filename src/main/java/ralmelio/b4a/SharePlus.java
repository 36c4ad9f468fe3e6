package ralmelio.b4a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import java.io.File;

import anywheresoftware.b4a.BA;

/**
 * Offers a file to other apps through a chooser.
 */
@BA.ShortName("SharePlus")
public class SharePlus {
  /**
   * An empty fileName means dir is the whole path of the file.
   */
  public void ShareFile(BA ba, String mimeType, String dir, String fileName, String chooserTitle) {
    File file = fileName.length() == 0 ? new File(dir) : new File(dir, fileName);
    Intent send = new Intent(Intent.ACTION_SEND);
    send.setType(mimeType);
    send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
    Intent chooser = Intent.createChooser(send, chooserTitle);
    if (!(ba.context instanceof Activity)) {
      chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    // A file:// Uri is refused from Android 7 on while StrictMode's default VM policy is in force.
    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    ba.context.startActivity(chooser);
  }
}
