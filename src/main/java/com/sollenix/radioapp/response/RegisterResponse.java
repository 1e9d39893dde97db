/*
 * Holds a registration reply: status, message, access token and the user's id, names and email.
 */
package com.sollenix.radioapp.response;

public class RegisterResponse {

    public String status;
    public String message;
    public String access_token;
    public User user_details;
    public class User{

        public String user_id;
        public String first_name;
        public String last_name;
        public String email;
    }
}
