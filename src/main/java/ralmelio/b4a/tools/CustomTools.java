/*
 * Collects Android helpers for an app built on the anywheresoftware.b4a runtime: styled toasts and
 * dialogs, popup menus, a multi-choice list, styling for buttons, seekbars, labels and views,
 * clipboard watching, file listing, cache clearing, video thumbnails and metadata, and intent
 * launching. Most methods take a view or a ba argument, create or change Android objects on the
 * spot and return at once. The message boxes and the multi-choice dialog instead pass their dialog
 * to Msgbox.msgbox and read the pressed button from a Msgbox.DialogResponse. Callbacks are raised
 * as event subs whose names getSubName builds by lowercasing an event prefix plus a fixed suffix,
 * and only when such a sub exists. State kept between calls lives in a few fields: the last custom
 * toast, the last dialog, and the static clipboard manager, event prefix and ba used by the
 * clipboard listener.
 */
package ralmelio.b4a.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Annotations give the class the short name CustomTools and mark it with ActivityObject.
 * customToast, dialog and the clipboard listener are instance fields, so they belong to one
 * object, while the clipboard manager, event prefix and ba are static and shared by every
 * instance.
 */
@BA.Author("Example Author")
@BA.ShortName("CustomTools")
@BA.Version(1.1f)
@BA.ActivityObject

public class CustomTools {

    /**
     * Toast duration values meant for the duration argument of ShowToastMessage, which passes them
     * straight to Toast.setDuration.
     */
    public static int SHORT = Toast.LENGTH_SHORT;
    public static int LONG = Toast.LENGTH_LONG;
    /**
     * State attributes for building state sets. A negated attribute matches only when that state
     * is absent, so a set holding State_Disabled matches a view whose enabled state is off.
     */
    public static int State_Enabled = android.R.attr.state_enabled;
    public static int State_Disabled = -android.R.attr.state_enabled;
    public static int State_Checked = android.R.attr.state_checked;
    public static int State_Unchecked = -android.R.attr.state_checked;
    public static int State_Pressed = android.R.attr.state_pressed;
    public static int State_Selected = android.R.attr.state_selected;
    public static int State_Focused = android.R.attr.state_focused;
    /**
     * Environment directory names meant as the Type argument of GetExternalStoragePublicDirectory;
     * for example DIRECTORY_MUSIC gives the absolute path of the shared music folder.
     */
    public static String DIRECTORY_DCIM = Environment.DIRECTORY_DCIM;
    public static String DIRECTORY_ALARMS = Environment.DIRECTORY_ALARMS;
    public static String DIRECTORY_DOCUMENTS = Environment.DIRECTORY_DOCUMENTS;
    public static String DIRECTORY_DOWNLOADS = Environment.DIRECTORY_DOWNLOADS;
    public static String DIRECTORY_MOVIES = Environment.DIRECTORY_MOVIES;
    public static String DIRECTORY_MUSIC = Environment.DIRECTORY_MUSIC;
    public static String DIRECTORY_NOTIFICATIONS = Environment.DIRECTORY_NOTIFICATIONS;
    public static String DIRECTORY_PICTURES = Environment.DIRECTORY_PICTURES;
    public static String DIRECTORY_PODCASTS = Environment.DIRECTORY_PODCASTS;
    public static String DIRECTORY_RINGTONES = Environment.DIRECTORY_RINGTONES;

