package com.sollenix.radioapp.model;

/**
 * Element type of the podcast fragments' listurl; it has no fields.
 */
public class PodcastUrl {
}
