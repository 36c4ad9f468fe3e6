/*
 * Shows a list of strings as rows with a label on the left and an image button on the right for
 * B4A, raising separate events for clicks on each. SetData stores the text style, button drawable
 * and three state colors in a ListViewAdapter and attaches it; getView then builds each row's
 * children, reusing the row layout Android passes back. The row and its button both take their
 * background colors from the same pressed, enabled and disabled states. Initialization must run
 * before SetData, which reads the stored B4A context.
 */
package ralmelio.b4a.igv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

@BA.ShortName("InstaListView")
@BA.ActivityObject
public class InstaListView extends ViewWrapper<ListView> implements Common.DesignerCustomView {
	private BA mBA;
	private String event;
	private ListViewAdapter listViewAdapter;

	private String getSubName(String suffix) {
		return event.toLowerCase(BA.cul) + suffix.toLowerCase(BA.cul);
	}

	@Override
	public void Initialize(BA ba, String eventName) {
		super.Initialize(ba, eventName);
	}

	@Override
	@BA.Hide
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		mBA = ba;
		event = eventName;
		// Creates the ListView only when no existing view is kept, then tells the base class to
		// keep what is set.
		if (!keepOldObject) {
			setObject(new ListView(ba.context));
		}
		super.innerInitialize(ba, eventName, true);
	}

	@Override
	@BA.Hide
	public void _initialize(BA ba, Object tag, String eventName) {
		Initialize(ba, eventName);
	}

	@Override
	public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {
		setBackground(base.getBackground());
		setVisible(base.getVisible());
		setEnabled(base.getEnabled());
		CustomViewWrapper.replaceBaseWithView2(base, getObject());
	}

	/**
	 * Set List View Data
	 *
	 * @param data
	 *          - List Of Data
	 * @param textSize
	 *          - Text Size
	 * @param Typeface
	 * 			- Text Typeface
	 * @param buttonDrawable
	 * 			- Button Image Drawable
	 * @param textColor
	 * 			- Text Color
	 * @param buttonPressedColor
	 * 			- Button Color When Pressed
	 * @param buttonEnableColor
	 * 			- Button Color When Enabled
	 * @param buttonDisableColor
	 * 			- Button Color When Disabled
	 */
	public void SetData(List data, float textSize, Typeface Typeface,
						Drawable buttonDrawable, int textColor,
						int buttonPressedColor, int buttonEnableColor, int buttonDisableColor) {
		// A new adapter per call, so the list shows the new data and style immediately.
		listViewAdapter = new ListViewAdapter(
				mBA.context, data, textSize, Typeface,
				buttonDrawable, textColor, buttonPressedColor, buttonEnableColor, buttonDisableColor);
		getObject().setAdapter(listViewAdapter);
	}
	@SuppressLint("RtlHardcoded")
	@BA.Hide
	public class ListViewAdapter extends BaseAdapter implements ListAdapter {
		private Context mContext;
		private List mData;
		private float mTextSize;
		private Typeface mTypeface;
		private Drawable mButtonDrawable;
		private int mTextColor;
		private int mPressedColor;
		private int mEnabledColor;
		private int mDisabledColor;
		public ListViewAdapter(Context mContext, List mData,
				float mTextSize, Typeface mTypeface, 
				Drawable mButtonDrawable, 
				int mTextColor,
				int mPressedColor, 
				int mEnabledColor, 
				int mDisabledColor) {
			this.mContext = mContext;
			this.mData = mData;
			this.mTextSize = mTextSize;
			this.mTypeface = mTypeface;
			this.mTextColor = mTextColor;
			this.mButtonDrawable = mButtonDrawable;
			this.mPressedColor = mPressedColor;
			this.mEnabledColor = mEnabledColor;
			this.mDisabledColor = mDisabledColor;
		}
		@Override
		public int getCount() {
			return mData.getSize();
		}

		@Override
		public Object getItem(int position) {
			// Returns the list entry itself, the string shown in that row.
			return mData.Get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Converts dp to whole pixels with the screen density; 5 dp at density 3 gives 15 px.
		 */
		public int dpToPx(float dp) {
			return (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					dp,
					mContext.getResources().getDisplayMetrics());
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Every row returned here is a RelativeLayout, so a recycled row can be cast back to
			// one.
			if(convertView == null) {
				convertView = new RelativeLayout(mContext);
				convertView.setLayoutParams(
						new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			} else {
				// a recycled row still holds the children of its previous item
				((RelativeLayout) convertView).removeAllViews();
			}
			TextView label = new TextView(mContext);
			// The size is in scaled pixels, the TextView default unit; the label fills the row and
			// carries its text as tag for the ItemClick event.
			label.setTextSize(mTextSize);
			label.setTypeface(mTypeface);
			label.setTextColor(mTextColor);
			label.setText((CharSequence)mData.Get(position));
			label.setTag((CharSequence)mData.Get(position));
			label.setPadding(dpToPx(5), 0, 0, 0);
			label.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			label.setLayoutParams(
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			((RelativeLayout) convertView).addView(label);

			ImageButton imageButton = new ImageButton(mContext);
			// Android picks the first state set the view matches, so the order matters: a pressed
			// button is also enabled, and listing pressed first makes it show the pressed color,
			// while a view that is not enabled gets the disabled color.
			int[][] states = new int[][] {
				new int[] { android.R.attr.state_pressed},
				new int[] { android.R.attr.state_enabled},
				new int[] {-android.R.attr.state_enabled},
			};

			int[] colors = new int[] {
				mPressedColor,
				mEnabledColor,
				mDisabledColor,
			};
			// The button and the row each get their own drawable of these colors.
			ColorStateList colorList = new ColorStateList(states, colors);
			GradientDrawable gradientDrawable = new GradientDrawable();
			gradientDrawable.setColor(colorList);
			imageButton.setBackground(null);
			imageButton.setTag((CharSequence)mData.Get(position));
			imageButton.setImageDrawable(mButtonDrawable);
			RelativeLayout.LayoutParams rlp =
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			rlp.addRule(RelativeLayout.CENTER_VERTICAL , RelativeLayout.TRUE);
			imageButton.setLayoutParams(rlp);
			imageButton.setBackground(gradientDrawable);
			// newDrawable from the constant state gives the row a separate drawable with the same
			// colors, so the row's state changes are not shared with the button through one
			// drawable.
			convertView.setBackground(gradientDrawable.getConstantState().newDrawable());
			((RelativeLayout) convertView).addView(imageButton);
			// Button clicks raise the _ButtonClick event with the item text and position; the
			// listeners go on freshly made children, so each captures this call's position.
			imageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mBA.subExists(getSubName("_ButtonClick"))) {
						mBA.raiseEvent(getObject(), getSubName("_ButtonClick"), v.getTag(), position);
					}
				}
			});
			// Label clicks raise _ItemClick instead; each event is raised only if its sub exists,
			// with the list as sender.
			label.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mBA.subExists(getSubName("_ItemClick"))) {
						mBA.raiseEvent(getObject(), getSubName("_ItemClick"), v.getTag(), position);
					}
				}
			});
			return convertView;
		}
	}
}
