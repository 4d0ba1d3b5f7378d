/*
 * Downloads an APK update inside a started service and can launch the system installer when the
 * download ends. Callers use enqueueDownload or enqueueDownloadAutoInstall, which start the
 * service with the URL and install flag as extras. onStartCommand reads those extras back, and
 * startDownload hands the transfer to the DownloadManager singleton while an ongoing notification
 * shows progress. getDownloadPath gives the file location that startDownload, isDownloadedVersion
 * and installApk all use.
 */
package com.tallevo.cancerprevention_anticancer.update;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.update.download.DownloadManager;
import com.tallevo.cancerprevention_anticancer.update.download.net.DownloadListener;

import java.io.File;

public class DownloadService extends Service {

	private static final String appName = "";
	private static final String downloadDirectoryName = "";

	@Override
	@Nullable
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String downUrl = null;
		boolean autoInstall = false;
		// Extras are read only when the intent has an action. A null intent from a START_STICKY
		// restart leaves downUrl null and autoInstall false, and startDownload still runs with
		// those values.
		if (intent != null && intent.getAction() != null) {
			downUrl = intent.getStringExtra("downUrl");
			autoInstall = intent.getBooleanExtra("autoInstall", false);
		}
		startDownload(downUrl, autoInstall);
		return START_STICKY;
	}

	/**
	 * Returns an empty string when external storage is not mounted, and callers treat that as no
	 * storage. Otherwise it creates the directory if it is missing.
	 */
	protected static String getStorageDir() {
		String downloadDirectory = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			downloadDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "";
			File file = new File(downloadDirectory);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return downloadDirectory;
	}

	/**
	 * 获取下载路径
	 */
	protected static String getDownloadPath() {
		String storageDir = getStorageDir();
		return TextUtils.isEmpty(storageDir) ? null : storageDir + "";
	}

	private void startDownload(String downUrl, final boolean autoInstall) {
		String apkFilePath = getDownloadPath();
		// With no mounted storage there is nowhere to write, so the service ends instead of
		// downloading.
		if (apkFilePath == null) {
			stopSelf();
			return;
		}
		File apkFile = new File(apkFilePath);
		if (apkFile.exists()) {
			apkFile.delete();
		}
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setPriority(NotificationCompat.PRIORITY_DEFAULT).setOngoing(true).setTicker("").setSmallIcon(R.mipmap.cancerprevention_logo)
				.setAutoCancel(true)
				.setContentTitle("").setProgress(0, 0, false);

		final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		DownloadManager.getInstance().restart(downUrl, apkFilePath, new DownloadListener() {
			private int progress;

			@Override
			public void onProgress(float percent, int current, int total) {
				int per = (int) percent;
				// Repaints only when the whole-number percent rises, or when the percent is 0 so
				// the bar first appears. For example, 12.3 and then 12.9 both truncate to 12, so
				// the second call posts nothing.
				if (percent == 0 || progress < per) {
					progress = per;
					builder.setProgress(100, progress, false);
					notificationManager.notify(1000, builder.build());
				}
			}

			@Override
			public void onError(String errorMsg) {
				// Uses id 1000, the same id onProgress posts under, so this removes the progress
				// notification.
				notificationManager.cancel(1000);
				stopSelf();
			}

			@Override
			public void onFinish() {
				// Posts a final update with the bar hidden and default sound, vibration and
				// lights, then cancels it at once before installApk runs.
				builder.setContentText("").setDefaults(NotificationCompat.DEFAULT_ALL).setProgress(0, 0, false);
				notificationManager.notify(1000, builder.build());
				notificationManager.cancel(1000);
				installApk(DownloadService.this, autoInstall);
				stopSelf();
			}
		});
	}

	public static void enqueueDownload(Context context, String downUrl,
			boolean autoInstall) {
		String apkStorageDir = getStorageDir();
		if (!TextUtils.isEmpty(apkStorageDir)) {
			Intent intent = new Intent(context, DownloadService.class);
			intent.putExtra("downUrl", downUrl);
			intent.putExtra("autoInstall", autoInstall);
			// The action must be set because onStartCommand ignores the extras of an intent
			// without one.
			intent.setAction("com.tallevo.cancerprevention_anticancer.update.DownloadService");
			context.startService(intent);
		}
	}

	public static void enqueueDownloadAutoInstall(Context context,
			String downUrl) {
		enqueueDownload(context, downUrl,true);
	}

	/**
	 * 判断相应版本是否已下载完成
	 */
	public static boolean isDownloadedVersion(Context context, String version){
		// Deletes a file at the download path that is not a readable package or whose versionName
		// differs from version. It returns true only for an archive with exactly that versionName.
		// For example, a file at "2.1" checked against "2.2" is deleted and false is returned.
		boolean downloaded = false;
		String apkFilePath = getDownloadPath();
		if(apkFilePath != null){
			PackageManager pm = context.getPackageManager();
			File apkFile = new File(apkFilePath);
			if (apkFile.exists()) {
				PackageInfo info = pm.getPackageArchiveInfo(apkFilePath,
						PackageManager.GET_ACTIVITIES);
				if (info != null) {
					if (!version.equals(info.versionName)) {
						apkFile.delete();
					} else {
						downloaded = true;
					}
				} else {
					apkFile.delete();
				}
			}
		}
		return downloaded;
	}

	/**
	 * 安装apk
	 *
	 * @param autoInstall 是否自动安装
	 */
	public static void installApk(Context context, boolean autoInstall) {
		if (autoInstall) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Hands the file at getDownloadPath to the installer as a file Uri with the
			// package-archive MIME type. FLAG_ACTIVITY_NEW_TASK allows the start from a
			// non-Activity context such as this service.
			intent.setDataAndType(
					Uri.fromFile(new File(getDownloadPath())),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}

	public static void installApkNow(Context context) {
		installApk(context, true);
	}

}
