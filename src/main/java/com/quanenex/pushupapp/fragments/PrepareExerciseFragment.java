/*
 * Runs a five-second get-ready countdown on a dashed circular progress ring and a text label, and
 * speaks a prompt 200 ms after the view is created if a TextToSpeech engine has been set.
 * onViewCreated sets the ring to a 0–5 range, schedules the prompt and starts the CountDownTimer
 * at once. Each counted tick advances the ring and takes one from secondsLeft to update the label.
 * onStop, onPause and onDestroy each cancel the timer, so leaving the screen halts the countdown.
 */
package com.quanenex.pushupapp.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.activity.ExercisesActivity;
import com.quanenex.pushupapp.common.Constant;
import com.github.glomadrian.dashedcircularprogress.DashedCircularProgress;

public class PrepareExerciseFragment extends Fragment implements TextToSpeech.OnUtteranceCompletedListener {
    DashedCircularProgress progress;
    TextView txtCountDown;
    CountDownTimer countDownTimer;
    /**
     * Seconds shown on the label, starting at 5; only the tick handler changes it, one second per
     * counted tick.
     */
    private Long secondsLeft = 5L;
    TextToSpeech textToSpeech;
    /**
     * Used only to post the delayed spoken prompt; its callback acts on no messages.
     */
    final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });


    public TextToSpeech getTextToSpeech() {
        return textToSpeech;
    }

    /**
     * Must be called before onViewCreated, which reads the field to decide whether to speak at
     * all.
     */
    public void setTextToSpeech(TextToSpeech textToSpeech) {
        this.textToSpeech = textToSpeech;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtCountDown = (TextView) view.findViewById(R.id.txt_count_down);
        // The label, the ring maximum below and the 5000 ms passed to startCountDown all describe
        // the same five seconds, so changing one means changing all three.
        txtCountDown.setText("00:05");
        progress = (DashedCircularProgress) view.findViewById(R.id.progress_circle);
        progress.setExternalColor(getResources().getColor(android.R.color.transparent));
        progress.setProgressColor(getResources().getColor(R.color.red));
        progress.setInternalBaseColor(getResources().getColor(R.color.red));
        progress.setIcon(R.drawable.transparent);
        progress.setMin(0f);
        progress.setMax(5f);
        if (this.textToSpeech != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // PREPARE_FRAGMENT goes to Constant.speak with the engine; this fragment's
                    // onUtteranceCompleted does nothing with the result.
                    Constant.speak(
                            "Are You Ready!!!",
                            textToSpeech,
                            ExercisesActivity.PREPARE_FRAGMENT);
                }
            }, 200);
        }
        startCountDown(5000L);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prepare_exercise, container, false);


        return view;
    }

    @Override
    public void onUtteranceCompleted(String utteranceId) {


    }

    private void startCountDown(final Long time) {

        // Ticks every 1000 ms for the given total.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long future = time;
                // The first tick fires right at start with millisUntilFinished close to time, so it
                // is skipped. At the next tick, about 3990 left gives progress (5000 - 3990) / 1000
                // = 1 and the label 00:04.
                if (millisUntilFinished < time - 1000) {
                    // Long division truncates to whole seconds, so the ring moves in steps of one
                    // unit on its 0–5 scale.
                    progress.setValue((future - millisUntilFinished) / 1000L);
                    txtCountDown.setText(Constant.convertStringTimeMMSS((secondsLeft = secondsLeft - 1L) * 1000));

                }

            }

            @Override
            public void onFinish() {
                // The end state is set directly to the ring maximum and a zero label, whatever the
                // last tick showed.
                progress.setValue(5f);
                txtCountDown.setText("00:00");


            }
        }.start();

    }


    @Override
    public void onStop() {
        super.onStop();
        cancelCountDownTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelCountDownTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountDownTimer();
    }

    /**
     * Several lifecycle callbacks call this, often one after another, and cancelling an already
     * cancelled CountDownTimer has no further effect.
     */
    private void cancelCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
