/*
 * List screen that shows one account's timeline through the Twitter TweetUI adapter. On each
 * resume it sets the action bar title and logs a select_content analytics event.
 */
package com.daltatec.metropolis.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.ui.activity.AnalyticsActivity;
import com.daltatec.metropolis.ui.activity.MainActivity;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;
import com.twitter.sdk.android.tweetui.UserTimeline;

public class FeedsFragment extends ListFragment {

    public static FeedsFragment newInstance() {
        return new FeedsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mainView = inflater.inflate(
                R.layout.fragment_feeds, container, false);

        // The timeline includes replies and leaves out retweets.
        UserTimeline userTimeline = new UserTimeline.Builder().screenName("examplefeed").includeReplies(true)
                .includeRetweets(false).build();

        TweetTimelineListAdapter adapter = new TweetTimelineListAdapter.Builder(this.getActivity())
                .setTimeline(userTimeline).build();

        // ListFragment expects its list under android.R.id.list, so a custom layout must use that
        // id.
        ListView listView = (ListView) mainView.findViewById(android.R.id.list);

        listView.setAdapter(adapter);

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.metro_feed);
        // The host activity must be both a MainActivity and an AnalyticsActivity, because onResume
        // casts it to each. The event is logged on every resume, not only the first.
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("content_type", "Feeds");
        ((AnalyticsActivity) getActivity()).analytics.logEvent("select_content", analyticsBundle);
    }
}
