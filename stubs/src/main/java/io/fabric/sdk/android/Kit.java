package io.fabric.sdk.android;

/**
 * Stand-in for a Fabric kit (what {@link Fabric#with} starts).
 */
public abstract class Kit {
}
