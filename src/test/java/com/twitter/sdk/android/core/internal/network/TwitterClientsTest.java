package com.twitter.sdk.android.core.internal.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.twitter.sdk.android.core.GuestSessionProvider;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.internal.oauth.GuestAuthToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The clients of OkHttpClientHelper send signed or guest requests; a 403 gets one retry with a new guest
 * session.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterClientsTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private int get(OkHttpClient client, String path) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(server.url(path)).build()).execute()) {
            return response.code();
        }
    }

    @Test
    public void userClientSendsOAuthSignatureOfTheEncodedQuery() throws Exception {
        server.enqueue(new MockResponse());
        get(OkHttpClientHelper.getOkHttpClient(new Session<>(new TwitterAuthToken("tok", "tsecret")),
                new TwitterAuthConfig("key", "csecret"), HttpsURLConnection.getDefaultSSLSocketFactory()), "/1.1/search.json?q=a b!");
        RecordedRequest request = server.takeRequest();
        assertEquals("/1.1/search.json?q=a%20b%21", request.getPath());

        Map<String, String> params = new TreeMap<>();
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(request.getHeader("Authorization"));
        while (m.find()) params.put(m.group(1), m.group(2));
        assertEquals("key", params.get("oauth_consumer_key"));
        assertEquals("tok", params.get("oauth_token"));
        String signature = URLDecoder.decode(params.remove("oauth_signature"), "UTF-8");
        params.put("q", "a%20b%21");
        StringBuilder normalized = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            normalized.append(normalized.length() > 0 ? "&" : "").append(p.getKey()).append('=').append(p.getValue());
        }
        String base = "GET&" + URLEncoder.encode(server.url("/1.1/search.json").toString(), "UTF-8")
                + "&" + URLEncoder.encode(normalized.toString(), "UTF-8");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("csecret&tsecret".getBytes("UTF-8"), "HmacSHA1"));
        assertEquals(Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes("UTF-8"))), signature);
    }

    @Test
    public void guestClientSendsTokensAndRetriesA403OnceWithAFreshGuestSession() throws Exception {
        GuestSessionProvider sessions = new GuestSessionProvider();
        OkHttpClient client = OkHttpClientHelper.getOkHttpClient(sessions,
                HttpsURLConnection.getDefaultSSLSocketFactory());
        GuestAuthToken first = sessions.getCurrentSession().getAuthToken();
        server.enqueue(new MockResponse().setResponseCode(403));
        server.enqueue(new MockResponse());
        assertEquals(200, get(client, "/t"));
        RecordedRequest expired = server.takeRequest();
        assertEquals("bearer " + first.getAccessToken(), expired.getHeader("Authorization"));
        assertEquals(first.getGuestToken(), expired.getHeader("x-guest-token"));
        String fresh = sessions.getCurrentSession().getAuthToken().getGuestToken();
        assertNotEquals(first.getGuestToken(), fresh);
        RecordedRequest retried = server.takeRequest();
        assertEquals(fresh, retried.getHeader("x-guest-token"));
        assertEquals("bearer " + first.getAccessToken(), retried.getHeader("Authorization"));

        // A 403 again right after the retry is not retried a second time: it comes back as 401.
        server.enqueue(new MockResponse().setResponseCode(403));
        server.enqueue(new MockResponse().setResponseCode(403));
        assertEquals(401, get(client, "/t"));
        assertEquals(4, server.getRequestCount());
    }
}
