/*
 * Drawer activity that, once its layout is in place, always puts a fresh WifiListFragment into
 * R.id.content_frame, replacing whatever the subclass layout put there. This happens on every
 * setContentView call and is not added to the back stack.
 */
package com.daltatec.metropolis.ui.activity;

import android.os.Bundle;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.ui.fragment.WifiListFragment;
import com.renlenix.utils.LogUtils;

import java.util.List;

public abstract class FragmentHostActivity extends NavigationDrawerActivity {

    public static final String TAG = LogUtils.getTag(FragmentHostActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void onMissingPermissions(List<String> permissions) {
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, WifiListFragment.newInstance())
                .commit();
    }
}
