// Stand-in for the B4A runtime (anywheresoftware.b4a), written for this project from its callers.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;

/** B4A's modal dialogs: msgbox returns only when the dialog closes, running the main thread's messages meanwhile. */
public class Msgbox {
    public static WeakReference<ProgressDialog> pd;
    /** True while dismiss closes the open dialogs (the activity is pausing): no new box is shown. */
    public static boolean isDismissing;
    private static final ArrayList<Dialog> open = new ArrayList<>();

    /** Records the pressed button (DialogInterface.BUTTON_*; BUTTON_NEUTRAL, B4A's Cancel, until one is pressed). */
    public static class DialogResponse implements DialogInterface.OnClickListener {
        private final boolean dismiss;
        public int res = DialogInterface.BUTTON_NEUTRAL;

        public DialogResponse(boolean dismiss) {
            this.dismiss = dismiss;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            res = which;
            if (dismiss)
                dialog.dismiss();
        }
    }

    public static void msgbox(AlertDialog dialog, boolean cancelable) {
        if (isDismissing)
            return;
        boolean[] closed = {false};
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(d -> closed[0] = true);
        open.add(dialog);
        try {
            dialog.show();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            Method recycle = Message.class.getDeclaredMethod("recycleUnchecked");
            next.setAccessible(true);
            recycle.setAccessible(true);
            MessageQueue queue = Looper.myQueue();
            while (!closed[0]) {
                Message m = (Message) next.invoke(queue);
                if (m == null)
                    return;
                m.getTarget().dispatchMessage(m);
                recycle.invoke(m);
            }
        } catch (Exception e) {
            throw BA.unchecked(e);
        } finally {
            open.remove(dialog);
        }
    }

    /** Closes the open modal dialogs and, when progressToo, the progress dialog. */
    public static void dismiss(boolean progressToo) {
        isDismissing = true;
        for (Dialog d : new ArrayList<>(open))
            d.dismiss();
        if (progressToo && pd != null) {
            ProgressDialog p = pd.get();
            if (p != null)
                p.dismiss();
            pd = null;
        }
    }
}
