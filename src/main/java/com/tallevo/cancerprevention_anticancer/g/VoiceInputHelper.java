/*
 * Keeps one helper and one SpeechRecognizer for the whole app, built from the application context
 * so that no Activity is held. Each startListening call installs a fresh RecognitionListener on
 * the shared recognizer and starts a session. Only onResults acts, so errors, timeouts and partial
 * results end without the caller hearing back. SpeechRecognizer expects its methods to be called
 * on the main thread, so startListening should be called there.
 */
package com.tallevo.cancerprevention_anticancer.g;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

/**
 * Speech input for the search box, through the system speech recogniser: startListening hears
 * one phrase (Chinese) and hands the best reading to the listener. Where the device has no
 * recogniser nothing is heard.
 */
public class VoiceInputHelper {

    public interface VoiceResultListener {
        void onResult(String voiceResult);
    }

    private static VoiceInputHelper instance;

    private final Context context;
    private SpeechRecognizer recognizer;

    private VoiceInputHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * synchronized so that two threads cannot each build a helper; any context passed after the
     * first call is ignored.
     */
    public static synchronized VoiceInputHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceInputHelper(context);
        }
        return instance;
    }

    public void startListening(final VoiceResultListener listener) {
        // Returns without calling the listener, so the caller gets no sign that nothing will be
        // heard.
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            return;
        }
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
        }
        // Replaces the previous listener: if a second call comes before the first session ends,
        // only the second listener gets results.
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                // The list is ordered by confidence, so index 0 is the best reading.
                ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (texts != null && !texts.isEmpty()) {
                    listener.onResult(texts.get(0));
                }
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(int error) {
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        recognizer.startListening(intent);
    }
}
