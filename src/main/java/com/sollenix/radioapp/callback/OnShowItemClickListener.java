/*
 * Callback contract that passes a list position for like, dislike, and adding or removing a
 * reminder.
 */
package com.sollenix.radioapp.callback;

/**
 *  For live show listener
 */
public interface OnShowItemClickListener {
    void onlike(int pos);
    void ondislike(int pos);
    void onRemind(int pos);
    void onRemindRemove(int pos);
}
