package com.daltatec.metropolis.domain;

import android.content.Context;

import com.daltatec.metropolis.f.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @Test
    public void savedUserIsReadBackUntilLogout() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(User.getCurrent(context));

        Date dob = new Date(631152000000L);
        UserPreferences.saveUser(context, 42, "Doe", "Jane", "jane@example.com", "s3cret!", null, false, true, 0,
                false, "61", dob, 0, 0, 0, 0, 0, 0, 0, 0, false, false, null);
        User user = User.getCurrent(context);
        assertEquals("jane@example.com", user.getUsername());
        assertEquals("s3cret!", user.getPassword());
        assertEquals("Jane", user.getName());
        assertEquals("Doe", user.getEmail());
        assertEquals("61", user.getToken());
        assertEquals(dob, user.getCreated());
        assertFalse(user.isActive());
        assertTrue(user.isVerified());
        assertTrue(UserPreferences.isPasswordEncrypted(context));

        User.logout(context);
        assertNull(User.getCurrent(context));
    }
}
