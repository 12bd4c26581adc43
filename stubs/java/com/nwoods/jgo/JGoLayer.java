// Stand-in for the JGo diagram library: a layer holds the objects of a view.
package com.nwoods.jgo;

import java.util.Vector;

public class JGoLayer {
    private final Vector<JGoObject> Objects = new Vector<JGoObject>();

    public void addObjectAtTail(JGoObject obj) {
        if (!Objects.contains(obj)) {
            Objects.add(obj);
        }
        obj.Layer = this;
    }

    public void removeObject(JGoObject obj) {
        if (Objects.remove(obj)) {
            obj.Layer = null;
        }
    }
}
