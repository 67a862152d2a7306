package com.qs.hr.starwarapp.Activities;

import app.data.GameScore;

import java.util.Comparator;

// Orders winners by total kill value in descending order
public final class WinnerComparator<T> implements Comparator<T> {
    @Override
    public int compare(T t, T t1) {
        // Arguments are swapped for descending order; kill counts compare as numbers.
        return Integer.compare(Integer.parseInt(((GameScore)t1).getTotalKill()), Integer.parseInt(((GameScore)t).getTotalKill()));
    }
}
