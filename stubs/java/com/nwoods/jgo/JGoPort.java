// Stand-in for the JGo diagram library: a port keeps the links that end at it.
package com.nwoods.jgo;

import java.util.Vector;

public class JGoPort extends JGoObject {
    final Vector<JGoLink> Links = new Vector<JGoLink>();

    public int getNumLinks() {
        return Links.size();
    }

    public JGoListPosition getFirstLinkPos() {
        return Links.isEmpty() ? null : new JGoListPosition(0);
    }

    public JGoLink getLinkAtPos(JGoListPosition pos) {
        return pos == null ? null : Links.get(pos.Index);
    }

    public JGoListPosition getNextLinkPos(JGoListPosition pos) {
        return (pos == null || pos.Index + 1 >= Links.size()) ? null : new JGoListPosition(pos.Index + 1);
    }
}
