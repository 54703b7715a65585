/*
 * Holds two progress counts, finishedReps and finishedDates. They are set in the constructor and
 * then stored and returned unchanged, with no range checks, so callers own their meaning and
 * bounds.
 */
package com.quanenex.pushupapp.Entity;

public class ExerciseData {
    private int finishedReps;
    private int finishedDates;

    public ExerciseData(int finishedReps,int finishedDates) {
        this.finishedReps = finishedReps;
        this.finishedDates = finishedDates;
    }

    public int getFinishedReps() {
        return finishedReps;
    }

    public void setFinishedReps(int finishedReps) {
        this.finishedReps = finishedReps;
    }

    public int getFinishedDates() {
        return finishedDates;
    }

    public void setFinishedDates(int finishedDates) {
        this.finishedDates = finishedDates;
    }
}
