// Stand-in for Twitter Kit's TweetTimelineListAdapter (not served): lists a user timeline's tweets,
// read from the Twitter part of the API server replacement (AppConfig).
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.daltatec.metropolis.config.AppConfig;
import com.twitter.sdk.android.core.GuestSessionProvider;
import com.twitter.sdk.android.core.internal.network.OkHttpClientHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class TweetTimelineListAdapter extends ArrayAdapter<String> {

    public static class Builder {
        private final Context context;
        private UserTimeline timeline;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTimeline(UserTimeline timeline) {
            this.timeline = timeline;
            return this;
        }

        public TweetTimelineListAdapter build() {
            return new TweetTimelineListAdapter(context, timeline);
        }
    }

    TweetTimelineListAdapter(Context context, UserTimeline timeline) {
        super(context, android.R.layout.simple_list_item_1);
        final String url = AppConfig.twitterApiUrl() + "/1.1/statuses/user_timeline.json?screen_name="
                + timeline.screenName + "&include_rts=" + timeline.includeRetweets
                + "&exclude_replies=" + !timeline.includeReplies;
        OkHttpClientHelper.getOkHttpClient(new GuestSessionProvider(), HttpsURLConnection.getDefaultSSLSocketFactory())
                .newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("TweetTimeline", "timeline not loaded", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final List<String> items = new ArrayList<>();
                try {
                    final JSONArray tweets = new JSONArray(response.body().string());
                    for (int i = 0; i < tweets.length(); i++) {
                        final JSONObject tweet = tweets.getJSONObject(i);
                        final JSONObject user = tweet.getJSONObject("user");
                        items.add(user.getString("name") + " @" + user.getString("screen_name")
                                + "\n" + tweet.getString("text"));
                    }
                } catch (JSONException e) {
                    Log.w("TweetTimeline", "timeline not read", e);
                }
                new Handler(Looper.getMainLooper()).post(() -> addAll(items));
            }
        });
    }
}
