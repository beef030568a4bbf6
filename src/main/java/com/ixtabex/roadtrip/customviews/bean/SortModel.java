package com.ixtabex.roadtrip.customviews.bean;

/**
 * A name in a letter-sorted list, with its letter.
 */
public class SortModel {

    public String name;
    public String sortLetters;

    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }
}
