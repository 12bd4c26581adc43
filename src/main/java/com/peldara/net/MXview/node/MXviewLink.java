package com.peldara.net.MXview.node;

import com.nwoods.jgo.JGoLink;
import com.nwoods.jgo.JGoPort;

/*Base of the links between device ports on a topology view.*/
public abstract class MXviewLink extends JGoLink {

    /**
     * Neither constructor here sets these; subclasses do.
     */
    protected String dataID;
    protected int dataType;

    protected MXviewLink() {
    }

    protected MXviewLink(JGoPort from, JGoPort to) {
        super(from, to);
    }

    public abstract void setLinkCurviness(int curviness);
}
