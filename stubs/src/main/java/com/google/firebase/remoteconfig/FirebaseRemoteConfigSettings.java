/*
 * Developer mode changes nothing here. In Firebase it lifts fetch throttling.
 */
package com.google.firebase.remoteconfig;

/**
 * Stand-in for Remote Config's settings; the stand-in config only keeps them.
 */
public class FirebaseRemoteConfigSettings {

    final boolean developerModeEnabled;

    private FirebaseRemoteConfigSettings(boolean developerModeEnabled) {
        this.developerModeEnabled = developerModeEnabled;
    }

    public static class Builder {

        private boolean developerModeEnabled;

        public Builder setDeveloperModeEnabled(boolean enabled) {
            developerModeEnabled = enabled;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(developerModeEnabled);
        }
    }
}
