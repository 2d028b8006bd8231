package com.renlenix.utils;

import android.app.Application;

import com.daltatec.metropolis.services.HotspotConnectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

    @Test
    public void theAppsLogLinesGoToTheFileOnlyWhileLoggingIsEnabled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File log = new File(app.getExternalFilesDir(null), "WM_Logs/log.txt");
        LogUtils.configure(app, true);
        Robolectric.buildService(HotspotConnectionService.class).create().destroy();
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text.contains("DEBUG HotspotConnectionService - HotspotConnectionService created"));

        LogUtils.configure(app, false);
        Robolectric.buildService(HotspotConnectionService.class).create();
        assertEquals(text, new String(Files.readAllBytes(log.toPath()), "UTF-8"));
    }
}
