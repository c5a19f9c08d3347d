/*
 * Implements a hold-to-talk button. Pressing it opens a floating dialog and starts a MediaRecorder
 * that writes AMR-NB audio into a new cache file. Releasing it either finishes or discards the
 * take, depending on how far the finger slid upward. A RecordThread polls every 200 ms and posts
 * volume, elapsed-time, countdown and stop messages to a MessageHandler, which updates the dialog
 * on the thread that created the button. The recorder and worker are shared by both threads and
 * are torn down in stopRecording under a lock on the button, and finished takes of at least the
 * minimum length go to a RecordListener.
 */
package com.pelneto.mpush.client.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.autonavi.amap.mapcore.O0000o;
import com.pelneto.core.service_component.utils.FileUtils;
import com.pelneto.mpush.client.R;

import java.io.File;
import java.io.IOException;

public class RecordButton extends AppCompatButton {
    /**
     * These message codes are final ints with constant initializers, which makes them compile-time
     * constants; that is what lets MessageHandler use them as switch case labels.
     */
    private final int messageLevel = 100;
    private final int messageTime = 101;
    private final int messageStop = 102;
    private final int messageCountdown = 103;
    private MediaRecorder mediaRecorder;
    private RecordThread recordThread;
    private String savePath = null;
    private Handler handler;
    /**
     * Takes shorter than this, measured from the press, are deleted in finishRecord and a brief
     * toast is shown instead.
     */
    private int minRecordTime = 1 * 1000;//1s
    private int maxRecordTime = 60 * 1000;//60s
    private RecordListener recordListener;
    private ImageView voiceRightIcon;
    private ImageView voiceLeftIcon;
    /**
     * Negative threshold for the vertical finger offset; it is overwritten with the negated button
     * height on each press.
     */
    private int cancelOffset = -200;
    private long recordStartTime;
    private LinearLayout voiceLayout;
    private Dialog recordDialog;
    /**
     * Set by the worker thread once ten seconds or less remain; while set, touch moves leave the
     * icons alone so the countdown display is not replaced.
     */
    private boolean countingDown = false;
    private TextView lastTimeText;
    private Dialog toastDialog;

    private TextView timeText;

    private TextView titleText;

    public RecordButton(Context context) {
        super(context);

        initHandler();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initHandler();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initHandler();
    }

    public void setSavePath(String path) {
        if (TextUtils.isEmpty(path)) {
            savePath = path;
        } else {
            createSavePath();
        }
    }

    /**
     * Only values from 16 to 599 seconds are accepted; any other value is ignored and the previous
     * limit (60 s by default) stays. For example, 30 becomes 30000 ms.
     */
    public void setMaxIntervalTime(int seconds) {
        if (seconds > 15 && seconds < 600)
            maxRecordTime = seconds * 1000;
    }

    private void createSavePath() {
        // The name is the current time in whole seconds plus ".amr", so two takes started within
        // the same second share a path.
        File tempFile = new File(getContext().getCacheDir(), (System.currentTimeMillis() / 1000) + ".amr");
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        savePath = tempFile.getAbsolutePath();
    }

    public void setOnFinishedRecordListener(RecordListener listener) {
        recordListener = listener;
    }

    private void initHandler() {
        // A Handler built with no arguments binds to the Looper of the constructing thread, so
        // messages posted from RecordThread are handled there, where it is allowed to touch the
        // dialog's views.
        handler = new MessageHandler();
    }

    int touchStartY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundResource(R.drawable.mpush_record_button_press);
                setText(getResources().getString(R.string.mpush_activity_room_voice_end));
                touchStartY = (int) event.getY();
                showRecordDialog();
                break;

            case MotionEvent.ACTION_MOVE:
                // Sliding up gives a negative difference. With a 120 px button, a press at y=60
                // that moves to y=-70 gives -130, which is below -120 and so enters the cancel
                // zone.
                int yNow = (int) event.getY();
                if (touchStartY >= 0) {
                    if (yNow - touchStartY < cancelOffset) {
                        titleText.setBackgroundColor(Color.RED);
                        if (!countingDown) {
                            voiceLeftIcon.setVisibility(View.GONE);
                            voiceRightIcon.setImageResource(R.drawable.mpush_icon_news_cancel);
                        }
                        titleText.setText(getContext().getString(R.string.mpush_cancal_send1));
                    } else {
                        titleText.setBackgroundColor(Color.TRANSPARENT);
                        if (!countingDown) {
                            voiceLeftIcon.setVisibility(View.VISIBLE);
                            voiceRightIcon.setImageResource(R.drawable.mpush_recordbutton_micrphone);
                        }
                        titleText.setText(getContext().getString(R.string.mpush_cancal_send2));
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                setBackgroundResource(R.drawable.mpush_input_bg);
                setText(getResources().getString(R.string.mpush_activity_room_voice));
                int yNowUp = (int) event.getY();
                if (touchStartY >= 0) {
                    // The same threshold as in MOVE decides the outcome on release: past it the
                    // take is discarded, otherwise it is finished.
                    if (yNowUp - touchStartY < cancelOffset) {
                        cancelRecord();
                    } else {
                        finishRecord();
                    }
                }
                break;

            // A gesture cancelled by the system always discards the recording, wherever the finger
            // was.
            case MotionEvent.ACTION_CANCEL:
                setBackgroundResource(R.drawable.mpush_input_bg);
                setText(getResources().getString(R.string.mpush_activity_room_voice));
                cancelRecord();
                break;
            default:
        }
        return true;
    }

