/*
 * Relays animation value updates to a listener. As ValueController.UpdateListener it receives each
 * Value, forwards it to the object built at construction, then calls onIndicatorUpdated.
 */
package com.smarteist.autoimageslider.IndicatorView;

import com.smarteist.autoimageslider.IndicatorView.animation.controller.ValueController;
import com.smarteist.autoimageslider.IndicatorView.animation.data.Value;

public class IndicatorManager implements ValueController.UpdateListener {
    private Listener listener;
    private com.smarteist.autoimageslider.a.c.a b;
    private com.smarteist.autoimageslider.a.d.a a;

    public com.smarteist.autoimageslider.a.c.a b() {
        return this.b;
    }

    public com.smarteist.autoimageslider.a.d.c.a d() {
        return this.a.b();
    }

    public com.smarteist.autoimageslider.a.d.a c() {
        return this.a;
    }

    IndicatorManager(Listener listener) {
        this.listener = listener;
        this.a = new com.smarteist.autoimageslider.a.d.a();
        // Must follow the assignment above, because that object's b() result is passed in along
        // with this manager.
        this.b = new com.smarteist.autoimageslider.a.c.a(this.a.b(), this);
    }

    @Override
    public void onValueUpdated(Value value) {
        this.a.g(value);
        // A null listener is skipped, so updates are still forwarded without one.
        if (this.listener != null) {
            this.listener.onIndicatorUpdated();
        }

    }


    interface Listener {
        void onIndicatorUpdated();
    }
}
