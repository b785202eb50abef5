/*
 * Serializable holder of an x/y position and a lives count.
 */
package com.alrotra.carracing4kids;

import java.io.Serializable;

public class CarPosition implements Serializable {
    float positionX;
    float positionY;
    int lives;
}
