package com.cytaren.ipcam.zeroconfig;

/**
 *  Setup info with a title, a text and a code
 */
public class SetupInfo {


    public final String title;
    public final String text;
    public final int code;

    /**
     * All fields are final, so an instance never changes after construction.
     */
    public SetupInfo(String title, String text, int code) {
        this.title = title;
        this.text = text;
        this.code = code;
    }

    // To be implemented
    public String getDescription() {

        return "not imp";
    }

}
