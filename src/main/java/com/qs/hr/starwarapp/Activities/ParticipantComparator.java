package com.qs.hr.starwarapp.Activities;

import app.data.GameResult;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// Orders participants by total kill value in descending order
public final class ParticipantComparator<T> implements Comparator<T> {
    @Override
    public int compare(T t, T t1) {
        // Arguments are swapped for descending order; a null kill value sorts last.
        return ComparisonsKt.compareValues(((GameResult)t1).getTotalKill(), ((GameResult)t).getTotalKill());
    }
}
