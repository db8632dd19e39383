package com.prinero.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app under Robolectric from its launcher activity against the API stand-in
 * and prosody (started here unless it runs), follows the screens that it opens and
 * prints each screen's activity and visible texts. It does the host's part (starting the services
 * that the app starts, letting the clock run) and presses nothing for the user.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        TestSupport.startProsody();
        TestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // At most eight screens, so screens that keep reopening each other can't loop forever. A
        // null intent means nothing more was started, which ends the walk.
        for (int screen = 0; intent != null && screen < 8; screen++) {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
            settle();
            System.out.println("== screen " + (screen + 1) + ": " + cls.getName());
            printTexts(activity.getWindow().getDecorView());
            // Started services are only recorded under Robolectric. Each one is created and
            // started here as the host would, before the next screen opens.
            startServices(app);
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void settle() throws InterruptedException {
        // About 6 s of looper time (30 × 200 ms), with short real sleeps so background threads can
        // post their results.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void startServices(Application app) throws ClassNotFoundException {
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            // An implicit intent names no class to build, so it is skipped.
            if (service.getComponent() == null) {
                continue;
            }
            Class<?> cls = Class.forName(service.getComponent().getClassName());
            System.out.println("   (service started: " + cls.getSimpleName() + ")");
            Robolectric.buildService(cls.asSubclass(Service.class), service).create().startCommand(0, 1);
        }
    }

    private static void printTexts(View view) {
        // A view that isn't visible is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("   " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
