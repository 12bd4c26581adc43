// Stand-in for the JGo diagram library: a link between two ports.
package com.nwoods.jgo;

import java.awt.Point;

public class JGoLink extends JGoObject {
    private JGoPort FromPort;
    private JGoPort ToPort;
    private JGoObject FromLabel;
    private JGoObject ToLabel;
    private boolean Cubic;
    private int Curviness;
    private boolean Relinkable = true;
    private boolean JumpsOver;
    private boolean Orthogonal;
    private boolean RoundedCorners;
    private boolean AutoRescale;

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

    public JGoObject getFromLabel() {
        return FromLabel;
    }

    public JGoObject getToLabel() {
        return ToLabel;
    }

    public void setFromLabel(JGoObject label) {
        FromLabel = label;
        positionLabels();
    }

    public void setToLabel(JGoObject label) {
        ToLabel = label;
        positionLabels();
    }

    /*Places the labels; a labelled link overrides it.*/
    public void positionLabels() {
    }

    public void layoutMidLabel() {
    }

    public void setCubic(boolean b) {
        Cubic = b;
    }

    public int getCurviness() {
        return Curviness;
    }

    public void setCurviness(int c) {
        Curviness = c;
    }

    public void setRelinkable(boolean b) {
        Relinkable = b;
    }

    public void setJumpsOver(boolean b) {
        JumpsOver = b;
    }

    public void setOrthogonal(boolean b) {
        Orthogonal = b;
    }

    public void setRoundedCorners(boolean b) {
        RoundedCorners = b;
    }

    public void setAutoRescale(boolean b) {
        AutoRescale = b;
    }

    /*The stroke: the from port's centre, two control points bent sideways by the curviness, the to port's centre.*/
    private Point[] points() {
        Point a = centre(FromPort), b = centre(ToPort);
        int dx = b.x - a.x, dy = b.y - a.y;
        double length = Math.max(1, Math.hypot(dx, dy));
        int bx = (int) (-dy / length * Curviness), by = (int) (dx / length * Curviness);
        return new Point[]{a, new Point(a.x + dx / 3 + bx, a.y + dy / 3 + by), new Point(a.x + 2 * dx / 3 + bx, a.y + 2 * dy / 3 + by), b};
    }

    private static Point centre(JGoPort port) {
        return port == null ? new Point() : new Point(port.getLocation().x + port.getSize().width / 2, port.getLocation().y + port.getSize().height / 2);
    }

    /**
     * This stub always gives four points: the from centre, two bent control points and the to
     * centre. In JGo the count follows the routed stroke, which the orthogonal and cubic settings
     * change; this stub stores those settings but never reads them.
     */
    public int getNumPoints() {
        return 4;
    }

    public int getPointX(int i) {
        return points()[i].x;
    }

    public int getPointY(int i) {
        return points()[i].y;
    }
}
