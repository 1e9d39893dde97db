/*
 * Shared constants declared in an interface, so each field is implicitly public static final and
 * usable by any implementing class without a prefix. Most are FROM_ string tags, with two KEY_
 * strings, two user-facing Facebook login messages, and int codes for animations and actions.
 */
package com.sollenix.radioapp.utils;

public interface Constants {

    String FROM_SPLASH = "splash";

    String FROM_ANONYMOUS_LOGIN = "anonymous_login";

    String FROM_STATIONS = "stations";

    String FROM_RECORDINGS = "recordings";
    String FROM_RECORDED_SHOWS = "recorded_shows";
    String FROM_CARMODE = "carmode";

    String FROM_MESSAGE_LIST = "message_list";
    String FROM_LOGOUT = "logout";

    String From_Forget_Password = "forgetpassword";

    String FROM_TWITTER_LOGIN = "twitterlogin";
    String FROM_FACEBOOK_LOGIN = "facebooklogin";

    String MSG_FB_LOGIN = "Login with Facebook.....";
    String MSG_FB_LOGIN_FAILED = "Failed to Login with Facebook!";
    String FROM_PODCAST_FRAGMENT = "podcastfragment";
    String FROM_NOTIFICATION = "notification";

    /**
     * Codes 0 to 4, one per direction, with 0 meaning no animation.
     */
    int ANIMATION_NONE = 0;
    int ANIMATION_RIGHT_TO_LEFT = 1;
    int ANIMATION_LEFT_TO_RIGHT = 2;
    int ANIMATION_BOTTOM_TO_UP = 3;
    int ANIMATION_UP_TO_BOTTOM = 4;
     /**
      * ACTION_FRAGMENT sits at 1000, well apart from the 0 to 4 animation codes.
      */
     int ACTION_FRAGMENT = 1000;
    int ACTION_DELAY_TIME = 10;

    String FROM_WIDGET = "widget";


    String FROM_REGISTARTION = "registration";

    String FROM_EMAIL_LOGIN = "emaillogin";
    String FROM_MESSAGES = "from_messages";
    String FROM_GET_STATIONS_LIST = "stationslist";

    String FROM_CHECK_STATION_MODIFICATION="Check station modification";

    String FROM_REGISTER = "register";

    String KEY_FROM_PAGE = "from";

    String KEY_FROM_NOTIFICATION = "from_noitfication";
      }
