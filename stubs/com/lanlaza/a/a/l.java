// Stand-in for the video engine SDK's start-up class under its obfuscated name (com.lanlaza.a.a.l):
// the players call l.a() before they build a player; the stand-in engine needs no set-up.
package com.lanlaza.a.a;

public class l {

    public static void a() {
    }
}
