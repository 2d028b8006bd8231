package com.daltatec.metropolis.connection;

import com.daltatec.metropolis.config.AppConfig;
import com.daltatec.metropolis.domain.Hotspot;
import com.google.gson.Gson;
import com.renlenix.utils.EncodingUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityCheckerTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        AppConfig.serverUrl = "http://127.0.0.1:" + server.getPort();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void statusFollowsTheAnswerOfTheCheckAddress() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(204));
        assertEquals(InternetStatus.INTERNET, ConnectivityChecker.checkInternetStatus());
        // a portal redirecting the check, or answering it with its page, is captive
        server.enqueue(new MockResponse().setResponseCode(302).addHeader("Location", "http://portal.example/login"));
        assertEquals(InternetStatus.CAPTIVE, ConnectivityChecker.checkInternetStatus());
        server.enqueue(new MockResponse().setBody("<html>sign in</html>"));
        assertEquals(InternetStatus.CAPTIVE, ConnectivityChecker.checkInternetStatus());
        assertEquals("/generate_204", server.takeRequest().getPath());

        // waiting retries until the wanted status comes
        server.enqueue(new MockResponse().setBody("<html>sign in</html>"));
        server.enqueue(new MockResponse().setResponseCode(204));
        assertEquals(InternetStatus.INTERNET, ConnectivityChecker.waitUntilStatus(5, InternetStatus.INTERNET, 10));
        assertEquals(5, server.getRequestCount());

        server.shutdown();
        assertEquals(InternetStatus.FAILED, ConnectivityChecker.checkInternetStatus());
        assertEquals(InternetStatus.FAILED, ConnectivityChecker.checkInternetStatusWithRetries(2));
    }

    @Test
    public void wistroHotspotIsSignedInWithItsAccountBeforeTheInternetCheck() throws Exception {
        server.enqueue(new MockResponse().setBody("welcome"));
        server.enqueue(new MockResponse().setResponseCode(204));
        Hotspot hotspot = new Gson().fromJson("{HS_ID:9,HS_SSID:'Wistro',HS_CONNECTION_TYPE:2,equipmentUrl:'"
                + server.url("/portal/login") + "',HS_ACCOUNT_USERNAME:'guest',HS_ACCOUNT_PASSWORD:'"
                + EncodingUtils.xorEncode("s3cret&1") + "'}", Hotspot.class);

        assertEquals(InternetStatus.INTERNET, new WifiConnector(RuntimeEnvironment.getApplication()).verifyHotspot(hotspot));
        RecordedRequest login = server.takeRequest();
        assertEquals("POST /portal/login HTTP/1.1", login.getRequestLine());
        assertEquals("username=guest&password=s3cret%261", login.getBody().readUtf8());
        assertEquals("/generate_204", server.takeRequest().getPath());
    }
}
