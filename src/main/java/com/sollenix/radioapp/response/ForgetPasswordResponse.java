/*
 * Holds a password-reset reply's status and message, both as strings.
 */
package com.sollenix.radioapp.response;

public class ForgetPasswordResponse {

    public String status;
    public String message;
}
