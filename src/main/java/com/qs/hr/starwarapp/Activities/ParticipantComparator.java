package com.qs.hr.starwarapp.Activities;

import app.data.GameResult;

import java.util.Comparator;

// Orders participants by total kill value in descending order
public final class ParticipantComparator<T> implements Comparator<T> {
    @Override
    public int compare(T t, T t1) {
        // Arguments are swapped for descending order; kill counts compare as numbers.
        return Integer.compare(Integer.parseInt(((GameResult)t1).getTotalKill()), Integer.parseInt(((GameResult)t).getTotalKill()));
    }
}
