package com.daltatec.metropolis.domain;

import android.content.Context;

import com.daltatec.metropolis.f.UserPreferences;

import java.util.Date;

/**
 * The signed-in user as stored by UserPreferences. Registration reuses the fields: name holds the
 * first name, email the last name, token the country and created the date of birth.
 */
public class User {
    private int id;
    private String username;
    private String password;
    private String name;
    private String email;
    private String token;
    private Date created;
    private boolean active;
    private boolean verified;

    public User() {
    }

    public User(int id, String lastName, String firstName, String login, String password, boolean cellular,
                boolean autoConnect, boolean autoWifi, int connectionCredit, boolean wifiExplorer, String country,
                Date dob, boolean isAdult, int pointNow, int pointTotal, int rankMonth, int rankNow,
                int teamPointNow, int teamPointTotal, int teamRankMonth, int teamRankNow, boolean onlineMap,
                String twitterUser) {
        this.id = id;
        this.email = lastName;
        this.name = firstName;
        this.username = login;
        this.password = password;
        this.active = autoConnect;
        this.verified = autoWifi;
        this.token = country;
        this.created = dob;
    }

    /** Null when no user was saved, or after logout (which leaves the id at 0). */
    public static User getCurrent(Context context) {
        User user = UserPreferences.getUser(context);
        return user == null || user.id == 0 ? null : user;
    }

    public static void logout(Context context) {
        UserPreferences.clearUser(context);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Date getCreated() {
        return created;
    }

    /** The user's auto-connect choice. */
    public boolean isActive() {
        return active;
    }

    /** The user's auto-WiFi choice. */
    public boolean isVerified() {
        return verified;
    }
}
