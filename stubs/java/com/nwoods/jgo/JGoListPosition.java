// Stand-in for the JGo diagram library: a position in an object list.
package com.nwoods.jgo;

public class JGoListPosition {
    final int Index;

    JGoListPosition(int index) {
        Index = index;
    }
}
