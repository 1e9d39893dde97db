package com.sollenix.radioapp.callback;

/**
 * onRecording item click
 */
public interface OnRecordingsItemClickListener {
	/**
     * Method to play selected records
     * @param pos position to play
     */
    void onPlay(int pos);
	/**
     * Method to stop playing records 
     * @param pos position to stop
     */
    void onStop(int pos);
     /**
      * Method to delete selected recording
      * @param pos position to delete record
      */
    void onDelete(int pos);
}
