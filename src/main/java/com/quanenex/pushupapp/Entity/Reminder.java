package com.quanenex.pushupapp.Entity;

import java.io.Serializable;
import java.util.Locale;

/**
 * A daily reminder at hour:minute, stored with Gson in the app's preferences.
 */
public class Reminder implements ClickAble, Serializable {
    private int id;
    private int hour;
    private int minute;
    private String note;
    private boolean active;

    public Reminder() {
    }

    /**
     * A new reminder is on: it gets its alarm as soon as it is saved.
     */
    public Reminder(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
        this.active = true;
    }

    /**
     * The time as shown, e.g. 7:05 gives "07:05".
     */
    public String getTime() {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
