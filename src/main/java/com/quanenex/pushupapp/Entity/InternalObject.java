/*
 * Holds progress in two maps: ExerciseData by string key and TimeExercise by long key. It also
 * offers three public string constants, DAY, TRAINING and CUSTOM. Both maps stay null until their
 * setters run, and the getters return the stored maps themselves, so edits through them change
 * this object.
 */
package com.quanenex.pushupapp.Entity;

import java.io.Serializable;
import java.util.Map;

public class InternalObject implements Serializable {
    public static String DAY = "day_exercise";
    public static String TRAINING = "training_exercise";
    public static String CUSTOM = "custom_exercise";
    Map<String, ExerciseData> maps;
    Map<Long,TimeExercise> timeExercises;

    public Map<Long, TimeExercise> getTimeExercises() {
        return timeExercises;
    }

    public void setTimeExercises(Map<Long, TimeExercise> timeExercises) {
        this.timeExercises = timeExercises;
    }

    public Map<String, ExerciseData> getMaps() {
        return maps;
    }

    public void setMaps(Map<String, ExerciseData> maps) {
        this.maps = maps;
    }
}
