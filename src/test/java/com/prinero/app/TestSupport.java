package com.prinero.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.ChatSession;
import com.prinero.app.util.SessionStorage;
import com.prinero.stub.server.ApiServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared test support: a fresh API stand-in per test, a user signed in through ApiClient2 the way
 * the login screens keep it, and a bounded wait that lets the main looper and background tasks run.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts a fresh API stand-in on a free port, points the app at it and drops the client, chat account store, gift list and vote queues that an earlier test's application left. */
    public static void startServer() throws Exception {
        AppConfig.apiUrl = "http://127.0.0.1:" + ApiServer.start(0) + "/api/api_call.php";
        // ApiClient2 keeps its singleton in a static field. Clearing it makes the next getInstance
        // build a client for this test's server and application.
        Field instance = ApiClient2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // GlobalApplication holds the chat account store statically, so it is dropped the same
        // way.
        Field accountData = GlobalApplication.class.getDeclaredField("accountData");
        accountData.setAccessible(true);
        accountData.set(null, null);
        GlobalApplication.giftList = null;
        // the image loader is a JVM-wide singleton: bind it to this test's application as GlobalApplication does
        ImageLoader.getInstance().destroy();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        // These static queues outlive an earlier test's application, so they are emptied here.
        GlobalApplication.likeQueue.clear();
        GlobalApplication.dislikeQueue.clear();
    }

    /** Signs in by email (a new address makes a new user) and stores the session as the login screens do. */
    public static ChatSession login(String email, String password) throws Exception {
        ChatSession request = new ChatSession();
        // The login request carries the email in title and the password in city.
        request.setTitle(email);
        request.setCity(password);
        GlobalApplication.chatSession = ApiClient2.getInstance(RuntimeEnvironment.getApplication()).login(request);
        SessionStorage.saveAccount(RuntimeEnvironment.getApplication());
        return GlobalApplication.chatSession;
    }

    /** Lets the main looper's clock run until the condition holds; fails after 15 s of real time. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The bound is real time. Each round advances looper time by 100 ms and sleeps 20 ms so
        // background threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 15 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Waits for the next activity that the application starts and returns its intent. */
    public static Intent nextStarted() throws Exception {
        final Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand out the intent it consumed, since it can't
        // assign a local variable.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The host's part of bindService: creates the service and hands its own onBind binder to the screens that bind it. */
    public static <T extends Service> T bindable(Class<T> cls) {
        T service = Robolectric.buildService(cls).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), cls), service.onBind(new Intent()));
        return service;
    }

    /** Starts prosody (.ci/prosody.cfg.lua, 127.0.0.1:5322) unless it runs, stopped when the JVM exits; the stand-in registers its users' chat accounts there. */
    public static void startProsody() throws Exception {
        // Set before the listening check, so it holds whether prosody is started here or already
        // running.
        System.setProperty("prosody.config", new File(".ci/prosody.cfg.lua").getAbsolutePath());
        if (!prosodyListening()) {
            // Created before prosody starts; mkdirs does nothing when it already exists.
            new File("target/prosody").mkdirs();
            Process prosody = new ProcessBuilder("prosody", "--config", ".ci/prosody.cfg.lua").inheritIO().start();
            Runtime.getRuntime().addShutdownHook(new Thread(prosody::destroy));
            // Waits up to 10 s (100 × 100 ms) and returns without error if prosody never listens.
            for (int i = 0; i < 100 && !prosodyListening(); i++) {
                Thread.sleep(100);
            }
        }
    }

    private static boolean prosodyListening() {
        // A connect that succeeds means something listens on 5322; try-with-resources closes the
        // socket at once.
        try (Socket socket = new Socket("127.0.0.1", 5322)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the intent opens the given activity class. */
    public static boolean opens(Intent intent, Class<? extends Activity> cls) {
        return intent != null && intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName());
    }
}
