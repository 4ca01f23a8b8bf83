// Stand-in for the Youbora library's static set-up class under its obfuscated name
// (youboralib.c.e), whose a() YoubraUtil runs once in its static initialiser; nothing to set up here.
package com.npaw.youbora.youboralib.c;

public class e {

    public static void a() {
    }
}
