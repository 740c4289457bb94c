package com.zalbevo;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): brings up the backend stand-in, then launches the manifest's
 * launcher activity under Robolectric as a device would, follows it to the screen it opens, prints
 * that screen's name and writes its picture to target/start-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRun.backend();
        Activity launcher = AppRun.launch(AppRun.launcherIntent());
        System.out.println("Launched: " + launcher.getClass().getName());
        Intent next = AppRun.nextStarted(launcher);
        Activity screen = AppRun.launch(next);
        File picture = new File("target/start-screen.png");
        AppRun.picture(screen, picture);
        System.out.println("Reached: " + screen.getClass().getName() + " (picture: " + picture.getPath() + ")");
    }
}
