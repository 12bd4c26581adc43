// Stand-in for the JGo diagram library: a link between two ports.
package com.nwoods.jgo;

public class JGoLink extends JGoObject {
    private JGoPort FromPort;
    private JGoPort ToPort;

    public JGoLink() {
    }

    public JGoLink(JGoPort from, JGoPort to) {
        setFromPort(from);
        setToPort(to);
    }

    public JGoPort getFromPort() {
        return FromPort;
    }

    public JGoPort getToPort() {
        return ToPort;
    }

    public void setFromPort(JGoPort port) {
        FromPort = attach(FromPort, port);
    }

    public void setToPort(JGoPort port) {
        ToPort = attach(ToPort, port);
    }

    private JGoPort attach(JGoPort old, JGoPort port) {
        if (old != null) {
            old.Links.remove(this);
        }
        if (port != null && !port.Links.contains(this)) {
            port.Links.add(this);
        }
        return port;
    }

    /*Takes the link off both ports and out of its layer.*/
    public void unlink() {
        setFromPort(null);
        setToPort(null);
        if (getLayer() != null) {
            getLayer().removeObject(this);
        }
    }
}
