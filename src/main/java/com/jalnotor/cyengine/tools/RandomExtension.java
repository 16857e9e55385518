package com.jalnotor.cyengine.tools;

import java.util.List;
import java.util.Random;

/**
 * Every random draw of the engine and the game goes through here.
 */
public final class RandomExtension {

    private static final Random RANDOM = new Random();

    private RandomExtension() {
    }

    /**
     * @return a number between min and max, both included
     */
    public static int nextInt(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /**
     * @return a number in [0, bound)
     */
    public static int sNextInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    /**
     * @return a number in [0, 1)
     */
    public static double nextDouble() {
        return RANDOM.nextDouble();
    }

    /**
     * @return a number in [min, max)
     */
    public static double nextDouble(double min, double max) {
        return min + (max - min) * RANDOM.nextDouble();
    }

    /**
     * @return a number in [0, 1)
     */
    public static double random() {
        return RANDOM.nextDouble();
    }

    public static boolean getRandomBoolean() {
        return RANDOM.nextBoolean();
    }

    /**
     * @return a number between 1 and 100, both included
     */
    public static int rollD100() {
        return nextInt(1, 100);
    }

    /**
     * @return one element of the list, or null when the list is null or empty
     */
    public static <T> T getRandomElementOfList(List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(RANDOM.nextInt(list.size()));
    }

    /**
     * @return one element of the array, or null when the array is null or empty
     */
    public static <T> T getRandomElementOfArray(T[] array) {
        if (array == null || array.length == 0) {
            return null;
        }
        return array[RANDOM.nextInt(array.length)];
    }
}