    /**
     * Builds a toast whose view is a horizontal layout with a rounded solid background holding one
     * centered TextView. corner and the padding unit point are raw pixels, not dip: point 16 gives
     * 16 px on the left and right and 8 px on the top and bottom. fontSize goes to the
     * one-argument setTextSize, which reads it as sp.
     */
    public void ShowToastMessage(BA ba, final String text, final int color, final int gravity,
                                 final int corner, final int duration, final int XOffset, final int YOffset,
                                 final int tColor, float fontSize, Typeface typeface, boolean bold) {

        LinearLayout root = new LinearLayout(ba.context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int point = 16;
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(corner);
        shape.setColor(color);
        root.setBackground(shape);


        TextView vToast = new TextView(ba.context);
        vToast.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        vToast.setText(text);

        // Typeface.BOLD asks for the bold style of the given typeface, while the one-argument call
        // keeps the typeface's own style. A null typeface with bold set to true falls back to the
        // default family in bold.
        if (bold == true) {
            vToast.setTypeface(typeface, Typeface.BOLD);
        } else {
            vToast.setTypeface(typeface);
        }
        vToast.setTextColor(tColor);
        vToast.setTextSize(fontSize);
        vToast.setPadding(point, point / 2, point, point / 2);
        vToast.setGravity(Gravity.CENTER);

        root.addView(vToast);

        // The toast is created on the application context. gravity, together with XOffset and
        // YOffset in pixels, replaces the toast's default placement.
        Toast toast = new Toast(BA.applicationContext);
        toast.setGravity(gravity, XOffset, YOffset);
        toast.setDuration(duration);
        toast.setView(root);
        toast.show();

    }

    /**
     * Shows a standard text toast, LENGTH_LONG when longDuration is true and LENGTH_SHORT
     * otherwise, and changes only the typeface of its message.
     */
    @SuppressLint({"ShowToast"})
    public void ShowSimpleToastMessage(BA ba, final String text, Typeface typeface, boolean longDuration) {
        Toast toast;

        if (longDuration == true) {
            toast = Toast.makeText(ba.context, text, Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(ba.context, text, Toast.LENGTH_SHORT);
        }


        // The default toast view is a ViewGroup whose first child is the message TextView. Apps
        // targeting Android 11+ get no view for a text toast, and then the typeface is left as is.
        ViewGroup group = (ViewGroup) toast.getView();
        if (group != null) {
            TextView messageTextView = (TextView) group.getChildAt(0);
            messageTextView.setTypeface(typeface);
        }
        toast.show();
    }

    /**
     * Works like ShowSimpleToastMessage but also sets the message size, read explicitly as sp, so
     * fontSize 18 renders 18 sp text. Both changes are skipped when the toast carries no view.
     */
    @SuppressLint({"ShowToast"})
    public void ShowSimpleToastMessage2(BA ba, final String text, Typeface typeface, boolean longDuration, float fontSize) {
        Toast toast;

        if (longDuration == true) {
            toast = Toast.makeText(ba.context, text, Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(ba.context, text, Toast.LENGTH_SHORT);
        }


        ViewGroup group = (ViewGroup) toast.getView();
        if (group != null) {
            TextView messageTextView = (TextView) group.getChildAt(0);
            messageTextView.setTypeface(typeface);
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }
        toast.show();
    }

    /**
     * Shows an indeterminate progress dialog. A TypefaceSpan built from typeface, bold and sp
     * styles the message, and the title stays plain. cancelable lets the back key cancel the
     * dialog, and canceledOnTouchOutside lets a tap outside it do the same.
     */
    public void ShowProgressDialog(BA ba, String title, String Message, Typeface typeface, float sp, boolean bold, final boolean cancelable, final boolean canceledOnTouchOutside) {
        SpannableString spanString = new SpannableString(Message);
        spanString.setSpan(new TypefaceSpan(typeface, bold, sp), 0, Message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Any dialog still held in Msgbox.pd is dismissed first, so only one progress dialog
        // started through this slot is visible at a time; the new dialog then takes over the
        // reference.
        HideProgressDialog();
        ProgressDialog dialog = ProgressDialog.show(ba.context, title, spanString, true, cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Msgbox.pd is read and written statically, so HideProgressDialog also reaches a dialog
        // that other code stored there. Because it is a weak reference, it empties once nothing
        // else keeps the dialog alive.
        Msgbox.pd = new WeakReference<ProgressDialog>(dialog);
    }

    public void HideProgressDialog() {
        // Both the reference and its target are checked because nothing may have been shown yet,
        // or the dialog may already have been collected. In either case the call does nothing.
        if (Msgbox.pd != null && Msgbox.pd.get() != null) Msgbox.pd.get().dismiss();
    }


    //region !~!~!~ ShowMessageBox (Start)
    @BA.RaisesSynchronousEvents
    public static int ShowMessageBox(BA ba, CharSequence message, CharSequence title, String title1, String title2, String title3,
                                     Bitmap icon, Typeface typeface, float sp, boolean Bold) {
        // Shows a modal message box through Msgbox.msgbox and afterwards returns dr.res.
        // raiseEvents is false here, so dr is the click listener of every button shown and records
        // which one was pressed. A button whose title is empty is left out.
        Msgbox.DialogResponse dr = new Msgbox.DialogResponse(false);
        Msgbox.msgbox(createMsgboxAlertDialog("" /*Event*/, message, title, title1, title2, title3,
                icon, ba, dr, typeface, sp, Bold, false /*raiseEvents*/), false);
        return dr.res;
    }

    @BA.RaisesSynchronousEvents
    public static int ShowMessageBox2(BA ba, final String Event, CharSequence message, CharSequence title, String title1, String title2, String title3,
                                      Bitmap icon, Typeface typeface, float sp, boolean Bold, boolean raiseEvents) {
        // Shows the box with ad.show() rather than Msgbox.msgbox and returns dr.res as it stands
        // right after showing. With raiseEvents true, each button raises Event plus _Positive,
        // _Negative or _Cancel instead of reporting to dr.
        Msgbox.DialogResponse dr = new Msgbox.DialogResponse(false);
        AlertDialog ad = createMsgboxAlertDialog(Event, message, title, title1, title2, title3, icon,
                ba, dr, typeface, sp, Bold, raiseEvents);
        // The message TextView exists only once the dialog is shown, so show must come before
        // findViewById. LinkMovementMethod lets taps reach the URL and hashtag spans in the
        // message.
        ad.show();
        ((TextView) ad.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        return dr.res;
    }

    @BA.RaisesSynchronousEvents
    public static int ShowMessageBox3(BA ba, CharSequence message, CharSequence title, String title1, String title2, String title3,
                                      Bitmap icon, Typeface typeface, float sp, boolean Bold) {
        // Follows the same modal flow as ShowMessageBox but builds the dialog with
        // createMsgboxAlertDialog2. The message text is left unstyled, while the title and buttons
        // still get the typeface span.
        Msgbox.DialogResponse dr = new Msgbox.DialogResponse(false);
        Msgbox.msgbox(createMsgboxAlertDialog2("" /*Event*/, message, title, title1, title2, title3,
                icon, ba, dr, typeface, sp, Bold, false /*raiseEvents*/), false);
        return dr.res;
    }

    /**
     * Builds an AlertDialog without showing it. Its title, message and button labels all carry one
     * shared TypefaceSpan. Each button goes to its own event sub when raiseEvents is true and to
     * dl otherwise. title1 feeds the positive button, title3 the negative one and title2 the
     * neutral one. message, title and the three button titles must not be null, since their
     * lengths are read.
     */
    private static AlertDialog createMsgboxAlertDialog(final String Event, final CharSequence message, CharSequence title, String title1,
                                                       String title2, String title3, Bitmap icon, final BA ba, DialogInterface.OnClickListener dl,
                                                       Typeface typeface, float sp, boolean bold, boolean raiseEvents) {
        AlertDialog.Builder AlBuilder = new AlertDialog.Builder(ba.context);
        TypefaceSpan typefaceSpan = new TypefaceSpan(typeface, bold, sp);

        // region Linkify Messages

        SpannableString s = new SpannableString(message);
        s.setSpan(typefaceSpan, 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Linkify runs on the copy that is already styled. It adds URL spans over web addresses
        // and leaves the typeface span in place, so links keep the chosen font.
        Linkify.addLinks(s, Linkify.WEB_URLS);

        // Each hashtag gets a ClickableSpan. In "Read #news_today first" the match is
        // "#news_today" at 5..16, and a tap raises <event>_tagclick with "news_today". Letters,
        // digits, underscores and hyphens continue a tag, and any other character ends it.
        Pattern p = Pattern.compile("#([A-Za-z0-9_-]+)");
        Matcher m = p.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            final String hashtag = m.group(0);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    // The sub name is rebuilt at tap time from the captured Event, and the event
                    // is raised only if that sub exists, so a box without handlers ignores the
                    // tap.
                    if (ba.subExists(getSubName(Event, "_TagClick"))) {
                        ba.raiseEvent2(null, false, getSubName(Event, "_TagClick"),
                                true, hashtag.replace("#", ""));
                    }
                }

            };
            s.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //endregion

        SpannableString ssTitle = new SpannableString(title);
        ssTitle.setSpan(typefaceSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AlBuilder.setTitle(ssTitle).setMessage(s);

        // An empty title1 leaves out the positive button. In event mode a tap raises
        // <event>_positive; otherwise dl receives the tap with the positive button constant as
        // which.
        if (title1.length() > 0) {
            SpannableString sstitle1 = new SpannableString(title1);
            sstitle1.setSpan(typefaceSpan, 0, title1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (raiseEvents)
                AlBuilder.setPositiveButton(sstitle1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ba.subExists(getSubName(Event, "_Positive"))) {
                            ba.raiseEvent2(null, false, getSubName(Event, "_Positive"), true);
                        }
                    }
                });
            else
                AlBuilder.setPositiveButton(sstitle1, dl);
        }
        // title3 drives the negative button, which raises <event>_negative in event mode.
        if (title3.length() > 0) {
            SpannableString sstitle3 = new SpannableString(title3);
            sstitle3.setSpan(typefaceSpan, 0, title3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (raiseEvents)
                AlBuilder.setNegativeButton(sstitle3, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ba.subExists(getSubName(Event, "_Negative"))) {
                            ba.raiseEvent2(null, false, getSubName(Event, "_Negative"), true);
                        }
                    }
                });
            else
                AlBuilder.setNegativeButton(sstitle3, dl);
        }
        // title2 drives the neutral button. In event mode it raises <event>_cancel, so the handler
        // name does not mention neutral.
        if (title2.length() > 0) {
            SpannableString sstitle2 = new SpannableString(title2);
            sstitle2.setSpan(typefaceSpan, 0, title2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (raiseEvents)
                AlBuilder.setNeutralButton(sstitle2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ba.subExists(getSubName(Event, "_Cancel"))) {
                            ba.raiseEvent2(null, false, getSubName(Event, "_Cancel"), true);
                        }
                    }
                });
            else
                AlBuilder.setNeutralButton(sstitle2, dl);
        }
        // The bitmap goes through the b4a BitmapDrawable wrapper, whose getObject returns the
        // Android drawable that setIcon needs. No icon is set when icon is null.
        if (icon != null) {
            BitmapDrawable iconDrawable = new BitmapDrawable();
            iconDrawable.Initialize(icon);
            AlBuilder.setIcon(iconDrawable.getObject());
        }

        return AlBuilder.create();
    }

