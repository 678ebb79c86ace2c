package com.crashlytics.android;

/**
 * Stand-in for the crash-reporting kit, which no registry serves here. It reports nothing: the
 * application only hands it to Fabric.with at start.
 */
public class Crashlytics {
}
