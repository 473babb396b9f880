/*
 * Toggles recording from taps on one text view, with the recorder field as the state: null means
 * idle. Starting may stop early for a permission request or a prepare failure, leaving the field
 * null. Stopping releases the recorder, returns the file details as the result and finishes;
 * onDestroy releases a recorder still held.
 */
package garvidor.companyapp.training.Base_Partion.Pm_Commen_Discuss.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;

import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.sdStorage.ProviderFindFile;
import garvidor.companyapp.training.R;

/**
 * Records a voice message: the first tap starts recording into the voice folder, the second stops
 * it and returns the file ("myUriVoice"), its size in bytes ("size") and as text ("size_voice").
 */
public class Act_Record_Voice_New extends AppCompatActivity {
    private MediaRecorder recorder;
    private File voice;
    public TextView tvRecord;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_voice);
        tvRecord = findViewById(R.id.tvRecord);
        tvRecord.setOnClickListener(v -> {
            // A start that bailed out leaves recorder null, so the next tap tries to start again
            // rather than stop.
            if (recorder == null) startRecording();
            else stopRecording();
        });
    }

    private void startRecording() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Nothing here resumes after the grant; the user taps again to start.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        ProviderFindFile providerFindFile = Global.getProviderFindFile(this);
        providerFindFile.checkEnvoirmentHide();
        // The same file name is used on every start.
        voice = new File(providerFindFile.getActiveDirFileVoice(), "my_voice.m4a");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then output format, then encoder and file, all
        // before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(voice.getPath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            // Released and reset to null so the view returns to the idle state.
            recorder.release();
            recorder = null;
            Toast.makeText(this, R.string.record_error, Toast.LENGTH_SHORT).show();
            return;
        }
        recorder.start();
        tvRecord.setText(R.string.stop_record);
    }

    private void stopRecording() {
        recorder.stop();
        recorder.release();
        recorder = null;
        // size is the byte count as a long; size_voice is the text form from
        // humanReadableByteCount.
        setResult(RESULT_OK, new Intent()
                .putExtra("myUriVoice", Uri.fromFile(voice).toString())
                .putExtra("size", voice.length())
                .putExtra("size_voice", Global.humanReadableByteCount(voice.length(), false)));
        finish();
    }

    @Override
    public void onDestroy() {
        // Covers leaving the screen mid-recording, when stopRecording never ran.
        if (recorder != null) recorder.release();
        super.onDestroy();
    }
}
