package com.qs.hr.starwarapp.Activities;

import app.data.GameScore;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Orders winners by total kill value in descending order
public final class WinnerComparator<T> implements Comparator<T> {
    @Override
    public int compare(T t, T t1) {
        // Arguments are swapped for descending order; a null kill value sorts last.
        return ComparisonsKt.compareValues(((GameScore)t1).getTotalKill(), ((GameScore)t).getTotalKill());
    }
}
