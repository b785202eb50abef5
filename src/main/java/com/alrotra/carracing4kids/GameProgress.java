/*
 * Serializable saved progress of track, level and car, which MainActivity reads from and writes to
 * "savedData.dat".
 */
package com.alrotra.carracing4kids;

import java.io.Serializable;

public class GameProgress implements Serializable {
    int selectedTrack;
    int currentLevel;
    int selectedCar;

    public GameProgress() {
        // These defaults apply whenever no readable save exists.
        selectedTrack= 2;
        currentLevel= 1;
        selectedCar= 0;
    }
}
