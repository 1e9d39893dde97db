/*
 * Bundles nine int values for a station's look: a theme value plus eight colour values for the
 * primary bar, page background, follow button, footer, follow area and tabs. The constructor sets
 * all nine at once and each has its own getter and setter. Unlike the other model classes here it
 * does not implement Serializable, so it cannot be passed along with Java serialization as they
 * can.
 */
package com.sollenix.radioapp.model;

public class StationProperties {

    /**
     * Stored as an int alongside the colours; nothing in this class checks or converts any of the
     * nine values.
     */
    private int theme;
    private int colorPrimary;
    private int colorPrimaryDark;
    private int pageBgColor;
    private int followButtonColor;
    private int pageFooterColor;
    private int followBgColor;
    private int tabBgColor;
    private int tabLineColor;


    /**
     * All nine parameters are int and positional, so a swapped pair compiles without warning; the
     * order is theme, primary, primary dark, page background, follow button, footer, follow
     * background, tab background, tab line.
     */
    public StationProperties(int theme, int colorPrimary, int colorPrimaryDark, int pageBgColor, int followButtonColor, int pageFooterColor, int followBgColor, int tabBgColor, int tabLineColor) {
        this.theme = theme;
        this.colorPrimary = colorPrimary;
        this.colorPrimaryDark = colorPrimaryDark;
        this.pageBgColor = pageBgColor;
        this.followButtonColor = followButtonColor;
        this.pageFooterColor = pageFooterColor;
        this.followBgColor = followBgColor;
        this.tabBgColor = tabBgColor;
        this.tabLineColor = tabLineColor;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public int getColorPrimary() {
        return colorPrimary;
    }

    public void setColorPrimary(int colorPrimary) {
        this.colorPrimary = colorPrimary;
    }

    public int getColorPrimaryDark() {
        return colorPrimaryDark;
    }

    public void setColorPrimaryDark(int colorPrimaryDark) {
        this.colorPrimaryDark = colorPrimaryDark;
    }

    public int getPageBgColor() {
        return pageBgColor;
    }

    public void setPageBgColor(int pageBgColor) {
        this.pageBgColor = pageBgColor;
    }

    public int getPageFooterColor() {
        return pageFooterColor;
    }

    public void setPageFooterColor(int pageFooterColor) {
        this.pageFooterColor = pageFooterColor;
    }

    public int getFollowButtonColor() {
        return followButtonColor;
    }

    public void setFollowButtonColor(int followButtonColor) {
        this.followButtonColor = followButtonColor;
    }

    public int getFollowBgColor() {
        return followBgColor;
    }

    public void setFollowBgColor(int followBgColor) {
        this.followBgColor = followBgColor;
    }

    public int getTabBgColor() {
        return tabBgColor;
    }

    public void setTabBgColor(int tabBgColor) {
        this.tabBgColor = tabBgColor;
    }

    public int getTabLineColor() {
        return tabLineColor;
    }

    public void setTabLineColor(int tabLineColor) {
        this.tabLineColor = tabLineColor;
    }

}
