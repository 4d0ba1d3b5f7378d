/*
 * Downloads a patch file inside a started service and then passes it to
 * PatchUtils.applyPendingPatch. enqueuePatchDownload starts the service with the URL as an extra,
 * and onStartCommand reads it back. startPatchDownload then writes to PatchUtils.getPatchFilePath
 * through the DownloadManager singleton. The service stops itself after a failure or after handing
 * the patch off.
 */
package com.tallevo.cancerprevention_anticancer.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.tallevo.cancerprevention_anticancer.update.download.DownloadManager;
import com.tallevo.cancerprevention_anticancer.update.download.net.DownloadListener;
import com.tallevo.cancerprevention_anticancer.utils.LogUtils;

import java.io.File;

/**
 *
 * 下载完成后直接合成补丁
 */
public class PatchDownService extends Service {

	private static final String ACTION_PATCH_DOWNLOAD = "com.tallevo.cancerprevention_anticancer.update.PatchDownService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String downUrl = null;
		// As with DownloadService, extras are read only from an intent that has an action. A null
		// intent from a sticky restart leaves downUrl null.
		if (intent != null && intent.getAction() != null) {
			downUrl = intent.getStringExtra("downUrl");
		}
		startPatchDownload(downUrl);
		return START_STICKY;
	}

	private void startPatchDownload(String downUrl) {
		String apkFilePath = PatchUtils.getPatchFilePath();
		if (apkFilePath == null) {
			stopSelf();
			return;
		}
		File patchFile = new File(apkFilePath);
		// Removes an earlier patch at the same path before the new one is written there.
		if (patchFile.exists()) {
			patchFile.delete();
		}

		DownloadManager.getInstance().start(downUrl, apkFilePath, new DownloadListener() {

			@Override
			public void onProgress(float percent, int current, int total) {
				LogUtils.log("patch " + percent);
			}

			@Override
			public void onError(String errorMsg) {
				stopSelf();
			}

			@Override
			public void onFinish() {
				LogUtils.log("PatchDownService 合并补丁");
				// applyPendingPatch returns after subscribing the merge on an IO thread, so
				// stopSelf does not wait for the merge to finish.
				PatchUtils.applyPendingPatch(PatchDownService.this);
				LogUtils.log("PatchDownService 合并完成");
				stopSelf();
			}
		});
	}

	public static void enqueuePatchDownload(Context context, String downUrl) {
		String patchStorageDir = PatchUtils.getPatchStorageDir();
		if (!TextUtils.isEmpty(patchStorageDir)) {
			Intent intent = new Intent(context, PatchDownService.class);
			intent.setAction("com.tallevo.cancerprevention_anticancer.update.PatchDownService");
			intent.putExtra("downUrl", downUrl);
			context.startService(intent);
		}
	}
}
