package com.hk.cydara.anywhere.main.home;

/**
 * Only b() does any work; it reloads the columns.
 */
final class HomePullToLoadListener
    implements com.evnefen.widget.a
{
    final HomeFragment owner;

    HomePullToLoadListener(HomeFragment homefragment)
    {
        owner = homefragment;
    }

    @Override
    public final void a()
    {
    }

    @Override
    public final void b()
    {
        owner.loadColumns();
    }

    @Override
    public final boolean c()
    {
        return false;
    }

    @Override
    public final boolean d()
    {
        return false;
    }
}
