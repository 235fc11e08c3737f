/*
 * Wraps a single string, tstr, with a constructor, getter and setter; nothing else is stored.
 */
package com.midavia.anantsewagroup.Database;

public class TransectionHelperClass {
    private String tstr;

    public TransectionHelperClass(String tstr) {
        this.tstr = tstr;
    }

    public String getTstr() {
        return tstr;
    }

    public void setTstr(String tstr) {
        this.tstr = tstr;
    }
}
