/*
 * Shows a rest period between exercises. It lists the day's exercises scrolled near the current
 * step and counts down 30 s or 90 s on a 0–100 progress ring, with a tick sound each second. init
 * reads the DayExercise, the step and the rest length from arguments and builds the CountDownTimer
 * without starting it. The rest prompt is spoken 100 ms after the view is created. When the engine
 * reports the utterance "rest_fragment" as finished, onUtteranceCompleted posts message 3, and the
 * handler then starts the timer. The TextToSpeech engine must be set before the view is created,
 * because onViewCreated calls it directly.
 */
package com.quanenex.pushupapp.fragments;

import android.media.MediaPlayer;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanenex.pushupapp.Adapter.ListExercisesRestAdapter;
import com.quanenex.pushupapp.Entity.DayExercise;
import com.quanenex.pushupapp.Entity.Exercise;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.activity.ExercisesActivity;
import com.quanenex.pushupapp.common.Constant;
import com.github.glomadrian.dashedcircularprogress.DashedCircularProgress;

import java.util.List;

public class RestFragment extends Fragment implements TextToSpeech.OnUtteranceCompletedListener {
    private RecyclerView mRecyclerView;
    private ListExercisesRestAdapter adapter;
    DayExercise dayExercise;
    DashedCircularProgress progress;
    TextView txtCountDown;
    TextView txtRest;
    CountDownTimer countDownTimer;
    /**
     * Starts at 30 or 90 from init; each tick takes one off before it is shown.
     */
    private int secondsLeft;
    MediaPlayer mediaPlayer;
    List<Exercise> exercises;
    Runnable runnable;
    TextToSpeech textToSpeech;
    /**
     * Index of the current exercise in the list, from the "step" argument; used by the adapter and
     * for the scroll target.
     */
    int step;
    /**
     * Picks 90 s instead of 30 s. init reads it from the "new_exercise" argument.
     */
    boolean isLongRest;
    /**
     * Total rest in milliseconds, 30000 or 90000, set by init and used by the timer as the
     * progress denominator.
     */
    Long time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rest_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before the adapter is built, because it fills exercises and step. It reads
        // dayExercise, so the arguments must carry "DayExercise".
        init();
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.frg_rec_exercises);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ListExercisesRestAdapter(exercises, step, getContext());
        mRecyclerView.setAdapter(adapter);
        // Posting waits until the list has been laid out. Scrolling to step + 3 brings up to three
        // rows past the current exercise into view: step 2 targets position 5.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.smoothScrollToPosition(step + 3);
            }
        });
        txtRest = (TextView) view.findViewById(R.id.txt_rest);
        // The engine reports the spoken prompt back here, which starts the countdown.
        textToSpeech.setOnUtteranceCompletedListener(this);
        // After 100 ms, sets the label again and speaks the prompt for the chosen length.
        // REST_FRAGMENT goes to Constant.speak, and only the id "rest_fragment" starts the
        // countdown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isLongRest) {
                    txtRest.setText("Take Rest - Up to 90s");
                    Constant.speak(getString(R.string.ttsp_take_rest_l),
                            textToSpeech,
                            ExercisesActivity.REST_FRAGMENT);
                } else {
                    txtRest.setText("Take Rest - Up to 30s");
                    Constant.speak(getString(R.string.ttsp_take_rest),
                            textToSpeech,
                            ExercisesActivity.REST_FRAGMENT);
                }
            }
        }, 100);
        // The label is also set right away, so it shows before the delayed prompt runs.
        if (isLongRest) {
            txtRest.setText("Take Rest - Up to 90s");
        } else {
            txtRest.setText("Take Rest - Up to 30s");
        }

        txtCountDown = (TextView) view.findViewById(R.id.txt_count_down);
        if (isLongRest) {
            txtCountDown.setText(Constant.convertStringTimeMMSS(90000l));
        } else {
            txtCountDown.setText(Constant.convertStringTimeMMSS(30000l));
        }
        progress = (DashedCircularProgress) view.findViewById(R.id.progress_circle);
        progress.setExternalColor(getResources().getColor(android.R.color.transparent));
        progress.setProgressColor(getResources().getColor(R.color.red));
        progress.setInternalBaseColor(getResources().getColor(R.color.red));
        progress.setIcon(R.drawable.transparent);
        progress.setDuration(1000);
        progress.setMin(0f);
        progress.setMax(100f);
        // The tick sound is created after init built the timer; the timer plays it only once it
        // starts, which happens after the prompt.
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.td_tick);
    }

    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            dayExercise = (DayExercise) bundle.getSerializable("DayExercise");
            step = bundle.getInt("step");
            isLongRest = bundle.getBoolean("new_exercise");
        }
        exercises = dayExercise.getExercises();
        if (isLongRest) {
            time = 90000L;
            secondsLeft = 90;
        } else {
            time = 30000L;
            secondsLeft = 30;
        }
        // Ticks every 1000 ms. The first tick arrives almost at once, with current near 0, so the
        // ring starts at 0.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long future = time;
                long current = future - millisUntilFinished;
                // For 30000 ms total and 20000 left, progress is 10000 * 100 / 30000 = 33 on the
                // 0–100 scale.
                long progCount = (current * 100) / future;

                progress.setValue(progCount);
                // Pre-decrement, so for a 30 s rest the first tick shows 29 s, and each later tick
                // shows one second less.
                txtCountDown.setText(Constant.convertStringTimeMMSS((--secondsLeft) * 1000L));
                // Plays the tick sound on every tick; starting a MediaPlayer that has finished
                // plays it again from the start.
                mediaPlayer.start();

            }

            @Override
            public void onFinish() {
                // Fills the ring to its 100 maximum and zeroes the label at the end.
                progress.setValue(100f);
                txtCountDown.setText("00:00");

            }
        };
    }

    /**
     * The countdown and its tick sound belong to this view: leaving the rest screen stops them,
     * and a prompt spoken after that starts no countdown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        countDownTimer.cancel();
        countDownTimer = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    public TextToSpeech getTextToSpeech() {
        return textToSpeech;
    }

    public void setTextToSpeech(TextToSpeech textToSpeech) {
        this.textToSpeech = textToSpeech;
    }

    /**
     * The engine may call this off the main thread, so it only posts message 3 to the handler;
     * utterances with other ids are ignored.
     */
    @Override
    public void onUtteranceCompleted(String utteranceId) {
        if (utteranceId.equals("rest_fragment")) {
            Message message = new Message();
            message.what = 3;
            handler.sendMessage(message);
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment, so the timer starts there.
     * Message 3 is the only one acted on, and the null check skips it once onDestroyView has
     * cleared the timer.
     */
    final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 3) {
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
            }

            return false;
        }
    });
}
