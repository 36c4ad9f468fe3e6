/*
 * Exposes the PRDownloader library to B4A, raising events under a chosen prefix. Initialize stores
 * the BA and prefix and sets up the library with its database option on. It must come before
 * Download, because every listener reads mBA and mEventName. Download builds a request, attaches
 * listeners that raise StartOrResume, Pause, Cancel, Progress, DownloadComplete or Error, and
 * starts it. Each event is raised only if its sub exists. The returned id is what Pause, Resume,
 * Cancel and getStatus take.
 */
package ralmelio.b4a;

import anywheresoftware.b4a.BA;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;

@BA.Author("Alex Sample")
@BA.ShortName("PRDownloader")
@BA.Version(0.60f)
@BA.ActivityObject
public class PRDownloaderWrapper {

	private BA mBA;
	private String mEventName;
	/**
	 * Free storage for the caller; nothing in this class reads it.
	 */
	private Object mTag = null;

	public void Initialize(final BA ba, final String eventName) {
		mBA = ba;
		mEventName = eventName;

		PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
			.setDatabaseEnabled(true)
			.build();

		// The application context is used rather than the BA's activity context.
		PRDownloader.initialize(BA.applicationContext, config);

	}

	public int Download(String URL, String Path, String Name) {

		// start returns the id of the new download, which is the value returned here.
		return PRDownloader.download(URL, Path, Name)
			.build()
			.setOnStartOrResumeListener(new OnStartOrResumeListener() {
				@Override
				public void onStartOrResume() {
					if (mBA.subExists(getSubName("_StartOrResume"))) {
						mBA.raiseEvent(PRDownloaderWrapper.this, getSubName("_StartOrResume"));
					}
				}
			}).setOnPauseListener(new OnPauseListener() {
				@Override
				public void onPause() {
					if (mBA.subExists(getSubName("_Pause"))) {
						mBA.raiseEvent(PRDownloaderWrapper.this, getSubName("_Pause"));
					}
				}
			}).setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel() {
					if (mBA.subExists(getSubName("_Cancel"))) {
						mBA.raiseEvent(PRDownloaderWrapper.this, getSubName("_Cancel"));
					}
				}
			}).setOnProgressListener(new OnProgressListener() {
				@Override
				public void onProgress(Progress progress) {
					if (mBA.subExists(getSubName("_Progress"))) {
						// Multiplying before dividing keeps integer precision, e.g. 512 of 2048
						// bytes gives 25. An unknown total (no content length) gives 0.
						long progressPercent = progress.totalBytes > 0 ? progress.currentBytes * 100 / progress.totalBytes : 0;
						mBA.raiseEvent(PRDownloaderWrapper.this, getSubName("_Progress"), progressPercent, progress.currentBytes, progress.totalBytes);
					}


				}
			}

			).start(new OnDownloadListener() {
				public void onDownloadComplete() {

					if (mBA.subExists(getSubName("_DownloadComplete"))) {

						mBA.raiseEvent(PRDownloaderWrapper.this, getSubName("_DownloadComplete"));
					}

				}

				public void onError(com.downloader.Error error) {
					if (mBA.subExists(getSubName("_Error"))) {
						// The Error event passes the HTTP response code and the server's message.
						mBA.raiseEvent(PRDownloaderWrapper.this, getSubName("_Error"), error.getResponseCode(), error.getServerErrorMessage());
					}
				}
			});

	}

	public void Pause(int DownloadId) {
		PRDownloader.pause(DownloadId);
	}

	public void Resume(int DownloadId) {
		PRDownloader.resume(DownloadId);
	}

	public void Cancel(int DownloadId) {
		PRDownloader.cancel(DownloadId);
	}

	public void CancelAll() {
		PRDownloader.cancelAll();
	}
	public void setTag(Object Tag) {
		mTag=Tag;
	}
	public Object getTag() {
		return mTag;
	}

	public int getStatus(int DownloadId) {
		// Returns the Status enum's ordinal, so reordering that enum would change the numbers B4A
		// code sees.
		return PRDownloader.getStatus(DownloadId).ordinal();
	}

	public void CleanUp(int days) {
		PRDownloader.cleanUp(days);

	}

	private String getSubName(String s) {
		// The whole name is lowercased, e.g. "Dl" plus "_Progress" gives "dl_progress".
		return (mEventName + s).toLowerCase(BA.cul);
	}


}
