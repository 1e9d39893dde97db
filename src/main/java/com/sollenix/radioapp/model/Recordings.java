package com.sollenix.radioapp.model;

/**
 * One audio file on the device: its full path (dataSource) and its file name (file_location).
 */
public class Recordings {

    private String dataSource;
    private String file_location;

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getFile_location() {
        return file_location;
    }

    public void setFile_location(String file_location) {
        this.file_location = file_location;
    }
}
