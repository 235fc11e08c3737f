/*
 * Holds one person for the people adapters: name, asgid, mobile, an image source passed to Glide,
 * UPI id and an index. It also holds found and downline, which decide the status icon in
 * MyPeopleAdapter. The constructors fill different subsets of these fields. Fields a constructor
 * leaves out keep their defaults: null strings, index 0, downline 0 and found false.
 */
package com.midavia.anantsewagroup.Database;

public class MyPeopleModel {
    private int index;
    private String name, asgid, mob, image, upi;
    /**
     * The number of active children needed for a green icon. It is 0 unless the seven-argument
     * constructor or setDownline sets it.
     */
    private int downline =0;
    /**
     * Chooses between the found and not-found icons in both modes of MyPeopleAdapter.
     */
    private boolean found;


    public boolean isFound() {
        return found;
    }

    public void setFound(boolean found) {
        this.found = found;
    }

    public MyPeopleModel() {
    }

    public MyPeopleModel(int index,String name, String asgid, String mob, String image, String upi) {
        this.index = index;
        this.name = name;
        this.asgid = asgid;
        this.mob = mob;
        this.image = image;
        this.upi = upi;
    }
    public MyPeopleModel(String name, String asgid, String mob, String image, String upi) {
        this.name = name;
        this.asgid = asgid;
        this.mob = mob;
        this.image = image;
        this.upi = upi;
    }
    public MyPeopleModel(String name, String asgid, String mob, String image, String upi, boolean found) {
        this.name = name;
        this.asgid = asgid;
        this.mob = mob;
        this.image = image;
        this.upi = upi;
        this.found = found;
    }
    /**
     * Takes downline before found in its parameter list.
     */
    public MyPeopleModel(String name, String asgid, String mob, String image, String upi, int downline, boolean found) {
        this.name = name;
        this.asgid = asgid;
        this.mob = mob;
        this.image = image;
        this.upi = upi;
        this.found = found;
        this.downline = downline;
    }

    public int getDownline() {
        return downline;
    }

    public void setDownline(int downline) {
        this.downline = downline;
    }

    public String getUpi() {
        return upi;
    }

    public void setUpi(String upi) {
        this.upi = upi;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAsgid() {
        return asgid;
    }

    public void setAsgid(String asgid) {
        this.asgid = asgid;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


}
