/*
 * Shows one step of a day's workout: its description, rep or second count, set position, and a
 * picture scaled to the screen. init reads the day and the step index from the arguments before
 * any view is filled, and announces the step by speech if a TextToSpeech was set beforehand. For a
 * timed step, a one-second delay starts a countdown that updates the label and plays a clock sound
 * once a second, then calls the fab listener at the end. Pausing cancels both the pending start
 * and a running countdown, and destroying the view releases the bitmaps and the sound.
 */
package com.quanenex.pushupapp.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quanenex.pushupapp.Entity.DayExercise;
import com.quanenex.pushupapp.Entity.Exercise;
import com.quanenex.pushupapp.R;
import com.quanenex.pushupapp.activity.ExercisesActivity;
import com.quanenex.pushupapp.common.Constant;
import com.quanenex.pushupapp.listener.OnFabClickListener;

public class ExercisesFragment extends Fragment {
    /// text to speech
    TextToSpeech textToSpeech;
    /// declare object for fragment
    static int OBJECT_TOKEN = 121;
    /// instant view
    TextView txtContentHeader;
    TextView txtSets;
    TextView txtReps;
    TextView txtContent;
    TextView txtCountDown;
    /// define step
    private int step;
    private DayExercise dayExercise;
    private CountDownTimer countDownTimer;
    /**
     * Length of the current countdown in milliseconds, kept so onTick can work out how much time
     * has elapsed.
     */
    private int futureInMillis;
    private MediaPlayer mediaPlayer;
    private Runnable runnable;
    private Handler handler;

    /**
     * Called when a timed countdown finishes. onFinish calls it without a null check, so it must
     * be set before then.
     */
    OnFabClickListener onFabClickListener;

    public OnFabClickListener getOnFabClickListener() {
        return onFabClickListener;
    }

    public void setOnFabClickListener(OnFabClickListener onFabClickListener) {
        this.onFabClickListener = onFabClickListener;
    }

    //// bitmap
    private Bitmap imgBitmap;
    private Bitmap imgResized;
    private ImageView mImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise_view, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must come first, because the lines below read dayExercise and step, which it fills
        // from the arguments. Without arguments, they stay null and zero.
        init();
        txtContentHeader = (TextView) view.findViewById(R.id.txt_content_header);
        txtContent = (TextView) view.findViewById(R.id.txt_content);
        Exercise exercise = dayExercise.getExercises().get(step);
        txtContent.setText(Html.fromHtml(exercise.getDescription()));
        txtReps = (TextView) view.findViewById(R.id.txt_step);
        // Both branches label the count as reps; timed steps only add an "s" suffix.
        if (!exercise.isTime()) {
            txtReps.setText("Rep: " + exercise.getTime());
        } else {
            txtReps.setText("Rep: " + exercise.getTime() + "s");
        }
        txtSets = (TextView) view.findViewById(R.id.txt_sets);
        // For example, step 0 of five exercises reads "Set: 1/5".
        txtSets.setText("Set: " + (step + 1) + "/" + dayExercise.getExercises().size());
        txtCountDown = (TextView) view.findViewById(R.id.txt_count_down);
        mediaPlayer = MediaPlayer.create(getContext(), R.raw.clock);

        if (exercise.isTime()) {
            txtContentHeader.setText(exercise.getName() + " x" + exercise.getTime() + "s");
            txtCountDown.setVisibility(View.VISIBLE);
            txtCountDown.setText("" + exercise.getTime());
            handler = new Handler();
            runnable = new Runnable() {
                @Override
                public void run() {
                    countDownTimerStart();
                }
            };
            // The Runnable is kept in a field so that cancelCountDownTimer can remove it if the
            // fragment pauses before the one-second delay ends.
            handler.postDelayed(runnable, 1000);

        } else {
            txtCountDown.setVisibility(View.GONE);
            txtContentHeader.setText(exercise.getName() + " x" + exercise.getTime());
        }

