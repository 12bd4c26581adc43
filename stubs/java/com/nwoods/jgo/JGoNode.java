// Stand-in for the JGo diagram library: a node is an area that moves its parts with it.
package com.nwoods.jgo;

import java.util.Vector;

public class JGoNode extends JGoObject {
    private final Vector<JGoObject> Parts = new Vector<JGoObject>();

    public void addObjectAtTail(JGoObject obj) {
        if (obj != null && !Parts.contains(obj)) {
            Parts.add(obj);
        }
    }

    public void removeObject(JGoObject obj) {
        Parts.remove(obj);
    }

    @Override
    public void setLocation(int x, int y) {
        int dx = x - getLocation().x, dy = y - getLocation().y;
        super.setLocation(x, y);
        for (JGoObject part : Parts) {
            part.setLocation(part.getLocation().x + dx, part.getLocation().y + dy);
        }
    }
}
