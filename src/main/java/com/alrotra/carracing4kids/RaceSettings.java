package com.alrotra.carracing4kids;

import java.io.Serializable;

/**
 * Serializable race state; a new instance starts at index 0.
 */
public class RaceSettings implements Serializable {
    int currentIndex;
    int[] checkpoints;
    boolean enabled;
    float speed;
    float acceleration;

    public RaceSettings() {
        currentIndex= 0;
    }
}