    private void showRecordDialog() {

        // Sliding up by more than the button's height cancels the recording
        cancelOffset = -getMeasuredHeight();

        if (TextUtils.isEmpty(savePath)) {
            createSavePath();
        }

        recordStartTime = System.currentTimeMillis();


        // A new dialog and view set is built on every press, and the view fields are repointed to
        // it, so later updates always reach the current dialog.
        recordDialog = new Dialog(getContext(), R.style.recordbutton_alert_dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mpush_dialog_recordbutton_alert_dialog, null);


        voiceRightIcon = (ImageView) view.findViewById(R.id.record_voice_right);
        lastTimeText = view.findViewById(R.id.record_lasttime);

        voiceLeftIcon = (ImageView) view.findViewById(R.id.record_voice_left);
        voiceLayout = (LinearLayout) view.findViewById(R.id.record_voice_layout);
        timeText = view.findViewById(R.id.zeffect_recordbutton_dialog_time_tv);
        titleText = view.findViewById(R.id.zeffect_recordbutton_dialog_title_tv);


        recordDialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Any dismissal, including the back key, runs stopRecording so the recorder never outlives
        // the dialog. After finishRecord or cancelRecord the second stop finds nothing left to
        // release.
        recordDialog.setOnDismissListener(dismissListener);
        recordDialog.getWindow().setDimAmount(0);
        startRecording();
        recordDialog.show();

        if (recordListener != null)
            recordListener.onRecordStart();
    }