        // The picture is stretched to the full display width and 40% of the display height,
        // whatever its own aspect ratio. A 1920-pixel-high display gives 768 pixels.
        Double height = Constant.DISPLAY_HEIGHT * 0.4;

        int imgId = Constant.getDrawableIdByName(getContext(), exercise.getImgUrl());
        imgBitmap = BitmapFactory.decodeResource(this.getResources(), imgId);
        // When the id cannot be decoded, decodeResource gives null and the image view is cleared
        // instead.
        if (imgBitmap == null) {
            imgResized = null;
        } else {
            imgResized = Bitmap.createScaledBitmap(imgBitmap, Constant.DISPLAY_WIDTH, height.intValue(), true);
        }
        mImageView = (ImageView) view.findViewById(R.id.image_exercise);
        mImageView.setImageBitmap(imgResized);
    }

    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            dayExercise = (DayExercise) bundle.getSerializable("DayExercise");
            step = bundle.getInt("step");
            Exercise exercise = dayExercise.getExercises().get(step);
            if (textToSpeech != null) {
                if (exercise.isTime()) {
                    Constant.speak(String.format(getString(R.string.ttsp_next_reps_time), exercise.getName(), exercise.getTime()), textToSpeech, ExercisesActivity.EXERCISES_FRAGMENT);
                } else {
                    Constant.speak(String.format(getString(R.string.ttsp_next_reps), exercise.getName(), exercise.getTime()), textToSpeech, ExercisesActivity.EXERCISES_FRAGMENT);
                }
            }
        }
    }

    private void countDownTimerStart() {

        // The exercise time is in seconds; 30 gives a 30000 ms countdown that ticks every 50 ms.
        futureInMillis = dayExercise.getExercises().get(step).getTime() * 1000;
        countDownTimer = new CountDownTimer(futureInMillis, 50) {
            public void onTick(long millisUntilFinished) {
                // Only the tick falling within 50 ms after each whole second updates the label and
                // plays the sound. For example, at 1020 ms elapsed out of 30000, 1020 % 1000 = 20,
                // and the label shows round(28.98) = 29.
                if (Math.round(futureInMillis - millisUntilFinished) % 1000 < 50) {
                    txtCountDown.setText("" + Math.round(millisUntilFinished / 1000.0f));
                    mediaPlayer.start();
                }
            }

            public void onFinish() {
                // At the end, the label reads 0 and the listener is told that the timed step is
                // done.
                txtCountDown.setText("0");
                onFabClickListener.onClick();
                mediaPlayer.start();
            }
        };
        countDownTimer.start();
    }

    /**
     * For a step that is not timed, the handler and the timer stay null, so each is checked before
     * use.
     */
    private  void cancelCountDownTimer(){
        if(handler!=null&&runnable!=null){
            handler.removeCallbacks(runnable);
        }
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("test activiy state" , "pause");
        // Nothing restarts the countdown on resume; only onViewCreated schedules it. The image
        // stays, since the view may be shown again; it is released with the view.
        cancelCountDownTimer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseBitmap();
        // The clock sound is created with the view, and released with it.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("test activiy state" , "destroy");
        cancelCountDownTimer();
        releaseBitmap();
    }

    /**
     * Nulling after recycle stops the onDestroy call, which follows onDestroyView, from recycling
     * the same bitmaps twice.
     */
    private void releaseBitmap(){
        if (imgBitmap != null) {
            imgBitmap.recycle();
            imgBitmap = null;
        }
        if (imgResized != null) {
            imgResized.recycle();
            imgResized = null;
        }
    }
    public TextToSpeech getTextToSpeech() {
        return textToSpeech;
    }

    /**
     * This must be set before the view is created for init to announce the step. If it is set
     * later, the step is shown without speech.
     */
    public void setTextToSpeech(TextToSpeech textToSpeech) {
        this.textToSpeech = textToSpeech;
    }
}
