package com.daltatec.metropolis.services;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    @Test
    public void theServiceTheManifestNamesForPushMessagesTakesOneAndStops() {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()).putExtra("title", "Hello");
        assertEquals(MessagingService.class.getName(), app.getPackageManager().resolveService(push, 0).serviceInfo.name);
        MessagingService service = Robolectric.buildService(MessagingService.class, push).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
