/*
 * Handle tied to one entry d of the cache, with one flag per index of that entry. a() hands out
 * the entry's first .tmp file while this handle is still the entry's g. b() and c() pass the
 * handle to the cache's access$3900 with true or false, and d() calls c() only if b() has not
 * completed.
 */
package com.bumptech.glide.a;

import java.io.File;
import java.io.IOException;

public final class c
{
    final a a_3;
    final d b;
    final boolean c[];
    private boolean d_3;

    private c(a cache, d entry)
    {
        a_3 = cache;
        b = entry;
        boolean aflag[];
        // Entries already flagged f get no array, so c stays null for them; a() writes to it only
        // when f is false.
        if(entry.f)
        {
            aflag = null;
        } else
        {
            aflag = new boolean[cache.h_3];
        }
        c = aflag;
    }

    c(a cache, d entry, byte byte0)
    {
        this(cache, entry);
    }

    public final File a()
    {
        synchronized(a_3)
        {
            if(b.g != this)
            {
                throw new IllegalStateException();
            }
            if(!b.f)
            {
                c[0] = true;
            }
            File file = b.b[0];
            if(!a_3.b.exists())
            {
                a_3.b.mkdirs();
            }
            return file;
        }
    }

    public final void b()
            throws IOException
    {
        a.access$3900(a_3, this, true);
        // Set only after access$3900 returns normally, so if b() throws, d() still runs c().
        d_3 = true;
    }

    public final void c()
            throws IOException
    {
        a.access$3900(a_3, this, false);
    }

    public final void d()
    {
        if(!d_3)
        {
            try
            {
                c();
            } catch(IOException ignored)
            {
            }
        }
    }
}
