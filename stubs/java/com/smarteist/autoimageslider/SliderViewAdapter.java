/*
 * Stand-in for the auto image slider library (com.smarteist.autoimageslider), which no registry serves:
 * the adapter that makes a slider's pages. SliderView shows them through the PagerAdapter that
 * this class keeps (pages), which creates and binds one ViewHolder per page.
 */
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * This class is not a PagerAdapter itself, unlike the library's, so it offers no
 * notifyDataSetChanged.
 */
public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    final PagerAdapter pages = new PagerAdapter() {
        @Override
        public int getCount() {
            return SliderViewAdapter.this.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return ((ViewHolder) object).itemView == view;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            VH viewHolder = onCreateViewHolder(container);
            onBindViewHolder(viewHolder, position);
            container.addView(viewHolder.itemView);
            return viewHolder;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((ViewHolder) object).itemView);
        }
    };

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract int getCount();

    public static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
