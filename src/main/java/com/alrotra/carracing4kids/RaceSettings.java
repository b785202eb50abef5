/*
 * Serializable record of a burst frame count, particle speeds, collected flag and position.
 */
package com.alrotra.carracing4kids;

import java.io.Serializable;

public class RaceSettings implements Serializable {
    int burstFrames;
    int[] particleSpeeds;
    boolean collected;
    float x;
    float y;

    public RaceSettings() {
        burstFrames= 0;
    }
}
