package com.smarteist.autoimageslider.a;

public class a implements com.smarteist.autoimageslider.a.c.b.b.a {
    private Listener c;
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

    /**
     * The d.a object must exist before c.a, because c.a receives the object that d.a's b()
     * returns, along with this instance as its callback.
     */
    a(Listener listener) {
        this.c = listener;
        this.a = new com.smarteist.autoimageslider.a.d.a();
        this.b = new com.smarteist.autoimageslider.a.c.a(this.a.b(), this);
    }

    /**
     * The value is stored first and the listener is called after, so the listener sees the updated
     * state; a null listener is skipped.
     */
    @Override
    public void a(com.smarteist.autoimageslider.a.c.c.a value) {
        this.a.g(value);
        if (this.c != null) {
            this.c.e();
        }

    }


    interface Listener {
        void e();
    }
}
