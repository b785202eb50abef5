/*
 * Serializable record of coins, offsets, sprite index, speed and hit flag.
 */
package com.alrotra.carracing4kids;

import java.io.Serializable;

public class CarSpecs implements Serializable {
    int coins;
    float offsetX;
    float offsetY;
    int spriteIndex;
    int speed;
    boolean hit;
}