    private void showToast() {
        toastDialog = new Dialog(getContext(), R.style.recordbutton_alert_dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mpush_dialog_recordbutton_toast, null);
        toastDialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        toastDialog.getWindow().setDimAmount(0);
        toastDialog.setCanceledOnTouchOutside(true);
        toastDialog.setCancelable(true);
        toastDialog.show();

        // A fresh Handler on the calling thread dismisses the toast after 2000 ms, even if the
        // user has not tapped it away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (toastDialog != null) {
                    toastDialog.dismiss();
                }
            }
        }, 2000);
    }


    private void finishRecord() {
        stopRecording();

        recordDialog.dismiss();

        countingDown = false;

        // This is the wall-clock length of the press. For example, 7450 ms passes the 1000 ms
        // minimum and yields the prefix 7.
        long intervalTime = System.currentTimeMillis() - recordStartTime;
        if (intervalTime < minRecordTime) {
            showToast();

            File file = new File(savePath);
            if (file.exists()) {
                file.delete();
            }

        } else {
            if (recordListener != null) {
                File file = new File(savePath);
                if (file.exists()) {
                    // The new name prefixes the duration in whole seconds, so the take becomes
                    // 7-<seconds>.amr next to the original file.
                    File newFile = new File(file.getParent(), intervalTime / 1000 + "-" + file.getName());
                    String newSavePath = newFile.getAbsolutePath();
                    // The result of O0000o.O000000o for the recorded path is written to the new
                    // path, and then the original file is removed. Without a listener the recorded
                    // file is left in place.
                    FileUtils.save(newSavePath, O0000o.O000000o(savePath));
                    file.delete();
                    recordListener.onRecordFinished(newSavePath);
                }
            }
        }
    }

    private void cancelRecord() {
        stopRecording();

        if (voiceLayout != null) {
            voiceLayout.setVisibility(View.VISIBLE);
        }
        if (lastTimeText != null) {
            lastTimeText.setVisibility(View.GONE);
        }
        recordDialog.dismiss();

        countingDown = false;

        // Discarded takes are deleted from the cache right away.
        File file = new File(savePath);
        if (file.exists()) {
            file.delete();
        }
    }

    private void startRecording() {
        // A new path is made for every take, which replaces any path held before.
        createSavePath();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);    // 音频输入源
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);   // 设置输出格式
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);   // 设置编码格式
        mediaRecorder.setAudioChannels(1);
        // Mono input at an 8 kHz sample rate matches the AMR-NB encoder chosen above.
        mediaRecorder.setAudioSamplingRate(8000);
        mediaRecorder.setAudioEncodingBitRate(64);
        mediaRecorder.setOutputFile(savePath);//保存路径
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            // When prepare fails, no recorder and no worker thread are left running, yet the
            // dialog still appears.
            return;
        }
        // start() is only reached when prepare() succeeded.
        mediaRecorder.start();  // 录音开始

        recordThread = new RecordThread();
        recordThread.start();
    }


    private void stopRecording() {
        countingDown = false;
        if (voiceLayout != null) {
            voiceLayout.setVisibility(View.VISIBLE);
        }
        if (lastTimeText != null) {
            lastTimeText.setVisibility(View.GONE);
        }
        // stop() throws RuntimeException when no valid audio was captured, such as after a very
        // short press. The exception is swallowed, and release() still runs in that case.
        try {
            if (this.recordThread != null) {
                // requestStop only clears the flag; the worker leaves its loop at its next check,
                // within about 200 ms.
                this.recordThread.requestStop();
                this.recordThread = null;
            }
            // This lock pairs with the worker's lock on RecordButton.this around getMaxAmplitude,
            // so the recorder cannot be released in the middle of a read.
            synchronized (this) {
                if (mediaRecorder != null) {
                    try {
                        mediaRecorder.stop();
                    } finally {
                        mediaRecorder.release();
                        mediaRecorder = null;
                    }
                }
            }
        } catch (RuntimeException e) {
        }
    }

    private void setLevel(int level) {
        if (voiceRightIcon != null && voiceRightIcon.getDrawable() != null) {
            // The volume level is mapped to a drawable level of 1000 plus 60 per step. For
            // example, level 50 gives 3000 + 1000 = 4000, and level 0 gives 1000.
            voiceRightIcon.getDrawable().setLevel((6000 * level / 100) + 1000);
        }
    }

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            stopRecording();
        }
    };

    private class RecordThread extends Thread {
        /**
         * This flag is volatile so that a stop request from the UI thread is seen by the worker
         * loop without extra locking.
         */
        private volatile boolean running = true;

        public void requestStop() {
            running = false;
        }


        @Override
        public void run() {


            while (running) {

                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Checked after the sleep, so a stop that arrives during it ends the loop before
                // any further messages are posted.
                if (mediaRecorder == null || !running)
                    break;

                long current = System.currentTimeMillis();
                long intervalTime = current - recordStartTime;
                long leftTime = maxRecordTime - intervalTime;
                if (leftTime <= 10 * 1000) {
                    countingDown = true;
                    Message message = Message.obtain();
                    // Whole seconds left, rounded toward zero. For example, 60000 - 52300 = 7700
                    // ms shows 7; a slightly negative value such as -100 shows 0.
                    message.obj = leftTime / 1000;
                    message.what = messageCountdown;
                    handler.sendMessage(message);
                }
                if (intervalTime >= maxRecordTime) {
                    // This is sent on every tick until the stop takes effect; finishRecord runs on
                    // the handler thread, and that is where the worker is told to stop.
                    handler.sendEmptyMessage(messageStop);
                }
                handler.sendEmptyMessage(messageTime);
                int amplitude;
                synchronized (RecordButton.this) {
                    if (mediaRecorder == null || !running)
                        break;
                    amplitude = mediaRecorder.getMaxAmplitude();
                }
                // Zero is skipped because log(0) is negative infinity. getMaxAmplitude reports the
                // peak since its previous call, so each tick measures only the last 200 ms.
                if (amplitude != 0) {
                    // This is 20·log10(amplitude). For example, amplitude 1000 gives 60, and the
                    // 16-bit peak of 32767 gives about 90.
                    int volume = (int) (20 * Math.log(amplitude) / Math.log(10));
                    Message msg = new Message();
                    msg.obj = volume;
                    msg.what = messageLevel;
                    handler.sendMessage(msg);
                }
            }
        }

    }

    class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case messageLevel:
                    int volume = (int) msg.obj;
                    setLevel(volume);
                    break;
                case messageTime:
                    long intervalTime = (System.currentTimeMillis() - recordStartTime);
                    // The cast applies to intervalTime before the division. For example, 75000 ms
                    // gives min 1 and sec 15, which displays as "01:15".
                    int sec = (int) intervalTime / 1000 % 60;
                    int min = (int) intervalTime / 1000 / 60;

                    if (min < 10) {
                        if (sec < 10)
                            timeText.setText("0" + min + ":" + "0" + sec);
                        else
                            timeText.setText("0" + min + ":" + sec);
                    } else if (min >= 10 && min < 60) {
                        if (sec < 10)
                            timeText.setText("" + min + ":" + "0" + sec);
                        else
                            timeText.setText("" + min + ":" + sec);
                    }
                    break;
                case messageStop:
                    finishRecord();
                    break;
                case messageCountdown:
                    // The level layout is swapped for the seconds-left text, and the microphone
                    // icon is cleared for the rest of the take.
                    voiceLayout.setVisibility(View.GONE);
                    lastTimeText.setVisibility(View.VISIBLE);
                    lastTimeText.setText(msg.obj + "");
                    voiceRightIcon.setImageDrawable(null);
                    break;
            }
        }
    }

    public interface RecordListener {
        void onRecordStart();

        void onRecordFinished(String filePath);
    }

}
