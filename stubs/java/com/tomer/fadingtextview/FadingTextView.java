/*
 * Stand-in for the FadingTextView library (com.tomer.fadingtextview), which no registry serves: a
 * TextView that shows the texts given to setTexts one after another, switching every few seconds
 * and starting again from the first after the last (without the fade).
 */
package com.tomer.fadingtextview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class FadingTextView extends TextView {

    private static final long SHOW_MILLIS = 4000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String[] texts = new String[0];
    private int position;

    private final Runnable nextText = new Runnable() {
        @Override
        public void run() {
            position = (position + 1) % texts.length;
            setText(texts[position]);
            handler.postDelayed(this, SHOW_MILLIS);
        }
    };

    public FadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTexts(String[] texts) {
        this.texts = texts;
        position = 0;
        handler.removeCallbacks(nextText);
        if (texts.length > 0) {
            setText(texts[0]);
            cycle();
        }
    }

    private void cycle() {
        if (texts.length > 1 && isAttachedToWindow()) {
            handler.postDelayed(nextText, SHOW_MILLIS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(nextText);
        cycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextText);
        super.onDetachedFromWindow();
    }
}
