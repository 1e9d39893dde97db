package com.sollenix.radioapp.callback;

/**
 * Interface to get when click on custom dialog option(Yes/No)
 */
public interface rmsDialogClickListner {
	/**
	 * Method to call on when click positive button
	 */
	void onPositiveButtonClick();
	/**
	 * Method to call on when click negative button
	 */
	void onNegativeButtonClick();

}
