package com.sollenix.radioapp.model;

/**
 * A downloaded podcast file; the same fields as a recording.
 */
public class Download extends Recordings {
}
