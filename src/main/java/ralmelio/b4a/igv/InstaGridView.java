/*
 * Shows a list of image and video addresses as a grid of thumbnails for B4A, with a badge marking
 * each cell's type and an item click event. SetData builds an ImageAdapter over the list and
 * attaches it; the adapter reads the column count and horizontal spacing, kept in fields by the
 * setters, to size each cell. Thumbnails load on background threads or through Glide and are
 * posted back to their views. Initialization must run before SetData, and SetData before Update,
 * since each uses fields set by the earlier step.
 */
package ralmelio.b4a.igv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.CustomViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.HashMap;

@BA.Author("Sample Author")
@BA.Version(1.00f)
@BA.ActivityObject
@BA.ShortName("InstaGridView")
public class InstaGridView extends ViewWrapper<GridView> implements Common.DesignerCustomView {
	/**
	 * Values passed as the type argument of the ItemClick event.
	 */
	public static final int TYPE_IMAGE = 0;
	public static final int TYPE_VIDEO = 1;
	public static final int AUTO_FIT = GridView.AUTO_FIT;
	public static final int NO_STRETCH = GridView.NO_STRETCH;
	public static final int STRETCH_COLUMN_WIDTH = GridView.STRETCH_COLUMN_WIDTH;
	public static final int STRETCH_SPACING = GridView.STRETCH_SPACING;
	public static final int STRETCH_SPACING_UNIFORM = GridView.STRETCH_SPACING_UNIFORM;
	public static final int SCROLLBARS_INSIDE_INSET = GridView.SCROLLBARS_INSIDE_INSET;
	public static final int SCROLLBARS_INSIDE_OVERLAY = GridView.SCROLLBARS_INSIDE_OVERLAY;
	public static final int SCROLLBARS_OUTSIDE_INSET = GridView.SCROLLBARS_OUTSIDE_INSET;
	public static final int SCROLLBARS_OUTSIDE_OVERLAY = GridView.SCROLLBARS_OUTSIDE_OVERLAY;

