package com.prinero.app.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.prinero.app.AppConfig;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.ChatSession;
import com.prinero.stub.server.ApiServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TprofileScratchTest {
    @Test
    public void me() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.apiUrl = "http://127.0.0.1:" + ApiServer.start(0) + "/api/api_call.php";
        ApiClient2 client = ApiClient2.getInstance(app);
        ChatSession request = new ChatSession();
        request.setTitle("me@example.com");
        request.setCity("secret");
        GlobalApplication.chatSession = client.login(request);
        client.updateProfile("Nick", "1990-02-03", "1");
        client.postMood("happy");
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        TextView name = me.findViewById(R.id.name);
        for (int i = 0; i < 100 && !"Nick".contentEquals(name.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        System.out.println("NAME=" + name.getText() + " DESC=" + ((TextView) me.findViewById(R.id.desc)).getText()
            + " MOOD=" + ((TextView) me.findViewById(R.id.btn_mood)).getText() + " toast=" + ShadowToast.getTextOfLatestToast());
    }
}
