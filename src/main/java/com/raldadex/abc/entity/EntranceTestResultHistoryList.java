/*
 * data is an ArrayList, the same type that
 * AssignmentHistoryActivity.callEntranceTestHistorySuccess takes. It is null if the page carried
 * none.
 */
package com.raldadex.abc.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of earlier test results.
 */
public class EntranceTestResultHistoryList implements Serializable {
    private ArrayList<EntranceTestResultHistory> data;

    public ArrayList<EntranceTestResultHistory> getData() {
        return data;
    }
}
