/*
 * Plain mutable holder for three strings, each null until set. The protected fields let subclasses
 * read and write them directly.
 */
package com.cytaren.ipcam.setting.cameraconfig;

public class ThreeStringHolder {
    protected String first = null;
    protected String second = null;
    protected String third = null;
    
    public String getFirst() {
        return first;
    }
    public void setFirst(String first) {
        this.first = first;
    }
    public String getSecond() {
        return second;
    }
    public void setSecond(String second) {
        this.second = second;
    }
    public String getThird() {
        return third;
    }
    public void setThird(String third) {
        this.third = third;
    }
    
}
