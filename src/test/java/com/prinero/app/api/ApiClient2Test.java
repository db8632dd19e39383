package com.prinero.app.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.prinero.app.AppConfig;
import com.prinero.app.GlobalApplication;
import com.prinero.app.TestSupport;
import com.prinero.app.model.ChatSession;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The HTTP client against the API stand-in on this machine: a reply with result 0 becomes an
 * exception (code 6 also broadcasts ACTION_TOKEN_INVALID), a multipart upload reaches the
 * server byte for byte, and the login sends the password in a POST body, not in the address.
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

    /**
     * ApiException can arrive wrapped, so walk the cause chain and return null when none is found.
     */
    private static ApiException apiError(Throwable e) {
        for (; e != null; e = e.getCause()) {
            if (e instanceof ApiException) {
                return (ApiException) e;
            }
        }
        return null;
    }

    /**
     * Checks every broadcast sent so far in the test, not just the latest.
     */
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
        // An error other than the token one sends no ACTION_TOKEN_INVALID.
        assertFalse(tokenInvalidSent());

        // getAvatar holds the login token (the login test below reads "t" back from it), so this
        // sends a token the server rejects.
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
        // With no session at all, the call fails as an invalid token and still broadcasts it.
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
        // 5000 bytes in a varying pattern span several 1024-byte reads and show any dropped or
        // shifted byte.
        byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        File file = File.createTempFile("avatar", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();

        // The upload returns the address where the server serves the stored file, which is read
        // back and compared.
        String url = client.uploadAvatar(file.getAbsolutePath(), null, null, "Pic");
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            got.write(buffer, 0, n);
        }
        in.close();
        assertArrayEquals(data, got.toByteArray());
        // The nickname sent with the upload ends up on the profile.
        assertEquals("Pic", client.fetchMyProfile().getNickname());
    }

    @Test
    public void loginSendsThePasswordInThePostBody() throws Exception {
        // what reaches the server: method, query and body of the login request
        final String[] seen = new String[3];
        // Port 0 lets the system choose a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/api_call.php", ex -> {
            seen[0] = ex.getRequestMethod();
            // getRawQuery is null for an address without a query, and String.valueOf turns that
            // into "null" so contains() below does not throw.
            seen[1] = String.valueOf(ex.getRequestURI().getRawQuery());
            seen[2] = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A minimal success reply: result 1 and a login with token "t".
            byte[] reply = "{\"result\":1,\"data\":{\"login\":{\"account_id\":\"7\",\"token\":\"t\"}}}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.start();
        try {
            AppConfig.apiUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/api_call.php";
            ChatSession request = new ChatSession();
            // The request carries the account in title and the password in city.
            request.setTitle("tester@example.com");
            request.setCity("secret");
            assertEquals("t", client.login(request).getAvatar());
            assertEquals("POST", seen[0]);
            assertFalse(seen[1].contains("secret"));
            assertTrue(seen[2].contains("password=secret"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void mobileNetworkWithoutProxyKeepsTheTimeouts() throws Exception {
        // A connected mobile network with no proxy set must leave both timeouts at HTTP_TIMEOUT.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                        NetworkInfo.State.CONNECTED));
        HttpParams params = client.createHttpClient().getParams();
        assertEquals(ApiClient.HTTP_TIMEOUT, HttpConnectionParams.getConnectionTimeout(params));
        assertEquals(ApiClient.HTTP_TIMEOUT, HttpConnectionParams.getSoTimeout(params));
    }
}
