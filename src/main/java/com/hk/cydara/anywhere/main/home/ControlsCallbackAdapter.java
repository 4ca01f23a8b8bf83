package com.hk.cydara.anywhere.main.home;

/**
 * Bridges the control widget's callbacks to the loader; only b triggers work, the rest are inert.
 */
final class ControlsCallbackAdapter
implements com.evnefen.widget.a {
    final CategoryLoader host;

    ControlsCallbackAdapter(CategoryLoader categoryLoader) {
        this.host = categoryLoader;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
        this.host.reload();
    }

    @Override
    public final boolean c() {
        // Returning false from c and d declines whatever those hooks offer.
        return false;
    }

    @Override
    public final boolean d() {
        return false;
    }
}
