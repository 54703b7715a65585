package com.quanenex.pushupapp.Entity;

import java.io.Serializable;
import java.util.Calendar;

/**
 * The record of one workout: it starts when it is created, and holds the weight typed in at the
 * end (0 means none).
 */
public class TimeExercise implements Serializable {
    private long startTime = Calendar.getInstance().getTimeInMillis();
    private long endTime;
    private int weight;

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * The practice time in milliseconds, end less start.
     */
    public long getTimeExercise() {
        return endTime - startTime;
    }

    /**
     * The record's key: the local midnight of the day it started, in milliseconds.
     */
    public Long getDayExercise() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
