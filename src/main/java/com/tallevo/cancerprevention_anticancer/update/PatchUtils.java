/*
 * Fetches, downloads and applies incremental patches to the installed APK. fetchPatch asks the
 * server for a patch URL and queues PatchDownService. When the patch file exists,
 * applyPendingPatch calls applyPatch. applyPatch merges the installed APK with the patch through
 * BsPatch on an IO thread. Then, on the main thread, it checks that the result matches the app's
 * package name and signatures before giving it to Amigo.workLater.
 */
package com.tallevo.cancerprevention_anticancer.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.text.TextUtils;

import com.tallevo.cancerprevention_anticancer.api.HttpUtils;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.entity.V4bean.AndroidPatchBean;
import com.tallevo.cancerprevention_anticancer.utils.FileUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import me.ele.amigo.Amigo;
import me.ele.patch.BsPatch;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PatchUtils {

	public static final String amigoTag = "AmigoUtils";
	private static final String patchDirectoryName = "";
	/**
	 * Both names start with a slash and are appended directly to the storage directory path.
	 */
	private static final String patchFileName = "/kaws.patch";
	private static final String patchApkFileName = "/kaws_patch.apk";

	/**
	 * 将patch比对成apk,并安装
	 */
	private static void applyPatch(final Context context, final String patchPath) {
		// The value carried here is the patch directory passed by applyPendingPatch. The patch and
		// output file paths are built from it, whatever the parameter name says.
		Observable<String> findTargetApkObservable = Observable.just(patchPath).map(new Func1<String, String>() {
			@Override
			public String call(String oldApkPath) {
				return patchToApk(oldApkPath);
			}

			public String patchToApk(String oldApkPath) {
				String patchedApkPath = "";
				try {
					// Combines the installed APK at getPackageResourcePath with the patch file,
					// producing the patched APK path. A false result or any exception yields an
					// empty string instead of a path.
					boolean isOk = BsPatch.patch(context.getPackageResourcePath(), oldApkPath + patchApkFileName, oldApkPath + patchFileName);
					patchedApkPath = isOk ? oldApkPath + patchApkFileName : "";
				} catch (Exception ignore) {
				}
				return patchedApkPath;
			}
		});
		// The merge runs on an IO thread and the install check on the main thread. applyPatch
		// returns before either one runs.
		findTargetApkObservable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<String>() {
					@Override
					public void onCompleted() {
					}

					@Override
					public void onError(Throwable e) {
						// Deletes the patch file, so a later applyPendingPatch finds nothing
						// pending.
						String apkFilePath = getPatchFilePath();
						if (!TextUtils.isEmpty(apkFilePath)) {
							File apkFile = new File(apkFilePath);
							if (apkFile.exists()) {
								apkFile.delete();
							}
						}
					}

					@Override
					public void onNext(String targetApkPath) {
						installPatch(targetApkPath);
					}

					public void installPatch(String targetApkPath) {
						// An empty path from a failed merge, or a missing output file, ends here
						// without installing.
						if (!TextUtils.isEmpty(targetApkPath)) {
							File patchedApkFile = new File(targetApkPath);
							if (patchedApkFile.exists()) {
								// A patched APK whose package name or signature set differs from
								// the installed app is deleted instead of being handed to Amigo.
								if (!hasSameSignature(context, patchedApkFile)) {
									patchedApkFile.delete();
									return;
								}
								Amigo.workLater(context, patchedApkFile, new Amigo.WorkLaterCallback() {
									@Override
									public void onPatchApkReleased(boolean complete) {
									}
								});
							}
						}
					}
				});
	}

	/**
	 * Returns true only when both packages report at least one signature, the archive's package
	 * name matches the app's, and the two signature sets are equal. Any exception counts as a
	 * mismatch.
	 */
	private static boolean hasSameSignature(Context context, File apkFile) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
					|| installedInfo == null || installedInfo.signatures == null || installedInfo.signatures.length == 0) {
				return false;
			}
			if (!context.getPackageName().equals(archiveInfo.packageName)) {
				return false;
			}
			// Set comparison ignores order and duplicates. For example, {A,B} against {B,A}
			// matches, but {A} against {A,B} does not.
			return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
		} catch (Exception e) {
			return false;
		}
	}

	public static void applyPendingPatch(Context context) {
		String patchStorageDir = getPatchStorageDir();
		// A merge starts only when a patch file already exists at the storage directory plus
		// patchFileName. applyPatch receives the directory, not the file.
		if(!TextUtils.isEmpty(patchStorageDir)){
			File pendingPatch = new File(patchStorageDir + patchFileName);
			if(pendingPatch.exists()){
				applyPatch(context,patchStorageDir);
			}
		}
	}

	/**
	 * 获取补丁下载存储位置
	 */
	protected static String getPatchStorageDir() {
		// Empty when external storage is not mounted. enqueuePatchDownload and applyPendingPatch
		// treat empty as unavailable.
		String patchDir = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			patchDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "";
			File file = new File(patchDir);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return patchDir;
	}

	/**
	 * 获取补丁下载路径
	 */
	protected static String getPatchFilePath() {
		String storageDir = getPatchStorageDir();
		// Null instead of a path when storage is unavailable. PatchDownService stops itself on
		// null.
		return TextUtils.isEmpty(storageDir) ? null : storageDir + patchFileName;
	}

	/**
	 * 获取补丁信息
	 */
	public static void fetchPatch(final Context context){
		// Only a non-empty patch URL in the response queues a download. A null body, an empty URL
		// or a failed request does nothing.
		HttpUtils.getInstance().getCachedV4Api()
				.getAndroidPatches(HttpUtils.getInstance().buildSignature("GET"),
						new UserDataManager(context).getUserKey(),
						4700,FileUtils.getChannel(context), "4.7.0" ,
						new Callback<AndroidPatchBean>() {
							@Override
							public void success(AndroidPatchBean bean, Response response) {
								if(bean != null){
									String downUrl = bean.getPatchUrl();
									if(!TextUtils.isEmpty(downUrl)){
										PatchDownService.enqueuePatchDownload(context, downUrl);
									}
								}
							}
							@Override
							public void failure(RetrofitError error) {

							}
						});
	}
}
