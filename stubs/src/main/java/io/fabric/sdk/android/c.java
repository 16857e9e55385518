package io.fabric.sdk.android;

/**
 * Stand-in for Fabric under the name some callers use ({@code c.j()} = isInitialized()).
 */
public class c {

    public static boolean j() {
        return Fabric.isInitialized();
    }
}
