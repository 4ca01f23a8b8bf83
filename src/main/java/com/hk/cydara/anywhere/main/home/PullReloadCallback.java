package com.hk.cydara.anywhere.main.home;

final class PullReloadCallback implements com.evnefen.widget.a {
    final LiveFragment owner;

    PullReloadCallback(LiveFragment owner) {
        this.owner = owner;
    }

    /**
     * Only b() acts, and it reloads the owner. The other callbacks return false or do nothing.
     */
    @Override
    public final void b() {
        this.owner.refresh();
    }

    @Override
    public final boolean c() {
        return false;
    }

    @Override
    public final boolean d() {
        return false;
    }

    @Override
    public final void a() {
    }
}
