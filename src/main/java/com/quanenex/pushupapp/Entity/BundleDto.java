package com.quanenex.pushupapp.Entity;

/**
 * The weight typed in on the finished screen, handed to the workout screen.
 */
public class BundleDto implements ClickAble {
    private int weight;

    public BundleDto(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }
}
