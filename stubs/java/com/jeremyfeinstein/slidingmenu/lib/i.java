// Stand-in for the sliding menu library (see SlidingMenu): the listener told when the menu has closed.
package com.jeremyfeinstein.slidingmenu.lib;

public interface i {
    void a();
}
