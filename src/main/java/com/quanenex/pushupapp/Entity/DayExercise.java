/*
 * A serializable bean for one day of a plan: its day number, its exercises and a rest-day flag; id
 * and name can be set here but not read.
 */
package com.quanenex.pushupapp.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * One day of a plan: its exercises, or none on a rest day.
 */
public class DayExercise implements ClickAble, Serializable {
    private int id;
    private int day;
    private String name;
    private List<Exercise> exercises;
    private boolean restDay;

    public void setId(int id) {
        this.id = id;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's edits change this day.
     */
    public List<Exercise> getExercises() {
        return exercises;
    }

    public void setExercises(List<Exercise> exercises) {
        this.exercises = exercises;
    }

    public boolean isRestDay() {
        return restDay;
    }

    public void setRestDay(boolean restDay) {
        this.restDay = restDay;
    }
}
