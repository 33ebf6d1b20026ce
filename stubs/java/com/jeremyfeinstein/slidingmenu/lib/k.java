// Stand-in for the sliding menu library (see SlidingMenu): the listener told when the menu has opened.
package com.jeremyfeinstein.slidingmenu.lib;

public interface k {
    void a();
}
