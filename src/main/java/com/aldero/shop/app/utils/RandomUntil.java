package com.aldero.shop.app.utils;

import java.util.Random;

/**
 * Random picks for list positions.
 */
public class RandomUntil {

    private static final Random RANDOM = new Random();

    /** A random int from 0 to max, both included; 0 when max is below 1. */
    public static int getNum(int max) {
        return max < 1 ? 0 : RANDOM.nextInt(max + 1);
    }
}
