/*
 * Runs one scripted session against UnityPlayerActivity without asserting anything, printing the
 * latest toast, the next started intent and the finishing flag so a person can read what each call
 * did.
 */
package com.bridavex.pets.nearme.gamecenter;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start: Android (here Robolectric) launches the activity, and the calls stand for the game's scripts. */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
    @Test
    public void play() {
        // Sends Log output to standard out, so the lines that UnityPlayer and the SDK classes log
        // show up between the prints.
        ShadowLog.stream = System.out;
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        activity.SetDebug(1);
        activity.doPay(6);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        activity.GoRate(0);
        System.out.println("started: " + shadowOf(activity).getNextStartedActivity());
        activity.AddBannerAds(0);
        activity.DestoryAds(0);
        activity.InitIntAds(0);
        activity.ShowInt("pause");
        activity.DoExit(0);
        System.out.println("finishing: " + activity.isFinishing());
    }
}
