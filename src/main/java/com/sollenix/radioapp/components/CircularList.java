package com.sollenix.radioapp.components;

import java.util.ArrayList;

/**
 * A plain list; callers wrap the index around themselves (next after the last is the first).
 */
public class CircularList<E> extends ArrayList<E> {
}
