package com.sollenix.radioapp.callback;

/**
 * Interface to get resultant callback from API
 */
public interface onApiFinish {
    /**
     * What to do on success
     * @param name fragment name to identify the process
     * @param response json response
     */
    void onSuccess(String name, String response);

    /**
     *
     * @param name fragment name to identify the process
     * @param error error message
     */
    void onFailed(String name, String error);

    /**
     *
     * @param name fragment name to identify the process
     * @param error error message
     */
    void onServerError(String name, String error);

    /**
     *  on jsonerror exception
     * @param name fragment name to identify the process
     * @param error error message
     */
    void onJsonError(String name, String error);

    /**
     *
     * @param name fragment name to identify the process
     * @param error error message
     */
    void onConnectionTimeOUt(String name, String error);
}
