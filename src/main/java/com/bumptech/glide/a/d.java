/*
 * Per-key record of the cache. For each of the cache's h_3 indexes it holds a long plus two files
 * in the cache directory, a plain one and a .tmp one. access$4000 loads the longs from a split
 * line, a() turns them back into text, and c reads g and the .tmp files.
 */
package com.bumptech.glide.a;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

final class d
{
    final a c;

    final String d;
    final long e[];
    boolean f;
    c g;
    long h;
    File a_3[];
    File b[];

    private d(a cache, String s)
    {
        Object obj;
        int i;
        c = cache;
        d = s;
        e = new long[cache.h_3];
        a_3 = new File[cache.h_3];
        b = new File[cache.h_3];
        obj = new StringBuilder(s);
        ((StringBuilder) (obj)).append('.');
        i = ((StringBuilder) (obj)).length();
        // One builder is reset to "key." on each pass, so key "k" with h_3 of 2 gives k.0,
        // k.0.tmp, k.1 and k.1.tmp.
        for(int j = 0; j < cache.h_3; j++)
        {
            ((StringBuilder) (obj)).append(j);
            a_3[j] = new File(cache.b, ((StringBuilder) (obj)).toString());
            ((StringBuilder) (obj)).append(".tmp");
            b[j] = new File(cache.b, ((StringBuilder) (obj)).toString());
            ((StringBuilder) (obj)).setLength(i);
        }
    }

    d(a cache, String s, byte b)
    {
        this(cache, s);
    }

    /**
     * Always throws; the IOException return type lets callers write throw a(s).
     */
    static IOException a(String s[])
            throws IOException
    {
        StringBuilder stringBuilder = new StringBuilder("unexpected journal line: ");
        stringBuilder.append(Arrays.toString(s));
        throw new IOException(stringBuilder.toString());
    }

    // parses the lengths of a journal line into this entry
    static void access$4000(d entry, String s[])
            throws IOException
    {
        // The line must carry exactly one value per index, or it is rejected.
        if(s.length != entry.c.h_3)
        {
            throw a(s);
        }
        try
        {
            for(int i = 0; i < s.length; i++)
            {
                // A bad number later in the line leaves the earlier values already written into e.
                entry.e[i] = Long.parseLong(s[i]);
            }
        } catch(NumberFormatException numberformatexception)
        {
            throw a(s);
        }
    }

    static boolean access$4100(d entry)
    {
        entry.f = true;
        return true;
    }

    public final String a()
    {
        int j;
        long al[];
        al = e;
        StringBuilder stringbuilder;
        int k;
        stringbuilder = new StringBuilder();
        k = al.length;
        j = 0;
        while(j < k)
        {
            // Each value is prefixed with a space, so {12, 7} gives " 12 7" and an empty array
            // gives an empty string.
            stringbuilder.append(' ').append(al[j]);
            j++;
        }
        return stringbuilder.toString();
    }
}
