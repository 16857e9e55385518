package com.jalnotor.cyengine.tools;

/**
 * Ascending comparisons; callers negate them for a descending order.
 */
public final class NumberExtension {

    private NumberExtension() {
    }

    public static int compareTo(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int compareTo(double a, double b) {
        return Double.compare(a, b);
    }
}
