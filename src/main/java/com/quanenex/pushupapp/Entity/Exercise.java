/*
 * A serializable bean for one exercise: a name, an image URL, a description and one int amount
 * whose meaning the isTime flag selects.
 */
package com.quanenex.pushupapp.Entity;

import java.io.Serializable;

/**
 * One exercise. time is a rep count, or a number of seconds when the exercise is timed.
 */
public class Exercise implements ClickAble, Serializable {
    private int id;
    private String name;
    private String imgUrl;
    private String description;
    private int time;
    /**
     * True when time counts seconds rather than reps.
     */
    private boolean isTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isTime() {
        return isTime;
    }

    /**
     * Overloads setTime(int) by argument type: setTime(true) sets the timed flag and setTime(30)
     * sets the amount, two different fields.
     */
    public void setTime(boolean isTime) {
        this.isTime = isTime;
    }
}
