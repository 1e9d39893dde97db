package com.sollenix.radioapp.callback;

/**
 * Interface to get gaive like,dislike click callback from adapter
 */
public interface OnFavouriteChangeListener {
    /**
     * Whwn play button clicked
     * @param pos play item position
     */
    void onItemClick(int pos);

    /**
     * When give dislike clicked
     * @param pos dislike item position
     */
    void ondislike(int pos);

    /**
     * When give like clicked
     * @param pos like item position
     */
    void onlike(int pos);
}
