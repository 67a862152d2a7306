/*
 * Sets up the policy screen's title, back arrow and six cards. Each card starts ConditionsText
 * with a string extra "no" that holds its position.
 */
package com.qs.hr.starwarapp.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qs.hr.starwarapp.R;

import app.ui.viewids.ViewIds;

/**
 * The six policy pages; each card opens ConditionsText with its page number "1".."6".
 */
public final class Terms extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        ((TextView) findViewById(ViewIds.tvtitle)).setText("Terms & Policies");
        ((ImageView) findViewById(ViewIds.ivBack)).setOnClickListener(it -> onBackPressed());

        // The array's order sets each card's number: aboutUsCard gets "1" and disclaimerCard gets
        // "6". Reordering the array changes which page each card opens.
        int[] cards = {ViewIds.aboutUsCard, ViewIds.termsConditionCard, ViewIds.privacyPolicyCard,
                ViewIds.fairPlayCard, ViewIds.refundCard, ViewIds.disclaimerCard};
        for (int i = 0; i < cards.length; i++) {
            // A final copy is made on each turn because the lambda cannot capture the changing
            // loop index i.
            final String no = String.valueOf(i + 1);
            findViewById(cards[i]).setOnClickListener(it ->
                    startActivity(new Intent(this, ConditionsText.class).putExtra("no", no)));
        }
    }
}
