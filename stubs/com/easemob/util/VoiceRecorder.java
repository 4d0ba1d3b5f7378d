// Stand-in for Easemob 2.x's VoiceRecorder (the Easemob 2.x chat SDK is not served): records
// from the microphone with the platform's MediaRecorder into an AMR file in the app's cache
// folder, and gives the length in whole seconds.
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
    private final Handler handler;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    public String startRecording(String baseDir, String userName, Context context) throws IOException {
        discardRecording();
        File dir = new File(baseDir != null ? new File(baseDir) : context.getCacheDir(), "voice");
        dir.mkdirs();
        file = new File(dir, userName + System.currentTimeMillis() + ".amr");
        file.createNewFile();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        startTime = SystemClock.elapsedRealtime();
        return file.getAbsolutePath();
    }

    /** Stops and returns the length in seconds. */
    public int stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        release();
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    public void discardRecording() {
        if (recorder != null) {
            release();
            if (file != null) {
                file.delete();
            }
        }
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    private void release() {
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped before any sound was taken
        }
        recorder.release();
        recorder = null;
    }
}
