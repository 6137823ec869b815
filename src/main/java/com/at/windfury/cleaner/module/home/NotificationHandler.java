/*
 * A single static hook that has no effect, so callers can invoke it on leaving Home.
 */
package com.at.windfury.cleaner.module.home;

/**
 * Called when the user leaves Home. Leaving would show the exit ad; the ad SDK is a stand-in that
 * never shows one, so there is nothing to do here.
 */
public class NotificationHandler {

    public static void onHomeExit() {
    }
}
