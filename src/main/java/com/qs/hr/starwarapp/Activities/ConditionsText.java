/*
 * Shows one fixed text page picked by the "no" string extra. The top bar always gets the same
 * title, and the values "1" to "6" each choose a heading and a string resource for the body. Views
 * are looked up once and kept in a per-activity map by findCachedView.
 */
package com.qs.hr.starwarapp.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.qs.hr.starwarapp.R;

import app.ui.viewids.ViewIds;

import java.util.HashMap;

public final class ConditionsText extends AppCompatActivity {
    /**
     * Overwritten in onCreate by the intent extra; the initial "0" matches no case.
     */
    private  String pageNo = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conditions_text);

        // This toolbar title is the same for every page; only topTitle varies.
        final TextView tvtitle = (TextView) findCachedView(ViewIds.tvtitle);
        tvtitle.setText("About Star War");
        ImageView ivBack = (ImageView) findCachedView(ViewIds.ivBack);

        ivBack.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onBackPressed();
            }
        });
        // A missing extra gives null, and the next line then throws, so the screen cannot open
        // without "no".
        pageNo = getIntent().getStringExtra("no");
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(pageNo, "intent.getStringExtra(\"no\")");


        // Any value outside "1" to "6" leaves topTitle and detail as the layout defines them; e.g.
        // "3" shows the "Privacy policy" heading with R.string.privacy_policy.
        switch (pageNo){
            case "1":{
                final TextView topTitle = (TextView) findCachedView(ViewIds.topTitle);
                topTitle.setText("About us");
                TextView detail = (TextView) findCachedView(ViewIds.detail);
                detail.setText(R.string.about_us);
                break;
            }case "2":{
                final TextView topTitle = (TextView) findCachedView(ViewIds.topTitle);
                topTitle.setText("Terms & conditions");
                TextView detail = (TextView) findCachedView(ViewIds.detail);
                detail.setText(R.string.terms_condition);
                break;
            }case "3":{
                final TextView topTitle = (TextView) findCachedView(ViewIds.topTitle);
                topTitle.setText("Privacy policy");
                TextView detail = (TextView) findCachedView(ViewIds.detail);
                detail.setText(R.string.privacy_policy);
                break;
            }case "4":{
                final TextView topTitle = (TextView) findCachedView(ViewIds.topTitle);
                topTitle.setText("Fair play policy");
                TextView detail = (TextView) findCachedView(ViewIds.detail);
                detail.setText(R.string.fair_play);
                break;
            }case "5":{
                final TextView topTitle = (TextView) findCachedView(ViewIds.topTitle);
                topTitle.setText("Refund & cancellation policy");
                TextView detail = (TextView) findCachedView(ViewIds.detail);
                detail.setText(R.string.refund);
                break;
            }case "6":{
                final TextView topTitle = (TextView) findCachedView(ViewIds.topTitle);
                topTitle.setText("Disclaimer");
                TextView detail = (TextView) findCachedView(ViewIds.detail);
                detail.setText(R.string.disclaimer);
                break;
            }
        }

    }


    /**
     * Checks the map first and calls findViewById only on a miss. A null result is stored too, but
     * a later get returns null and triggers the search again.
     */
    public View findCachedView(int id){
        if(viewCache==null) viewCache = new HashMap<>();
        View cachedView = (View) viewCache.get(id);
        if(cachedView==null){
            cachedView = findViewById(id);
            viewCache.put(id,cachedView);
        }
        return cachedView;
    }

    /**
     * Raw map from view id to View, created on first use.
     */
    private HashMap viewCache;
}
