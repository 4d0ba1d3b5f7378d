/*
 * Records mono 8 kHz AMR-NB microphone audio into one file, tmp_voice.amr, under the app's
 * external "tmp" files directory, and each recording replaces the last. getInstance returns one
 * lazily created shared instance. Callers run start, poll getAmplitude while recording, then call
 * stop and take the file from getRecordFile. Start failures are reported to CallBack_ChatRecord
 * when one is set.
 */
package com.tallevo.cancerprevention_anticancer.smack;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item.CallBack_ChatRecord;

import java.io.File;
import java.io.IOException;

/**
 * 管理录音对象
 * 
 */
public class MyRecorder {
	/**
	 * Built with the context of the first getInstance call; contexts passed later are ignored.
	 */
	private static MyRecorder myRecorder;

	private String tag = "MyRecorder";

	private MediaRecorder recorder;
	/**
	 * 录音文件临时保存的路径,目录下只保留一个语音文件；
	 */
	private String path_tmpVoice;
	/**
	 * 8000 Hz is the narrowband rate that AMR-NB encodes.
	 */
	private static int SAMPLE_RATE_IN_HZ = 8000;// 采样率:8000 or 8k
	private CallBack_ChatRecord callBack_ChatRecord;

	public MyRecorder(Context context) {
		// getExternalFilesDir returns null when external storage is unavailable, and this line
		// then throws NullPointerException.
		String path_application = context.getExternalFilesDir("tmp").getAbsolutePath();
		path_tmpVoice = path_application + "/tmp_voice.amr";
	}

	/** 单例 */
	public static MyRecorder getInstance(Context context) {
		if (myRecorder == null) {
			myRecorder = new MyRecorder(context);
		}
		return myRecorder;
	}

	public void setCallBack_ChatRecord(CallBack_ChatRecord callBack_ChatRecord) {
		this.callBack_ChatRecord = callBack_ChatRecord;
	}

	/** 录音文件 */
	public File getRecordFile() {
		File saveFile = new File(path_tmpVoice);
		// A missing file is created empty but null is still returned, so callers get a file only
		// after a recording has written it.
		if (!saveFile.exists()) {
			saveFile.getParentFile().mkdirs();
			try {
				saveFile.createNewFile();// 创建文件
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		} else {
			return saveFile;
		}
	}

	@SuppressLint("InlinedApi")
	public void start() {
		File file = new File(path_tmpVoice);
		File saveFolder = file.getParentFile();

		// The parent folder has to exist before MediaRecorder opens the output path.
		if (!saveFolder.exists()) {
			boolean mkdirs = saveFolder.mkdirs();
			if (!mkdirs) {
				saveFolder.mkdirs();
				try {
					saveFolder.createNewFile();// 创建文件
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		try {

			// A new recorder is made on each start. MediaRecorder needs source, format, encoder,
			// prepare and start in this order, or it throws IllegalStateException.
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 音频输入源
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); // 设置输出格式

			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); // 设置音频编码
			recorder.setAudioSamplingRate(SAMPLE_RATE_IN_HZ);
			recorder.setAudioChannels(1);
			recorder.setOutputFile(path_tmpVoice);// 设置输出文件
			recorder.prepare();

			recorder.start();

		} catch (IOException e) {
			e.printStackTrace();
			if (callBack_ChatRecord != null) {
				callBack_ChatRecord.recordErro();
			}
			Log.d(tag, "==startErro");
		} catch (IllegalStateException e) {
			e.printStackTrace();
			if (callBack_ChatRecord != null) {
				callBack_ChatRecord.recordErro();
			}
			Log.d(tag, "==startErro1");
		}

	}

	public void stop() {
		try {
			// stop throws if nothing valid was recorded, or a NullPointerException if start never
			// ran; the catch then still releases a non-null recorder. The field is not cleared
			// afterwards.
			recorder.stop();
			recorder.release();
		} catch (Exception e) {
			e.printStackTrace();
			if (recorder != null) {
				recorder.release();
			}
		}
	}

	public double getAmplitude() {
		if (recorder != null) {
			try {
				// Peak amplitude since the last call, from 0 to 32767. On a released recorder this
				// throws, so 0 is returned.
				return (recorder.getMaxAmplitude());
			} catch (Exception e) {
				Log.d(tag, "==获取音量值出错！");
			}
		}
		return 0;
	}

}
