package com.prinero.app.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.prinero.app.GlobalApplication;
import com.prinero.app.TestSupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The HTTP client against the API stand-in on this machine: a reply with result 0 becomes an
 * exception (code 6 also broadcasts ACTION_TOKEN_INVALID), and a multipart upload reaches the
 * server byte for byte.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClient2Test {

    private Application app;
    private ApiClient2 client;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
        client = ApiClient2.getInstance(app);
        TestSupport.login("tester@example.com", "secret");
    }

    private static ApiException apiError(Throwable e) {
        for (; e != null; e = e.getCause()) {
            if (e instanceof ApiException) {
                return (ApiException) e;
            }
        }
        return null;
    }

    private boolean tokenInvalidSent() {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("ACTION_TOKEN_INVALID".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void errorRepliesBecomeExceptions() throws Exception {
        try {
            client.fetchProfile("no-such-user", "0");
            fail();
        } catch (HttpRequestException e) {
            assertEquals(2, apiError(e).getCode());
        }
        assertFalse(tokenInvalidSent());

        GlobalApplication.chatSession.setAvatar("stale");
        try {
            client.postMood("hi");
            fail();
        } catch (HttpRequestException e) {
            assertEquals(ApiException.ERROR_TOKEN_INVALID, apiError(e).getCode());
        }
        assertTrue(tokenInvalidSent());
    }

    @Test
    public void noSessionFailsWithoutCallingTheServer() throws Exception {
        GlobalApplication.chatSession = null;
        try {
            client.fetchMyProfile();
            fail();
        } catch (HttpRequestException e) {
            assertEquals(ApiException.ERROR_TOKEN_INVALID, apiError(e).getCode());
        }
        assertTrue(tokenInvalidSent());
    }

    @Test
    public void multipartUploadArrivesWhole() throws Exception {
        byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        File file = File.createTempFile("avatar", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();

        String url = client.uploadAvatar(file.getAbsolutePath(), null, null, "Pic");
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            got.write(buffer, 0, n);
        }
        in.close();
        assertArrayEquals(data, got.toByteArray());
        assertEquals("Pic", client.fetchMyProfile().getNickname());
    }
}
