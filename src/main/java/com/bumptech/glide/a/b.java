/*
 * Callable that runs a fixed sequence of calls on its cache object and always returns null.
 */
package com.bumptech.glide.a;

import java.io.IOException;
import java.util.concurrent.Callable;

final class b
        implements Callable
{
    final a a_3;

    b(a cache)
    {
        a_3 = cache;
    }

    private Void a()
            throws IOException
    {
        // The whole sequence holds the cache's lock, so it can't interleave with other code
        // synchronized on that cache. A null j stops it early.
        synchronized(a_3)
        {
            //修剪缓存
            if(a_3.j == null)
            {
                return null;
            }
            a_3.g();
            if(a_3.e())
            {
                a_3.d();
                a.access$4300(a_3);
            }
            return null;
        }
    }

    @Override
    public final Object call()
            throws IOException
    {
        return a();
    }
}
