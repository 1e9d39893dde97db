/*
 * Declares an empty public class with no fields, constants or methods.
 */
package com.sollenix.radioapp.utils;

public class ColorCodes {
}
