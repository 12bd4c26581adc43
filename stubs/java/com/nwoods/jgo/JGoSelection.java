// Stand-in for the JGo diagram library: the selected objects of a view.
package com.nwoods.jgo;

import java.util.Vector;

public class JGoSelection {
    private final Vector<JGoObject> Objects = new Vector<JGoObject>();

    public int getNumObjects() {
        return Objects.size();
    }
}
