/*
 * Wraps user credentials and profile data under a USER_INFO key. There is one constructor per
 * level of detail: login only, login with password and origin, or a full profile. Each outer
 * constructor forwards to the matching UserInfo constructor.
 */
package com.daltatec.metropolis.domain.jsonEntities;

import com.google.gson.annotations.SerializedName;

public class LoginInfo {

    @SerializedName("USER_INFO")
    public UserInfo userInfo;

    public LoginInfo(String usrLogin){
        this.userInfo = new UserInfo(usrLogin);
    }

    public LoginInfo(String usrLogin, String usrPassword, int usrIsFrom){
        this.userInfo = new UserInfo(usrLogin, usrPassword, usrIsFrom);
    }

    public LoginInfo(String usrLogin, String usrPassword, String usrFirstName,
            String usrLastName, String usrCountry, int usrIsFrom, boolean usrIsAdult){
        this.userInfo = new UserInfo(usrLogin, usrPassword, usrFirstName, usrLastName, usrCountry, usrIsFrom, usrIsAdult);
    }

    /**
     * Non-static inner class, so building one needs an enclosing LoginInfo instance.
     */
    public class UserInfo {

        @SerializedName("USR_LOGIN")
        private String usrLogin;

        @SerializedName("USR_PASSWORD")
        private String usrPassword;

        @SerializedName("USR_FIRST_NAME")
        private String usrFirstName;

        @SerializedName("USR_LAST_NAME")
        private String usrLastName;

        @SerializedName("USR_COUNTRY")
        private String usrCountry;

        /**
         * Primitive fields are always serialized, so even the login-only form sends USR_IS_FROM as
         * 0 and USR_IS_ADULT as false.
         */
        @SerializedName("USR_IS_FROM")
        private int usrIsFrom;

        @SerializedName("USR_IS_ADULT")
        private boolean usrIsAdult;

        /**
         * Only the login-only constructor sets this, to false. The other two leave it null, so
         * with Gson's default settings IS_FROM_SNCF is left out of their JSON.
         */
        @SerializedName("IS_FROM_SNCF")
        public Boolean sncf;


        public UserInfo(String usrLogin){
            this.usrLogin = usrLogin;
            this.sncf = false;
        }

        public UserInfo(String usrLogin, String usrPassword, int usrIsFrom){
            this.usrLogin = usrLogin;
            this.usrPassword = usrPassword;
            this.usrIsFrom = usrIsFrom;
        }

        public UserInfo(String usrLogin, String usrPassword, String usrFirstName,
                String usrLastName, String usrCountry, int usrIsFrom, boolean usrIsAdult){
            this.usrLogin = usrLogin;
            this.usrPassword = usrPassword;
            this.usrFirstName = usrFirstName;
            this.usrLastName = usrLastName;
            this.usrCountry = usrCountry;
            this.usrIsFrom = usrIsFrom;
            this.usrIsAdult = usrIsAdult;
        }
    }
}
