/*
 * Wraps an Android ProgressDialog for B4A with styled text and prefixed events. Initialize creates
 * the dialog on the activity and registers Cancel, Show and Dismiss listeners only for subs that
 * exist at that moment. The title, message and button texts are wrapped in a TypefaceSpan built
 * from the current typeface and textSize. Because of that, setTypeface and setTextSize affect only
 * texts set after them. Show displays the dialog and then tints its progress bar.
 */
package ralmelio.b4a.dialog;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.widget.ProgressBar;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@BA.Author("Alex Sample")
@BA.ShortName("ProgressDialog")
@BA.Version(1.00f)
@BA.ActivityObject

public class ProgressDialogWrapper extends AbsObjectWrapper<ProgressDialog> {


	private String mEventName;

	private BA mBA;
	private Object tag;
	private Typeface typeface = Typeface.DEFAULT;
	/**
	 * Used as given until setTextSize replaces it with a pixel value converted from dp.
	 */
	private float textSize = 13;

	public int STYLE_HORIZONTAL = ProgressDialog.STYLE_HORIZONTAL;
	public int STYLE_SPINNER = ProgressDialog.STYLE_SPINNER;



	
	public void Initialize(final BA ba , final String eventName) {
		mBA = ba;
		mEventName = eventName;

		setObject(new ProgressDialog(mBA.activity));



		// Checked once here, so a sub added later never receives this event.
		if (mBA.subExists(getSubName("_Cancel"))) {
			getObject().setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					mBA.raiseEvent(getObject(), getSubName("_Cancel"));
				}
			});
		}


		if (mBA.subExists(getSubName("_Show"))) {
			getObject().setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {
					mBA.raiseEvent(getObject(), getSubName("_Show"));
				}
			});
		}

		if (mBA.subExists(getSubName("_Dismiss"))) {
			getObject().setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mBA.raiseEvent(getObject(), getSubName("_Dismiss"));
				}
			});
		}


	}

	public void setTitle(String Title) {

		SpannableString titles = new SpannableString(Title);
		// The span covers the whole string, from index 0 to its length.
		titles.setSpan(new TypefaceSpan(typeface, textSize), 0, Title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		getObject().setTitle(titles);
	}


	public void setButton(String Text) {
		SpannableString titles = new SpannableString(Text);
		titles.setSpan(new TypefaceSpan(typeface, textSize), 0, Text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// The positive, negative and neutral buttons all raise the same Click event; the which
		// argument tells them apart.
		getObject().setButton(titles, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (mBA.subExists(getSubName("_Click"))) {

					mBA.raiseEvent(getObject(), getSubName("_Click"), which);
				}

			}
		});

	}


	public void setButton2(String Text) {
		SpannableString titles = new SpannableString(Text);
		titles.setSpan(new TypefaceSpan(typeface, textSize), 0, Text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		getObject().setButton2(titles, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (mBA.subExists(getSubName("_Click"))) {

					mBA.raiseEvent(getObject(), getSubName("_Click"), which);
				}

			}
		});

	}

	public void setTag(Object Tag) {
		tag=Tag;
	}
	public Object getTag() {
		return tag;
	}

	public void setButton3(String Text) {
		SpannableString titles = new SpannableString(Text);
		titles.setSpan(new TypefaceSpan(typeface, textSize), 0, Text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		getObject().setButton3(titles, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (mBA.subExists(getSubName("_Click"))) {

					mBA.raiseEvent(getObject(), getSubName("_Click"), which);
				}

			}
		});

	}



	public void setMessage(String Text) {
		SpannableString titles = new SpannableString(Text);
		titles.setSpan(new TypefaceSpan(typeface, textSize), 0, Text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		getObject().setMessage(titles);
	}

	public void setCancelable(boolean cancelable) {
		getObject().setCancelable(cancelable);
	}

	public void setProgressStyle(int PrgStyle) {
		getObject().setProgressStyle(PrgStyle);
	}

	public void Show(int colorprogress) {
		// The dialog builds its layout when first shown, so findViewById finds the progress bar
		// only after this call.
		getObject().show();
		ProgressBar pb = (ProgressBar) getObject().findViewById(android.R.id.progress);
		// Lollipop added progress tint lists; older releases fall back to a color filter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			pb.setProgressTintList(ColorStateList.valueOf(colorprogress));

		}
		else {
			// mutate() keeps the filter from changing the drawable state shared with other
			// progress bars. A spinner tints its indeterminate drawable, a bar its progress drawable.
			Drawable progressDrawable = (pb.isIndeterminate() ? pb.getIndeterminateDrawable() : pb.getProgressDrawable()).mutate();
			progressDrawable.setColorFilter(colorprogress, android.graphics.PorterDuff.Mode.SRC_IN);
			pb.setProgressDrawable(progressDrawable);
		}

	}

	public void Hide() {
		// hide only makes the dialog invisible so it can be shown again, while dismiss removes it
		// and fires the Dismiss listener.
		getObject().hide();
	}

	public void Dismiss() {
		getObject().dismiss();
	}


	public void setTypeface(Typeface font) {
		typeface = font;
	}

	public void setTextSize(int size) {
		// Stores pixels, e.g. 13 dp on a display of density 2.0 becomes 26.
		textSize = dpToPx(size);
	}

	private String getSubName(String s) {

		return (mEventName + s).toLowerCase(BA.cul);
	}

	private int dpToPx(int dp) {

		// The float result is rounded, e.g. 13 dp at density 1.5 gives 19.5, stored as 20.
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
			, dp, mBA.context.getResources().getDisplayMetrics()));
	}

	public void setIndeterminate(boolean b) {
		getObject().setIndeterminate(b);
	}
	public void setProgress(int progress) {
		getObject().setProgress(progress);
	}

	public int getProgress() {
		return getObject().getProgress();
	}

}
