/*
 * Launches the system speech recognizer and keeps the listener in an instance field until the
 * result returns. The host activity must pass its onActivityResult to onResult on this same
 * object. That call matches REQUEST_CODE, reports either the candidate phrases or a failure, then
 * clears the listener so each launch is answered once.
 */
package com.priratra.globallibs.misc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;

import com.priratra.globallibs.listener.IGetDataListener;

import java.util.List;

/**
 * 调用系统语音识别，结果由 BaseActivity.onActivityResult 转交给 onResult。
 */
public class SpeechRecognize {
    private static final int REQUEST_CODE = 21291;

    private IGetDataListener<List<String>> listener;

    public void speechRecognize(Activity activity, String mode, String prompt, IGetDataListener<List<String>> listener) {
        this.listener = listener;
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, mode);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, prompt);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // With no recognizer app installed, the listener fails at once and onResult is never
            // reached for this launch.
            listener.onFailure(e.getMessage());
        }
    }

    public void onResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || listener == null) return;
        if (resultCode == Activity.RESULT_OK && data != null) {
            listener.onSuccess(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS));
        } else {
            listener.onFailure(null);
        }
        listener = null;
    }
}