    /**
     * Matches createMsgboxAlertDialog step for step, except that the message gets no TypefaceSpan.
     * Only URL and hashtag spans are applied to it, and it keeps the dialog's default font.
     */
    private static AlertDialog createMsgboxAlertDialog2(final String Event, final CharSequence message, CharSequence title, String title1,
                                                        String title2, String title3, Bitmap icon, final BA ba, DialogInterface.OnClickListener dl,
                                                        Typeface typeface, float sp, boolean bold, boolean raiseEvents) {
        AlertDialog.Builder AlBuilder = new AlertDialog.Builder(ba.context);
        TypefaceSpan typefaceSpan = new TypefaceSpan(typeface, bold, sp);

        // region Linkify Messages

        SpannableString s = new SpannableString(message);

        Linkify.addLinks(s, Linkify.WEB_URLS);

        Pattern p = Pattern.compile("#([A-Za-z0-9_-]+)");
        Matcher m = p.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            final String hashtag = m.group(0);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    if (ba.subExists(getSubName(Event, "_TagClick"))) {
                        ba.raiseEvent2(null, false, getSubName(Event, "_TagClick"),
                                true, hashtag.replace("#", ""));
                    }
                }

            };
            s.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //endregion

        SpannableString ssTitle = new SpannableString(title);
        ssTitle.setSpan(typefaceSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AlBuilder.setTitle(ssTitle).setMessage(s);

        if (title1.length() > 0) {
            SpannableString sstitle1 = new SpannableString(title1);
            sstitle1.setSpan(typefaceSpan, 0, title1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (raiseEvents)
                AlBuilder.setPositiveButton(sstitle1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ba.subExists(getSubName(Event, "_Positive"))) {
                            ba.raiseEvent2(null, false, getSubName(Event, "_Positive"), true);
                        }
                    }
                });
            else
                AlBuilder.setPositiveButton(sstitle1, dl);
        }
        if (title3.length() > 0) {
            SpannableString sstitle3 = new SpannableString(title3);
            sstitle3.setSpan(typefaceSpan, 0, title3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (raiseEvents)
                AlBuilder.setNegativeButton(sstitle3, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ba.subExists(getSubName(Event, "_Negative"))) {
                            ba.raiseEvent2(null, false, getSubName(Event, "_Negative"), true);
                        }
                    }
                });
            else
                AlBuilder.setNegativeButton(sstitle3, dl);
        }
        if (title2.length() > 0) {
            SpannableString sstitle2 = new SpannableString(title2);
            sstitle2.setSpan(typefaceSpan, 0, title2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (raiseEvents)
                AlBuilder.setNeutralButton(sstitle2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ba.subExists(getSubName(Event, "_Cancel"))) {
                            ba.raiseEvent2(null, false, getSubName(Event, "_Cancel"), true);
                        }
                    }
                });
            else
                AlBuilder.setNeutralButton(sstitle2, dl);
        }
        if (icon != null) {
            BitmapDrawable iconDrawable = new BitmapDrawable();
            iconDrawable.Initialize(icon);
            AlBuilder.setIcon(iconDrawable.getObject());
        }
        return AlBuilder.create();
    }
    //endregion

    //region !~!~!~ InputMultiListDialog
    @BA.RaisesSynchronousEvents
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List InputMultiListDialog(BA ba, final List items, CharSequence title, CharSequence title1, Typeface typeface, final float sp, final boolean bold) {
        // Shows a modal multi-choice list. When the positive button closes it, the method returns
        // the 0-based indices of the checked items sorted ascending; any other result returns an
        // empty list. A non-text item is shown through string concatenation, so the integer 7
        // appears as "7".
        AlertDialog.Builder Builder = new AlertDialog.Builder(ba.context);
        final TypefaceSpan typefaceSpan = new TypefaceSpan(typeface, bold, sp);

        // labels has exactly one entry per item, so the dialog's checkbox positions match the
        // indices in items.
        final CharSequence[] labels = new CharSequence[items.getSize()];
        for (int i = 0; i < items.getSize(); i++) {
            Object item = items.Get(i);
            if (item instanceof CharSequence) {
                CharSequence text = (CharSequence) items.Get(i);
                SpannableString s = new SpannableString(text);
                s.setSpan(typefaceSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                labels[i] = s;
            } else {
                CharSequence text = items.Get(i) + "";
                SpannableString s = new SpannableString(text);
                s.setSpan(typefaceSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                labels[i] = s;
            }
        }

        Msgbox.DialogResponse response = new Msgbox.DialogResponse(false);
        final List ll = new List();
        ll.Initialize();

        // Passing null as the checked array starts every box unchecked. ll records checked indices
        // in tap order: checking 2, then 0, then unchecking 2 leaves [0].
        Builder.setMultiChoiceItems(labels, null, new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (isChecked)
                    ll.Add(which);
                else {
                    // IndexOf looks up the boxed index value and RemoveAt removes the entry at
                    // that position. This removes the value which itself, not the entry found at
                    // position which.
                    ll.RemoveAt(ll.IndexOf(which));
                }
            }

        });
        SpannableString sstitle = new SpannableString(title);
        sstitle.setSpan(typefaceSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Builder.setTitle(sstitle);

        SpannableString stitle1 = new SpannableString(title1);
        stitle1.setSpan(typefaceSpan, 0, title1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The positive button reports to response. Ticking a checkbox does not close the dialog,
        // so this button is the only way to confirm the selection.
        Builder.setPositiveButton(stitle1, response);
        AlertDialog dialog = Builder.create();
        Msgbox.msgbox(dialog, false);
        // Any result other than BUTTON_POSITIVE throws the selection away. Otherwise ll.Sort(true)
        // orders it ascending, turning [3, 0, 2] into [0, 2, 3].
        if (response.res != DialogInterface.BUTTON_POSITIVE) {
            ll.Clear();
        } else ll.Sort(true);

        return ll;
    }
    //endregion

    //region !~!~!~ PopupMenu 1->3
    @BA.RaisesSynchronousEvents
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void ShowPopupMenu(BA ba, final String Event, final List items, CharSequence title, CharSequence title1,
                                     final Object Tag, Typeface typeface, final float fontSize, final boolean Bold, int DividerHeight, int DividerColor) {
        // Shows a list of items without waiting for a choice. Tapping row which raises
        // <event>_popupitemclick with that index and the single Tag, and the list dialog closes.
        // The positive button only closes the menu. DividerColor and DividerHeight, in pixels,
        // restyle the lines between rows.
        AlertDialog.Builder Builder = new AlertDialog.Builder(ba.context);
        final TypefaceSpan typefaceSpan = new TypefaceSpan(typeface, Bold, fontSize);
        final CharSequence[] labels = new CharSequence[items.getSize()];
        for (int i = 0; i < items.getSize(); i++) {
            Object item = items.Get(i);
            if (item instanceof CharSequence) {
                CharSequence t = (CharSequence) items.Get(i);
                SpannableString s = new SpannableString(t);
                s.setSpan(typefaceSpan, 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                labels[i] = s;
            } else {
                CharSequence t = items.Get(i) + "";
                SpannableString s = new SpannableString(t);
                s.setSpan(typefaceSpan, 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                labels[i] = s;
            }
        }

        Msgbox.DialogResponse response = new Msgbox.DialogResponse(false);
        Builder.setItems(labels, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (ba.subExists(getSubName(Event, "_PopupItemClick"))) {
                    ba.raiseEvent2(null, false, getSubName(Event, "_PopupItemClick"), true, which, Tag);
                }
            }


        });
        SpannableString s = new SpannableString(title);
        s.setSpan(typefaceSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Builder.setTitle(s);
        SpannableString s1 = new SpannableString(title1);
        s1.setSpan(typefaceSpan, 0, title1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Builder.setPositiveButton(s1, response);
        AlertDialog dlg = Builder.create();
        // getListView returns the list once create has run, so the divider and scrollbar changes
        // are made between create and show.
        ListView listView = dlg.getListView();
        listView.setDivider(new ColorDrawable(DividerColor));
        listView.setDividerHeight(DividerHeight);
        listView.setVerticalScrollBarEnabled(false);
        dlg.show();
    }


    @BA.RaisesSynchronousEvents
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void ShowPopupMenu2(BA ba, final String Event, final List items, final List Tag, CharSequence title,
                                      CharSequence title1, Typeface typeface, final float fontSize, final boolean Bold,
                                      Layout.Alignment textAlignment, int DividerHeight, int DividerColor, boolean canceledOnTouchOutside) {
        // Works like ShowPopupMenu, but each row also carries an AlignmentSpan and the event
        // receives Tag.Get(which), the tag at the tapped index, instead of one shared tag. The
        // last boolean goes to setCancelable, so it controls whether the back key can cancel the
        // menu.
        AlertDialog.Builder Builder = new AlertDialog.Builder(ba.context);
        final TypefaceSpan typefaceSpan = new TypefaceSpan(typeface, Bold, fontSize);
        // One AlignmentSpan instance is shared by every label; ALIGN_CENTER, for example, centers
        // each row's text within its row.
        final AlignmentSpan alignment = new AlignmentSpan.Standard(textAlignment);
        final CharSequence[] labels = new CharSequence[items.getSize()];
        for (int i = 0; i < items.getSize(); i++) {
            Object item = items.Get(i);
            if (item instanceof CharSequence) {
                CharSequence t = (CharSequence) items.Get(i);
                SpannableString s = new SpannableString(t);
                s.setSpan(typefaceSpan, 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(alignment, 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                labels[i] = s;
            } else {
                CharSequence t = items.Get(i) + "";
                SpannableString s = new SpannableString(t);
                s.setSpan(typefaceSpan, 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(alignment, 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                labels[i] = s;
            }
        }

        Msgbox.DialogResponse response = new Msgbox.DialogResponse(false);
        Builder.setItems(labels, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (ba.subExists(getSubName(Event, "_PopupItemClick"))) {
                    // Tag must have at least as many entries as items, because the tapped
                    // row index reads Tag directly.
                    ba.raiseEvent2(null, false, getSubName(Event, "_PopupItemClick"), true, which, Tag.Get(which));
                }
            }


        });
        SpannableString s = new SpannableString(title);
        s.setSpan(typefaceSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Builder.setTitle(s);
        SpannableString s1 = new SpannableString(title1);
        s1.setSpan(typefaceSpan, 0, title1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Builder.setPositiveButton(s1, response);
        AlertDialog dlg = Builder.create();
        ListView listView = dlg.getListView();
        listView.setDivider(new ColorDrawable(DividerColor));
        listView.setDividerHeight(DividerHeight);
        listView.setVerticalScrollBarEnabled(false);
        dlg.setCancelable(canceledOnTouchOutside);
        dlg.show();
    }

    @BA.RaisesSynchronousEvents
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void ShowPopupMenu3(BA ba, final String Event, final List items, final List Tag, List Colors, CharSequence title,
                                      CharSequence title1, Typeface typeface, final float fontSize, final boolean Bold,
                                      Layout.Alignment textAlignment, int DividerHeight, int DividerColor) {
        // Works like ShowPopupMenu2 with a text color for each row. Colors must hold an Integer
        // color for every index of items, because Colors.Get(i) is unboxed to int. Items [a, b]
        // with Colors [0xFFFF0000, 0xFF0000FF] draw a in red and b in blue.
        AlertDialog.Builder Builder = new AlertDialog.Builder(ba.context);
        final TypefaceSpan typefaceSpan = new TypefaceSpan(typeface, Bold, fontSize);
        final AlignmentSpan alignment = new AlignmentSpan.Standard(textAlignment);
        final CharSequence[] labels = new CharSequence[items.getSize()];
        for (int i = 0; i < items.getSize(); i++) {
            Object item = items.Get(i);
            if (item instanceof CharSequence) {
                CharSequence t = (CharSequence) items.Get(i);
                SpannableString s = new SpannableString(t);
                s.setSpan(typefaceSpan, 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(alignment, 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A new ForegroundColorSpan is made for each row because the color differs by row,
                // unlike the shared typeface and alignment spans.
                s.setSpan(new ForegroundColorSpan((int) Colors.Get(i)), 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                labels[i] = s;
            } else {
                CharSequence t = items.Get(i) + "";
                SpannableString s = new SpannableString(t);
                s.setSpan(typefaceSpan, 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(alignment, 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new ForegroundColorSpan((int) Colors.Get(i)), 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                labels[i] = s;
            }
        }

        Msgbox.DialogResponse response = new Msgbox.DialogResponse(false);
        Builder.setItems(labels, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (ba.subExists(getSubName(Event, "_PopupItemClick"))) {
                    ba.raiseEvent2(null, false, getSubName(Event, "_PopupItemClick"), true, which, Tag.Get(which));
                }
            }


        });
        SpannableString s = new SpannableString(title);
        s.setSpan(typefaceSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Builder.setTitle(s);
        SpannableString s1 = new SpannableString(title1);
        s1.setSpan(typefaceSpan, 0, title1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Builder.setPositiveButton(s1, response);
        AlertDialog dlg = Builder.create();
        ListView listView = dlg.getListView();
        listView.setDivider(new ColorDrawable(DividerColor));
        listView.setDividerHeight(DividerHeight);
        listView.setVerticalScrollBarEnabled(false);
        dlg.show();

    }
    //endregion

    //region // Seekbar
    public void SeekbarThumb(SeekBar reference, boolean visible) {
        // Hides the thumb through its alpha instead of removing it, so the SeekBar keeps its
        // layout and can still be dragged. mutate gives this SeekBar its own drawable state, so
        // the alpha change does not reach other views that share the same thumb drawable.
        if (visible == true) {
            reference.getThumb().mutate().setAlpha(255);
        } else {
            reference.getThumb().mutate().setAlpha(0);
        }
    }

    public void SeekbarColor(SeekBar reference, int color) {
        // SRC_IN keeps each drawable's own transparency and replaces its color, so the track and
        // thumb take the given color and keep their shapes.
        reference.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        reference.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void SeekbarThumbDrawable(SeekBar seekBar, Drawable thumb) {
        seekBar.setThumb(thumb);
    }
    //endregion

    //region !~!~!~ Custom Toast
    public void ShowCustomToast(BA ba, String text, Typeface typeface) {
        // Cancels the toast left by the previous ShowCustomToast or ShowCustomToast2 call on this
        // object, since both share customToast, so a burst of calls shows only the newest toast.
        if (customToast != null) {
            customToast.setDuration(Toast.LENGTH_SHORT);
            customToast.cancel();
        }

        float dip = 10f;
        // point is 10 dip in pixels and is used for padding and the corner radius. At density 2.0
        // it is 20 px, and the 15 dip margins below become 30 px. ba.activity supplies the display
        // metrics, so an activity must be present.
        int point = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, ba.activity.getResources().getDisplayMetrics());

        LinearLayout body_layout = new LinearLayout(ba.context);
        body_layout.setPadding(point, point, point, point);
        body_layout.setGravity(Gravity.CENTER_HORIZONTAL);
        body_layout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams body_layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        body_layoutParam.setMargins((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, ba.activity.getResources().getDisplayMetrics())), (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, ba.activity.getResources().getDisplayMetrics())), (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, ba.activity.getResources().getDisplayMetrics())), (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, ba.activity.getResources().getDisplayMetrics())));
        body_layout.setLayoutParams(body_layoutParam);

        LinearLayout linearLayout = new LinearLayout(ba.context);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int colors[] = new int[]{0xff626262, 0xff242424};
        // BOTTOM_TOP starts the gradient at the bottom, so 0xff626262 sits at the bottom edge and
        // 0xff242424 at the top.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        background.setShape(GradientDrawable.RECTANGLE);
        float corner = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7.0f, ba.activity.getResources().getDisplayMetrics()));
        background.setCornerRadii(new float[]{corner, corner, corner, corner});
        // On a GradientDrawable the later corner call decides the corners, so this setCornerRadius
        // after setCornerRadii rounds the box by point.
        background.setCornerRadius(point);
        background.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, ba.activity.getResources().getDisplayMetrics()), 0xff3d3d3d);
        linearLayout.setBackground(background);

        TextView ToastLabel;
        ToastLabel = new TextView(ba.context);
        ToastLabel.setPadding(point, point, point, point);
        ToastLabel.setTextColor(Color.WHITE);

        LinearLayout.LayoutParams labelParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParam.gravity = Gravity.CENTER_VERTICAL;

        ToastLabel.setLayoutParams(labelParam);
        ToastLabel.setTypeface(typeface);
        ToastLabel.setText(text);
        // Text is white at a fixed 11 sp, so only the typeface and the text change between calls.
        ToastLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        linearLayout.addView(ToastLabel);

        body_layout.addView(linearLayout);

        // The new toast is stored before show so the next call can cancel it. It is centered with
        // no offset and shown for the long duration.
        customToast = new Toast(ba.context);
        customToast.setView(body_layout);
        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.setDuration(Toast.LENGTH_LONG);
        customToast.show();
    }

    /**
     * Last toast shown by ShowCustomToast or ShowCustomToast2 on this object; null until the first
     * of those calls.
     */
    private Toast customToast;

    /**
     * Uses the same layout as ShowCustomToast with colors from the caller: color_start is drawn at
     * the bottom, color_end at the top, and color_stroke as the 1 dip border.
     */
    public void ShowCustomToast2(BA ba, String text, Typeface typeface, int color_start, int color_end, int color_stroke) {
        if (customToast != null) {
            customToast.setDuration(Toast.LENGTH_SHORT);
            customToast.cancel();
        }

        float dip = 10f;
        int point = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, ba.activity.getResources().getDisplayMetrics());

        LinearLayout body_layout = new LinearLayout(ba.context);
        body_layout.setPadding(point, point, point, point);
        body_layout.setGravity(Gravity.CENTER_HORIZONTAL);
        body_layout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams body_layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        body_layoutParam.setMargins((int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, ba.activity.getResources().getDisplayMetrics())), (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, ba.activity.getResources().getDisplayMetrics())), (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, ba.activity.getResources().getDisplayMetrics())), (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, ba.activity.getResources().getDisplayMetrics())));
        body_layout.setLayoutParams(body_layoutParam);

        LinearLayout linearLayout = new LinearLayout(ba.context);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int colors[] = new int[]{color_start, color_end};
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        background.setShape(GradientDrawable.RECTANGLE);
        float corner = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7.0f, ba.activity.getResources().getDisplayMetrics()));
        background.setCornerRadii(new float[]{corner, corner, corner, corner});
        background.setCornerRadius(point);
        background.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, ba.activity.getResources().getDisplayMetrics()), color_stroke);
        linearLayout.setBackground(background);

        TextView ToastLabel;
        ToastLabel = new TextView(ba.context);
        ToastLabel.setPadding(point, point, point, point);
        ToastLabel.setTextColor(Color.WHITE);

        LinearLayout.LayoutParams labelParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParam.gravity = Gravity.CENTER_VERTICAL;

        ToastLabel.setLayoutParams(labelParam);
        ToastLabel.setTypeface(typeface);
        ToastLabel.setText(text);
        ToastLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        linearLayout.addView(ToastLabel);

        body_layout.addView(linearLayout);

        customToast = new Toast(ba.context);
        customToast.setView(body_layout);
        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.setDuration(Toast.LENGTH_LONG);
        customToast.show();
    }
    //endregion

    //region !~!~!~ Localization & Dialogs

    public void SetLocale(BA ba, String lang) {
        LocaleHelper.setLocale(ba.activity, lang);
    }

    public String GetLocale(BA ba) {
        // Returns only the language part of the current configuration's locale, for example "en"
        // rather than "en_US".
        return ba.context.getResources().getConfiguration().locale.getLanguage();
    }

    //endregion

    //region !~!~!~ Dialog
    private Dialog dialog;

    public void ShowDialog(BA ba, View layout, boolean cancelable) {
        // Each call replaces the dialog field, so DismissDialog can reach only the most recently
        // shown dialog from this object. requestWindowFeature must come before setContentView,
        // which is why the title is removed first.
        dialog = new Dialog(ba.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setContentView(layout);
        dialog.show();
    }

    public void ShowDialogTransparent(BA ba, View layout, boolean cancelable) {
        dialog = new Dialog(ba.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        // A transparent window background lets the layout's own background and corners show
        // without the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(layout);
        dialog.show();
        // The window size is set after show so it applies to the created window: full screen
        // width, with the height wrapped to the layout.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void DismissDialog(BA ba) {
        // Dismisses the last dialog from ShowDialog or ShowDialogTransparent, then hides the soft
        // keyboard that an input field in it may have opened. One of those two methods must have
        // run first, since dialog starts out null.
        dialog.dismiss();
        HideKeyboard(ba);
    }

    //endregion

    //region !~!~!~ EditTextCustom
    public void EditTextCustom(BA ba, EditText editText, boolean focusable, boolean clickable, boolean cursorVisible,
                               int cursorColor, Bitmap icon, int IconPos, int IconSize) {


        // Applies the focus, click and cursor visibility settings, tints the cursor, and places
        // icon on one side at IconSize by IconSize pixels with no gap.
        editText.setFocusable(focusable);
        editText.setClickable(clickable);
        editText.setCursorVisible(cursorVisible);

        // The cursor tint reaches private TextView and editor fields by reflection. It reads the
        // cursor drawable resource id, loads that drawable twice for the two cursor slots and
        // tints each copy with SRC_IN. Any failure, such as a field that does not exist on the
        // running Android version, is swallowed and the cursor keeps its default look.
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            int drawableResId = field.getInt(editText);
            field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(editText);
            field = editor.getClass().getDeclaredField("mCursorDrawable");
            field.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            Resources res = editText.getContext().getResources();
            drawables[0] = res.getDrawable(drawableResId);
            drawables[1] = res.getDrawable(drawableResId);
            drawables[0].setColorFilter(cursorColor, PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(cursorColor, PorterDuff.Mode.SRC_IN);
            field.set(editor, drawables);
        } catch (Throwable ignored) {
        }

        // The fully qualified Android BitmapDrawable is used because the imported name refers to
        // the b4a wrapper. setBounds is required because setCompoundDrawables draws each drawable
        // with the bounds it already has.
        Drawable drawable = new android.graphics.drawable.BitmapDrawable(ba.context.getResources(), icon);
        drawable.setBounds(0, 0, IconSize, IconSize);

        // IconPos 0, 1, 2 and 3 place the icon on the left, top, right and bottom; any other value
        // falls back to the left, so 7 behaves like 0. setCompoundDrawables clears the other three
        // sides.
        switch (IconPos) {
            //left
            case 0:
                editText.setCompoundDrawables(drawable, null, null, null);
                break;
            //top
            case 1:
                editText.setCompoundDrawables(null, drawable, null, null);
                break;
            //right
            case 2:
                editText.setCompoundDrawables(null, null, drawable, null);
                break;
            //bottom
            case 3:
                editText.setCompoundDrawables(null, null, null, drawable);
                break;
            default:
                editText.setCompoundDrawables(drawable, null, null, null);
                break;
        }
        editText.setCompoundDrawablePadding(0);
    }

    public void HideKeyboard(BA ba) {
        // Hides the soft keyboard using the window token of the focused view. When nothing has
        // focus, a new unattached View is used instead, and its token is null.
        InputMethodManager imm = (InputMethodManager) ba.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = ba.activity.getCurrentFocus();
        if (view == null) {
            view = new View(ba.activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //endregion

    //region !~!~!~ Label Marquee
    public void LabelCustom(LabelWrapper label, boolean setMarquee, int Repeat) {
        // Marquee scrolling needs single-line text, the MARQUEE ellipsize mode and a selected
        // view; setSelected(true) starts it without the label having to keep focus. Repeat is the
        // marquee repeat limit, and -1 scrolls without end. Passing false changes nothing, so an
        // existing marquee is not turned off.
        if (setMarquee) {
            label.getObject().setSingleLine();
            label.getObject().setHorizontallyScrolling(setMarquee);
            label.getObject().setEllipsize(android.text.TextUtils.TruncateAt.MARQUEE);
            label.getObject().setMarqueeRepeatLimit(Repeat);
            label.getObject().setFocusable(true);
            label.getObject().setFocusableInTouchMode(true);
            label.getObject().requestFocus();
            label.getObject().setSelected(true);
            // Reapplying the label's own layout params requests a new layout, so the single-line
            // and scrolling changes take effect at once.
            label.getObject().setLayoutParams(label.getObject().getLayoutParams());
        }
    }
    //endregion

    //region !~!~!~ Button

    public void ButtonTextColor(Button mButton, int normal, int pressed, int disabled) {
        // ColorStateList uses the first state set that matches. Pressed is listed before enabled,
        // so a pressed, enabled button gets the pressed color. Swapping the order would hide it.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled},
        };

        // colors pair with states by index: pressed first, then normal for enabled, then disabled.
        int[] colors = new int[]{
                pressed,
                normal,
                disabled
        };

        ColorStateList myList = new ColorStateList(states, colors);
        mButton.setTextColor(myList);
    }

    /**
     * Draws a rounded background whose fill follows the same pressed-first state order as
     * ButtonTextColor, plus a border strokeWidth pixels wide in strokeColor. cornerRadius is also
     * in pixels.
     */
    public void ButtonColor(Button mButton, int colorNormal, int colorPressed, int colorDisabled, int cornerRadius, int strokeWidth, int strokeColor) {

        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled},
        };

        int[] colors = new int[]{
                colorPressed,
                colorNormal,
                colorDisabled
        };


        ColorStateList myList = new ColorStateList(states, colors);
        GradientDrawable shape = new GradientDrawable();
        // A GradientDrawable filled from a ColorStateList redraws in the matching color whenever
        // the button's state changes.
        shape.setColor(myList);
        shape.setCornerRadius(cornerRadius);
        shape.setStroke(strokeWidth, strokeColor);

        mButton.setBackground(shape);
    }

    public void ButtonColor2(Button mButton, int normal, int pressed, int disabled) {
        // setColor with a ColorStateList on a GradientDrawable needs API 21, so older devices get
        // a StateListDrawable of plain ColorDrawables instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_pressed},
                    new int[]{android.R.attr.state_enabled},
                    new int[]{-android.R.attr.state_enabled},
            };

            int[] colors = new int[]{
                    pressed,
                    normal,
                    disabled
            };

            ColorStateList myList = new ColorStateList(states, colors);
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(myList);
            mButton.setBackground(shape);
        } else {
            // StateListDrawable also uses the first matching state, so the states are added in the
            // same pressed, enabled, disabled order.
            StateListDrawable sld = new StateListDrawable();

            ColorDrawable pressedState = new ColorDrawable();
            pressedState.setColor(pressed);
            sld.addState(new int[]{android.R.attr.state_pressed}, pressedState);


            ColorDrawable enabledState = new ColorDrawable();
            enabledState.setColor(normal);
            sld.addState(new int[]{android.R.attr.state_enabled}, enabledState);

            ColorDrawable disabledState = new ColorDrawable();
            disabledState.setColor(disabled);
            sld.addState(new int[]{-android.R.attr.state_enabled}, disabledState);

            mButton.setBackground(sld);


        }
    }
    //endregion

    //region // Others
    //*
    // gallery events fire up
    //*
    public void AddMediaToGallery(String Path, String FileName) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.parse("file://" + File.Combine(Path, FileName));
        mediaScanIntent.setData(contentUri);
        BA.applicationContext.getApplicationContext().sendBroadcast(mediaScanIntent);
    }
    //endregion

    //region !~!~!~ IsPackageInstalled

    public boolean IsPackageInstalled(BA ba, String packageName) {
        // Returns true only when the package is found and enabled. A missing package throws
        // NameNotFoundException, which is caught here, and a disabled one has info.enabled false;
        // both give false.
        PackageManager packageManager = ba.context.getPackageManager();
        boolean installed = false;
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            if (info != null) {
                installed = info.enabled;
            }
        } catch (PackageManager.NameNotFoundException ex) {
        }
        return installed;
    }
    //endregion

    //region !~!~!~ Button With Icon

    public void ButtonIcon(BA ba, Button button, Drawable icon, int DrawablePos, int IconSize) {

        // Places the icon the same way as EditTextCustom: bounds in pixels, positions 0 to 3 for
        // left, top, right and bottom, left for any other value, and no padding between icon and
        // text.
        icon.setBounds(0, 0, IconSize, IconSize);

        switch (DrawablePos) {
            //left
            case 0:
                button.setCompoundDrawables(icon, null, null, null);
                break;
            //top
            case 1:
                button.setCompoundDrawables(null, icon, null, null);
                break;
            //right
            case 2:
                button.setCompoundDrawables(null, null, icon, null);
                break;
            //bottom
            case 3:
                button.setCompoundDrawables(null, null, null, icon);
                break;
            default:
                button.setCompoundDrawables(icon, null, null, null);
                break;
        }

        button.setCompoundDrawablePadding(0);
    }

    /**
     * Differs from ButtonIcon only in the gap: Space pixels between the icon and the text.
     */
    public void ButtonIcon2(BA ba, Button button, Drawable icon, int DrawablePos, int IconSize, int Space) {

        icon.setBounds(0, 0, IconSize, IconSize);

        switch (DrawablePos) {
            //left
            case 0:
                button.setCompoundDrawables(icon, null, null, null);
                break;
            //top
            case 1:
                button.setCompoundDrawables(null, icon, null, null);
                break;
            //right
            case 2:
                button.setCompoundDrawables(null, null, icon, null);
                break;
            //bottom
            case 3:
                button.setCompoundDrawables(null, null, null, icon);
                break;
            default:
                button.setCompoundDrawables(icon, null, null, null);
                break;
        }

        button.setCompoundDrawablePadding(Space);
    }
    //endregion

    //region !~!~!~ Scroll Bar Enabled
    public void ScrollBarEnabled(HorizontalScrollView mScroll, boolean enable) {
        // Three variants for HorizontalScrollView, ScrollView and ListView. Each one switches both
        // scrollbars together, including the axis the view does not scroll on.
        mScroll.setVerticalScrollBarEnabled(enable);
        mScroll.setHorizontalScrollBarEnabled(enable);
    }

    public void ScrollBarEnabled2(ScrollView mScroll, boolean enable) {
        mScroll.setVerticalScrollBarEnabled(enable);
        mScroll.setHorizontalScrollBarEnabled(enable);
    }

    public void ScrollBarEnabled3(ListView mScroll, boolean enable) {
        mScroll.setVerticalScrollBarEnabled(enable);
        mScroll.setHorizontalScrollBarEnabled(enable);
    }
    //endregion

    //region !~!~!~ App Version (+ -> GetVersionCode)
    @SuppressWarnings("unused")
    public String GetVersionName(BA ba, String PackageName) throws PackageManager.NameNotFoundException {
        // Get app version name
        PackageInfo packageInfo;
        // Any installed package can be queried. A missing package lets NameNotFoundException reach
        // the caller instead of returning a default.
        PackageManager pm = ba.context.getPackageManager();
        packageInfo = pm.getPackageInfo(PackageName, 0);
        return packageInfo.versionName;
    }

    @SuppressWarnings("unused")
    public int GetVersionCode(BA ba, String PackageName) throws PackageManager.NameNotFoundException {
        // Get app version code
        PackageInfo packageInfo;
        // Reads the int versionCode field from the same package info that GetVersionName uses.
        PackageManager pm = ba.context.getPackageManager();
        packageInfo = pm.getPackageInfo(PackageName, 0);
        return packageInfo.versionCode;
    }

    //endregion

    //region !~!~!~ SetProgressbarColor

    public void SetProgressbarColor(ProgressBar pb, int color) {
        try {
            // Takes a mutated copy of the indeterminate drawable, tints it with SRC_IN and
            // installs it as the progress drawable. If any of these calls throws, the catch tints
            // the progress with a single-color ColorStateList instead.
            Drawable progressDrawable = pb.getIndeterminateDrawable().mutate();
            progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            pb.setProgressDrawable(progressDrawable);
        } catch (Exception e) {
            pb.setProgressTintList(ColorStateList.valueOf(color));
        }

    }
    //endregion

    //region !~!~!~ Clip Changed Event
    private static String clipEvent;
    /**
     * Static and created once by the first AddClipChangedListener call, then reused by later calls
     * and by RemoveClipChangedListener.
     */
    private static ClipboardManager mClipboardManager;
    private static BA clipBA;

    public void AddClipChangedListener(BA ba, String EventName) {

        // clipBA and clipEvent are static, so the latest call decides which ba and event prefix
        // every later clip change uses. The listener is registered again on each call.
        clipBA = ba;
        clipEvent = EventName;
        if (mClipboardManager == null) {
            mClipboardManager = (ClipboardManager) ba.context
                    .getSystemService(Context.CLIPBOARD_SERVICE);

        }
        mClipboardManager.addPrimaryClipChangedListener(mOnPrimaryClipChangedListener);

    }

    public void RemoveClipChangedListener() {

        // Does nothing when no listener was ever added, since the manager is still null.
        if (mClipboardManager != null) {
            mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
        }
    }

    public void SetClipboardText(BA ba, String Text) {

        ClipboardManager clipboard = (ClipboardManager) ba.context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The text doubles as the clip's label, so copying "abc" gives a clip labelled "abc".
        ClipData clip = ClipData.newPlainText(Text, Text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * Reads the text of the first item of the new primary clip. getText returns null for an item
     * without text, and that null is passed on. The event is <prefix>_clipchanged and is raised
     * only when that sub exists.
     */
    private ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener =
            new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    CharSequence ClipboardText = mClipboardManager.getPrimaryClip().getItemAt(0).getText();
                    if (clipBA.subExists(getSubName(clipEvent, "_ClipChanged"))) {
                        clipBA.raiseEvent2(null, false, getSubName(clipEvent, "_ClipChanged"), true, ClipboardText);
                    }
                }
            };

    /**
     * Builds an event sub name by lowercasing both parts with BA.cul and joining them, so ("Menu",
     * "_PopupItemClick") gives "menu_popupitemclick". Every subExists and raiseEvent2 call in the
     * class uses this form.
     */
    private static String getSubName(String EventName, String SubX) {
        return EventName.toLowerCase(BA.cul) + SubX.toLowerCase(BA.cul);
    }
    //endregion

    //region !~!~!~ FromHtml & LeftRightText

    public Spanned FromHtml(String html) {
        // FROM_HTML_MODE_LEGACY is the behaviour that was used for versions below android N
        // we are using this flag to give a consistent behaviour
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public SpannableString LeftRightText(String left, String right) {

        // Joins the two parts with two spaces and applies ALIGN_OPPOSITE to the right part. For
        // "Total" and "5.00" the text is "Total  5.00", and the span runs from 7 to 11, covering
        // exactly "5.00".
        String messageOutput = left + "  " + right;

        SpannableString messageOutputSpan = new SpannableString(messageOutput);

        AlignmentSpan alignment = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE);
        messageOutputSpan.setSpan(alignment, left.length() + 2, (left.length() + 2) + right.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return messageOutputSpan;
    }

    //endregion

    //region !~!~!~ SetViewElevation & ViewDirection

    public void SetEvelotion(View Vw, float elevation) {
        // Elevation is in pixels and needs API 21. A higher value draws a larger shadow where the
        // view has an outline.
        Vw.setElevation(elevation);
    }

    public void SetViewDirection(View Vw, boolean rtl) {
        // Sets an explicit direction, so the view stops inheriting its direction from its parent.
        if (rtl == true) {
            Vw.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else
            Vw.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }
    //endregion

    //region !~!~!~ WebView Client
    public void SetWebViewClient(WebView WV) {
        // Sends every http or https link to another app with ACTION_VIEW and returns true, so the
        // WebView does not load it. Any other scheme, such as a file URL, returns false and loads
        // inside the WebView.
        WV.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } else {
                    return false;
                }
            }

        });

    }
    //endregion

    //region !~!~!~ HorizontalScrollViewRight
    @SuppressWarnings("unused")
    public void HorizontalScrollViewRight(BA ba, final HorizontalScrollView hsv) {
        // Scrolls to the right edge now and again 100 ms later. The delayed pass covers content
        // that is not yet laid out when this runs, when the first scroll has no width to move
        // through.
        hsv.postDelayed(new Runnable() {
            @Override
            public void run() {
                hsv.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100L);
        hsv.fullScroll(View.FOCUS_RIGHT);
    }

    //end region

    //region !~!~!~ Scroll Links (Label)

    public void ScrollLabel(LabelWrapper label) {
        // LinkMovementMethod lets the label scroll its text and pass taps to clickable spans,
        // which AddHashtag needs.
        label.getObject().setVerticalScrollBarEnabled(true);
        label.getObject().setMovementMethod(LinkMovementMethod.getInstance());

    }

    //endregion

    //region !~!~!~ Hashtag Event (Label)

    public void AddHashtag(BA ba, LabelWrapper label, CSBuilder builder, final String Event) {
        // Copies the CSBuilder text, adds web URL links and a ClickableSpan for each hashtag, then
        // sets the result on the label. Each tap raises <event>_tagclick with the tag text minus
        // the '#'. Taps reach the spans only if the label has a movement method, for example after
        // ScrollLabel.
        SpannableString s = new SpannableString(builder.getObject());

        Linkify.addLinks(s, Linkify.WEB_URLS);

        // Tags follow the same rule as in the message boxes, so "#a-b,c" yields the tag "a-b".
        Pattern p = Pattern.compile("#([A-Za-z0-9_-]+)");
        Matcher m = p.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();

            final String hashtag = m.group(0);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {

                    if (ba.subExists(getSubName(Event, "_TagClick"))) {
                        ba.raiseEvent2(null, false, getSubName(Event, "_TagClick"),
                                true, hashtag.replace("#", ""));
                    }
                }

            };
            s.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        label.getObject().setText(s);

    }

    //endregion

    //region !~!~!~ Bitmap Alpha
    //*
    // changes the transparency of a bitmap using the specified alpha 0-255
    //*
    public Bitmap SetBitmapAlpha(Bitmap bmpOriginal, int alpha) {
        // An immutable bitmap is first copied to a mutable ARGB_8888 bitmap, and the copy is
        // returned. A mutable bitmap is changed in place and returned itself, so the caller's
        // bitmap is altered.
        if (!bmpOriginal.isMutable()) {
            bmpOriginal = bmpOriginal.copy(Bitmap.Config.ARGB_8888, true);
        }

        Canvas c = new Canvas(bmpOriginal);

        // DST_IN with a color whose alpha byte is alpha keeps each pixel's color and scales its
        // alpha by alpha/255, so 128 makes an opaque pixel about half transparent. Only the low 8
        // bits are used, so 300 acts as 44.
        c.drawColor((alpha & 0xFF) << 24, PorterDuff.Mode.DST_IN);

        return bmpOriginal;
    }
    //endregion

    //region !~!~!~ Video Thumbnail

    //`..Get Thumbnail
    public void VideoThumbnail(final String Url, final int Position, final ImageView imageView) {

        // Extracts a frame on a new background thread so decoding does not block the caller, then
        // posts the result to the ImageView, because views may be touched only from the thread
        // that owns them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                Bitmap bmFrame;
                // A Position of 2000000 asks for the sync frame nearest 2 seconds.
                try {
                    // The form of setDataSource that takes a header map accepts a network URL; the
                    // empty map sends no extra headers.
                    retriever.setDataSource(Url, new HashMap<String, String>());

                    // Position is in microseconds
                    bmFrame = retriever.getFrameAtTime(Position);
                } catch (RuntimeException e) {
                    // a video that cannot be opened leaves the view as it is
                    return;
                } finally {
                    try {
                        // release runs on every path, including the early return, so the
                        // retriever's native resources are freed; an IOException it throws is
                        // ignored.
                        retriever.release();
                    } catch (IOException e) {
                    }
                }

                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        // getFrameAtTime can return null, and a null frame clears the image.
                        // FIT_XY stretches the frame to the view's bounds without keeping its
                        // aspect ratio.
                        imageView.setImageBitmap(bmFrame);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                });

            }
        }).start();

    }


    //endregion

    //region !~!~!~ Get Video Info
    @SuppressLint("NewApi")
    public Map GetVideoInfo(BA ba, String path, final Map map) {

        // Fills and returns the same map the caller passed in, adding Width, Height, SizeKb and
        // SizeMb. SizeKb is the file length divided by 1024, and SizeMb is that divided by 1024
        // again, so a 3145728-byte file gives 3072 and 3.0. A missing file has length 0.
        java.io.File file = new java.io.File(path);
        long size = file.length();
        float sizeKb = size / 1024;
        float sizeMb = sizeKb / 1024f;
        MediaMetadataRetriever m = new MediaMetadataRetriever();
        try {
            // Width and Height come from metadata strings. If the source cannot be read,
            // setDataSource throws; if a value is absent, Integer.valueOf throws. In both cases
            // the catch takes over.
            m.setDataSource(path);
            String videoWidth = m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String videoHeight = m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            map.Put("Width", Integer.valueOf(videoWidth));
            map.Put("Height", Integer.valueOf(videoHeight));
        } catch (Exception ex) {
            // The fallback asks a VideoView to prepare the file and writes the sizes into the map
            // from onPrepared, which runs later, so those entries are not present when this method
            // returns.
            VideoView videoView = new VideoView(ba.context);
            videoView.setVideoPath(file.toString());

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    int videoWidth = mp.getVideoWidth();
                    int videoHeight = mp.getVideoHeight();
                    map.Put("Width", videoWidth);
                    map.Put("Height", videoHeight);
                    mp.release();
                }
            });
        } finally {
            try {
                m.release();
            } catch (IOException e) {
            }
        }
        map.Put("SizeMb", sizeMb);
        map.Put("SizeKb", sizeKb);
        return map;
    }

    //endregion

    //region !~!~!~ StartApp
    public static void StartApp(BA ba) {
        // Starts this app's own launcher activity. FLAG_ACTIVITY_NEW_TASK is added because
        // ba.context may not be an activity. Nothing happens if the package has no launch intent.
        Intent i = ba.context.getPackageManager().getLaunchIntentForPackage(BA.packageName);
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ba.context.startActivity(i);
        }
    }
    //endregion

    //region !~!~!~ Get Directory Files
    // variable in Global and
    // need List initialize!
    public List GetFiles(String FilePath, List filelist) {

        // Walks the tree depth-first and adds the absolute path of every file, but no directory,
        // to filelist, which must already be initialized; the same list is returned. For a/x.txt
        // and a/b/y.txt it adds both. A directory that cannot be listed gives null from listFiles
        // and is skipped.
        java.io.File parentDirectory = new java.io.File(FilePath);
        java.io.File[] filesOrdir = parentDirectory.listFiles();

        if (filesOrdir != null) {
            for (int i = 0; i < filesOrdir.length; i++) {
                if (filesOrdir[i].isDirectory()) {
                    GetFiles(filesOrdir[i].getAbsolutePath(), filelist);
                } else {
                    filelist.Add(filesOrdir[i].getAbsolutePath());
                }
            }
        }

        return filelist;
    }

    public List GetFiles2(String FilePath) {

        // Lists only the direct children, directories included, into a new list. A missing or
        // unreadable path gives an empty list.
        List files = new List();
        files.Initialize();

        java.io.File parentDirectory = new java.io.File(FilePath);

        if (parentDirectory.exists()) {

            java.io.File[] filesOrdir = parentDirectory.listFiles();
            if (filesOrdir != null && filesOrdir.length > 0) {
                for (int i = 0; i < filesOrdir.length; i++) {
                    files.Add(filesOrdir[i].getAbsolutePath());
                }
            }
        }
        return files;
    }
    //endregion

    //region !~!~!~ Get File Type (MIME)
    //*
    //* Returns the MIME type of the specified file path or URL, or null if it is unknown
    //*
    public static String GetFileType(String FilePathOrUri)
    {
        // For "/sdcard/clip.mp4" the extension is "mp4", which maps to "video/mp4". The result is
        // null when the extension is not in the platform's MIME table.
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(FilePathOrUri);

        if (extension != null) type =
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type;
    }
    //endregion

    //region !~!~!~ Clear Cache
    public void ClearCache(BA ba) {

        // Removes the app's internal cache directory and its contents through deleteDir. Any
        // exception is logged under the tag "B4A" instead of being thrown.
        try {

            java.io.File dir = BA.applicationContext.getCacheDir();
            if (dir!= null && dir.isDirectory())
            {
                deleteDir(dir);
            }
        } catch (Exception e) {
            Log.w("B4A",e.getMessage());
        }

    }
    @BA.Hide
    private static boolean deleteDir(java.io.File dir) {
        // Deletes children depth-first before the directory itself, because File.delete removes
        // only an empty directory. It stops and returns false at the first entry that cannot be
        // deleted, leaving later entries in place. A plain file is simply deleted.
        if (dir!= null && dir.isDirectory())
        {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new java.io.File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
    //end region

    //region !~!~!~ SetLabelLineSpacing - SetButtonLineSpacing

    public void SetLabelLineSpacing(BA ba, LabelWrapper label, float LineSpacingExtra, float LineSpacingMultiplier) {
        // LineSpacingExtra is in dip and converted to pixels, and LineSpacingMultiplier scales the
        // line height. At density 2.0, an extra of 4 with a multiplier of 1.2 adds 8 px to 1.2
        // times the normal spacing.
        label.getObject().setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LineSpacingExtra, ba.context.getResources().getDisplayMetrics()),
                LineSpacingMultiplier);
    }

    public void SetButtonLineSpacing(BA ba, Button button, float LineSpacingExtra, float LineSpacingMultiplier) {
        button.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LineSpacingExtra, ba.context.getResources().getDisplayMetrics()),
                LineSpacingMultiplier);
    }

    //end region

    public void SetViewMinHeight(View View_, int Min) {
        // Min is in pixels; the view can still grow taller.
        View_.setMinimumHeight(Min);
    }

    public int GetViewBottom(View View_) {
        // Bottom edge in pixels relative to the parent; 0 until the view has been laid out.
        return View_.getBottom();
    }

    //end region

    //region !~!~!~ GetJavaDip
    //* Converts a dip value to pixels based on screen density
    public int GetJavaDip(BA ba, int dipValue) {
        // Multiplies by the display density and truncates, so 10 dip is 15 px at density 1.5 and
        // 13 px at 1.33.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, ba.context.getResources().getDisplayMetrics()));
    }

    //endregion

    //region !~!~!~ AlphaDim & Window Flags
    public void SetWindowParams(BA ba) {
        WindowManager.LayoutParams layoutParams = ba.activity.getWindow().getAttributes();
        // dimAmount 0 removes dimming behind the window. The flags assignment replaces every flag
        // already on the window with just FLAG_NOT_TOUCH_MODAL and FLAG_LAYOUT_NO_LIMITS, so
        // touches outside pass to windows behind it and the window may extend past the screen.
        layoutParams.dimAmount = 0;
        /*Alpha Dim Amount*/
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        ba.activity.getWindow().setAttributes(layoutParams);
    }
    //end region

    //region !~!~!~ View Background Card (color & cornerRadius)
    public void SetViewBackground(View view, int Color_, float[] corners) {


        // corners goes to setCornerRadii, which reads eight pixel values as x and y radius pairs
        // for top-left, top-right, bottom-right and bottom-left. {20,20,20,20,0,0,0,0} rounds only
        // the top.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color_);
        drawable.setCornerRadii(corners);

        view.setBackground(drawable);


    }

    public void SetViewBackground2(View view, int normal, int pressed, int disabled, float[] corners) {

            // Uses the same pressed, enabled, disabled order as ButtonColor, with per-corner radii
            // as in SetViewBackground.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_pressed},
                    new int[]{android.R.attr.state_enabled},
                    new int[]{-android.R.attr.state_enabled},
            };

            int[] colors = new int[]{
                    pressed,
                    normal,
                    disabled
            };

            ColorStateList myList = new ColorStateList(states, colors);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(myList);
            drawable.setCornerRadii(corners);

        view.setBackground(drawable);
    }

    //end region

    //region !~!~!~ ScrollView Inside ScrollView!
    @SuppressWarnings("unused")
    public void RequestDisallowInterceptTouchEvent(ScrollView mScroll, boolean RequestDisallowIntercept) {
        // true stops this ScrollView and its ancestors from intercepting the current touch stream,
        // so an inner scrolling view keeps it. The flag resets when the next gesture begins.
        mScroll.requestDisallowInterceptTouchEvent(RequestDisallowIntercept);

    }
    //end region

    //region !~!~!~ Set List Item Background
    @SuppressWarnings("unused")
    public void SetItemBackground(ListView listView, int position, Drawable background) {
        // position counts the visible child rows, not adapter positions, so 0 is the first row on
        // screen.
        listView.getChildAt(position).setBackground(background);
    }

    //end region

    //region !~!~!~ Get External Public Directory

    @SuppressWarnings("unused")
    public String GetExternalStoragePublicDirectory(String Type) {
        // Type is one of the DIRECTORY_ fields; DIRECTORY_DOWNLOADS, for example, gives the
        // absolute path of the shared downloads folder.
        return Environment.getExternalStoragePublicDirectory(Type).getAbsolutePath();
    }

    //end region

    //region !~!~!~ Set View Clickable

    @SuppressWarnings("unused")
    public void SetViewClickable(View View_, boolean clickable) {
        View_.setClickable(clickable);
    }

    //end region

    //region !~!~!~ SetSearchEvent With Enter Key

    @SuppressWarnings("unused")
    public void SetEditTextSearchEvent(BA ba, final String EventName, EditText EditText_) {
        // Shows a search key on the soft keyboard and raises <event>_search for any editor action.
        // Returning true marks each action as handled, so the keyboard does not also run its
        // default action.
        EditText_.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        EditText_.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (ba.subExists(getSubName(EventName, "_Search"))) {
                    ba.raiseEvent2(null, false, getSubName(EventName, "_Search"), true);
                }
                return true;
            }
        });
    }

    //end region

    //region !~!~!~ Rotate Bitmap

    @SuppressWarnings("unused")
    public static Bitmap RotateBitmap(Bitmap bitmap, float rotate) {
        // Returns a new bitmap rotated by rotate degrees, with filtering. A rotation of 90 turns a
        // 100 by 50 bitmap into 50 by 100; angles that are not multiples of 90 enlarge the result
        // to the rotated bounding box.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    //end region

    @SuppressWarnings("unused")
    public int GetViewHeight(View view) {
        // Measured height in pixels from the last measure pass; 0 before the view is measured.
        return view.getMeasuredHeight();
    }

    //region !~!~!~ View Tag

    public void SetTag(View View_, int Key, Object Value) {

        // Key must be an id resource declared by the app, because View rejects keys outside that
        // range with IllegalArgumentException. GetTag with the same key reads the value back, or
        // null if none was set.
        View_.setTag(Key, Value);
    }

    public Object GetTag(View View_, int Key) {

        return View_.getTag(Key);
    }

    //end region

    //region !~!~!~ SendEmail

    public void SendEmail(BA ba, String Email, String Subject, String Text) {
        // Email becomes the mailto recipient, and Subject and Text fill the subject and body.
        // startActivity throws when no installed app handles the intent.
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, Subject);
        mailIntent.putExtra(Intent.EXTRA_TEXT, Text);
        mailIntent.setData(Uri.parse("mailto:" + Email)); // only email apps should handle this
        mailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ba.context.startActivity(mailIntent);
    }

    //end region

    //region !~!~!~ Restart

    public void RestartApp(BA ba) {
        // Works like StartApp but adds FLAG_ACTIVITY_CLEAR_TOP. If the launcher activity already
        // runs in the task, the activities above it are cleared instead of a new copy being
        // stacked on top.
        Intent i = ba.context.getPackageManager().getLaunchIntentForPackage(BA.packageName);
        if (i != null) {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ba.context.startActivity(i);
        }

    }
    //end region
}
