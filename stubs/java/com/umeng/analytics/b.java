// Stand-in for the analytics SDK's page and session counter: a plain stand-in that records nothing.
package com.umeng.analytics;

import android.content.Context;

public class b {
    /** Session pause. */
    public static void a(Context context) {
    }

    /** Session resume. */
    public static void b(Context context) {
    }

    /** Page start. */
    public static void a(String page) {
    }

    /** Page end. */
    public static void b(String page) {
    }

    /** Automatic activity counting on or off. */
    public static void a(boolean enabled) {
    }
}