	private BA mBA;
	private String event;
	/**
	 * Copies of the spacing and column count, kept because getView needs them to work out cell
	 * width.
	 */
	private int mHorizontalSpace = 0;
	private int mColumns;
	private ImageAdapter imageAdapter;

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
		// A new GridView is made only when no existing view is kept; the base class is then told
		// to keep whatever is set, and the grid starts at three columns with automatic column
		// width.
		if (!keepOldObject) {
			setObject(new GridView(ba.context));
		}
		super.innerInitialize(ba, eventName, true);
		setNumColumns(3);
		getObject().setColumnWidth(AUTO_FIT);
	}

	@Override
	@BA.Hide
	public void _initialize(BA ba, Object tag, String eventName) {
		Initialize(ba, eventName);
	}

	/**
	 * Copies the designer panel's background, visibility and enabled state onto the grid, then
	 * puts the grid in the panel's place.
	 */
	@Override
	public void DesignerCreateView(PanelWrapper base, LabelWrapper lw, Map props) {
		setBackground(base.getBackground());
		setVisible(base.getVisible());
		setEnabled(base.getEnabled());
		CustomViewWrapper.replaceBaseWithView2(base, getObject());
	}

	public void setNumColumns(int numColumns) {
		// Kept in mColumns because getView divides the grid width by it; zero columns would make
		// that division fail.
		this.mColumns = numColumns;
		getObject().setNumColumns(numColumns);
	}

    public void setColumnWidth(int columnWidth) {
        getObject().setColumnWidth(columnWidth);
    }

    public void setVerticalSpacing(int verticalSpacing) {
        getObject().setVerticalSpacing(verticalSpacing);
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
		// Stored as well, since getView subtracts the gaps between columns from the grid width.
		this.mHorizontalSpace = horizontalSpacing;
        getObject().setHorizontalSpacing(horizontalSpacing);
    }

    public void setStretchMode(int stretchMode) {
        getObject().setStretchMode(stretchMode);
    }

    public void setScrollBarSize(int scrollBarSize) {
        getObject().setScrollBarSize(scrollBarSize);
    }

    public void setScrollBarStyle(int scrollBarStyle) {
        getObject().setScrollBarStyle(scrollBarStyle);
    }
	/**
	 * Redraws the cells from the current list; SetData must have run first, since it creates the
	 * adapter.
	 */
	public void Update(){
		imageAdapter.notifyDataSetChanged();
	}

	/**
	 * Set Data to Grid View
	 *
	 * @param data
	 *          - List of Data Url
	 * @param profilePicturePlaceHolder
	 * 				- Place Holder Drawable
	 * @param typeImage
	 *          - Image Type Drawable
	 * @param typeVideo
	 *          - Video Type Drawable
	 * @param isStory
	 *          - Story Layout (taller items)
	 */
	public void SetData(List data, Drawable profilePicturePlaceHolder,
				Drawable typeImage, Drawable typeVideo, boolean isStory) {
			// Each call replaces the adapter, so the grid shows the new list and drawables at
			// once.
			imageAdapter = new ImageAdapter(
				mBA.context, data, profilePicturePlaceHolder, typeImage, typeVideo, isStory);
				getObject().setAdapter(imageAdapter);
	}

	@BA.Hide
	public class ImageAdapter extends BaseAdapter {
			private Context mContext;
			private List mData;
			private Drawable mPlaceholder;
			private Drawable mTypeImage;
			private Drawable mTypeVideo;
			private boolean mIsStory;

			public ImageAdapter(Context mContext, List mData,
								Drawable mPlaceholder, Drawable mTypeImage,
								Drawable mTypeVideo, boolean mIsStory) {
				this.mContext = mContext;
				this.mData = mData;
				this.mPlaceholder = mPlaceholder;
				this.mTypeImage = mTypeImage;
				this.mTypeVideo = mTypeVideo;
				this.mIsStory = mIsStory;
			}

			@Override
			public int getCount() {
				return mData.getSize();
			}

			/**
			 * On a new thread, an address starting with http is read through
			 * MediaMetadataRetriever at time Position in microseconds, and anything else is
			 * treated as a local path and gets a micro thumbnail. The frame is then posted to the
			 * view so it is set on the UI thread, as Android requires for view changes.
			 */
			public void setVideoThumbnail(final String Url, final int Position, final ImageView imageView) {
				new Thread(new Runnable(){
					@Override
					public void run() {
						Bitmap bmFrame;
						if (Url.startsWith("http")){
							MediaMetadataRetriever mMediaMetadataRetriever = new MediaMetadataRetriever();
							try {
								mMediaMetadataRetriever.setDataSource(Url, new HashMap<String, String>());
								bmFrame = mMediaMetadataRetriever.getFrameAtTime(Position);
							} catch (RuntimeException e) {
								// a web video that cannot be opened keeps the placeholder
								return;
							} finally {
								try {
									// Runs on every path, including the early return, so the
									// retriever is always released.
									mMediaMetadataRetriever.release();
								} catch (IOException e) {
								}
							}
						}else{
							bmFrame = ThumbnailUtils.createVideoThumbnail(
								Url, MediaStore.Video.Thumbnails.MICRO_KIND);
						}
						imageView.post(new Runnable(){
							@Override
							public void run() {
								imageView.setImageBitmap(bmFrame);
								imageView.setScaleType(ScaleType.FIT_XY);
							}
						});

					}
				}).start();
			}
			/**
			 * Decodes the local file at Url on a new thread and scales and center-crops it to a
			 * 256 by 256 thumbnail before posting it to the view on the UI thread.
			 */
			public void setImageThumbnail(final String Url, final ImageView imageView) {
				new Thread(new Runnable(){
					@Override
					public void run() {
						Bitmap bmFrame = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(Url), 256, 256);
						imageView.post(new Runnable(){
							@Override
							public void run() {
								imageView.setImageBitmap(bmFrame);
								imageView.setScaleType(ScaleType.FIT_XY);
							}
						});

					}
				}).start();
			}
			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}
			/**
			 * Converts density-independent pixels to whole pixels; at a density of 2, 32 dp gives
			 * 64 px.
			 */
			public int dpToPx(float dp) {
				return (int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						dp,
						mContext.getResources().getDisplayMetrics());
			}
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				// The grid width minus the gaps between columns is split evenly: a 1080 px grid
				// with 10 px spacing and 3 columns gives (1080 - 20) / 3 = 353, and story mode
				// makes the height 353 * 5 / 3 = 588.
				final int width = (getObject().getWidth() - (mHorizontalSpace * (mColumns - 1))) / mColumns;
				int height = width;
				if (mIsStory) {
					height = height * 5 / 3;
				}
				RelativeLayout RL = new RelativeLayout(mContext);
				RL.setLayoutParams(new AbsListView.LayoutParams(width, height));

				String url = (String)mData.Get(position);
				int type = TYPE_IMAGE;

				ImageView imageView = new ImageView(mContext);
				imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
				RL.addView(imageView);
				// An address containing jpg or png anywhere counts as an image and everything else
				// as video, so the type and the badge follow from the same test.
				if(url.contains("jpg") || url.contains("png")){
					// Story cells load through Glide with center crop and the placeholder, while
					// grid cells take a thumbnail of a local file.
					if (mIsStory) {
						Glide.with(mContext)
								.load(url)
								.asBitmap()
								.centerCrop()
								.placeholder(mPlaceholder)
								.into(imageView);
					} else {
						setImageThumbnail(url, imageView);
					}
				}else{
					// Videos show the placeholder as background until the frame at time 0 arrives.
					imageView.setBackground(mPlaceholder);
					setVideoThumbnail(url, 0, imageView);
					type = TYPE_VIDEO;
				}

				ImageView typeIV = new ImageView(mContext);
				// A 32 dp badge in the top right corner shows the image or video drawable.
				RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(dpToPx(32), dpToPx(32));
				rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				typeIV.setLayoutParams(rlp);
				RL.addView(typeIV);

				if(url.contains("jpg") || url.contains("png")) {
					typeIV.setImageDrawable(mTypeImage);
				} else {
					typeIV.setImageDrawable(mTypeVideo);
				}

				// The address is the cell's tag, so the click event receives it together with the
				// captured type, 0 for image and 1 for video.
				RL.setTag(url);
				final int mType = type;
				RL.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Raised only when the sub named from the event prefix and _ItemClick
						// exists, with the grid as sender.
						if (mBA.subExists(getSubName("_ItemClick"))) {
							mBA.raiseEvent(getObject(), getSubName("_ItemClick"), v.getTag(), mType);
						}
					}
				});
				return RL;
			}
	}
}
