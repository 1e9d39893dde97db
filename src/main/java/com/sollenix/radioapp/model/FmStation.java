/*
 * Plain holder for one station entry: an int logo, a company name, a location and an int favourite
 * status. All four are set in the constructor and can be changed through the getm/setm accessors.
 */
package com.sollenix.radioapp.model;

public class FmStation {
    /**
     * Stored as an int rather than as an image URL string like the other models.
     */
    private int mLogoImage;
    private String mCompanyName;
    private String mLocation;
    /**
     * An int rather than a boolean, so callers compare it against numbers.
     */
    private int mFavouriteStatus;

    public FmStation(int mLogoImage, String mCompanyName, String mLocation, int mFavouriteStatus) {
        this.mLogoImage = mLogoImage;
        this.mCompanyName = mCompanyName;
        this.mLocation = mLocation;
        this.mFavouriteStatus = mFavouriteStatus;
    }

    public int getmLogoImage() {
        return mLogoImage;
    }

    public void setmLogoImage(int mLogoImage) {
        this.mLogoImage = mLogoImage;
    }

    public String getmCompanyName() {
        return mCompanyName;
    }

    public void setmCompanyName(String mCompanyName) {
        this.mCompanyName = mCompanyName;
    }

    public String getmLocation() {
        return mLocation;
    }

    public void setmLocation(String mLocation) {
        this.mLocation = mLocation;
    }

    public int getmFavouriteStatus() {
        return mFavouriteStatus;
    }

    public void setmFavouriteStatus(int mFavouriteStatus) {
        this.mFavouriteStatus = mFavouriteStatus;
    }
}
