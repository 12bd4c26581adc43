// Stand-in for the JGo diagram library (a renderer): keeps an object's state, draws nothing.
package com.nwoods.jgo;

import java.awt.Dimension;
import java.awt.Point;

public class JGoObject {
    /*Spots: 1 the centre, then clockwise from 2 the top left to 9 the left centre.*/
    public static final int TopCenter = 3;
    public static final int BottomCenter = 7;
    private static final double[] SPOT_X = {0, 0.5, 0, 0.5, 1, 1, 1, 0.5, 0, 0};
    private static final double[] SPOT_Y = {0, 0.5, 0, 0, 0, 0.5, 1, 1, 1, 0.5};

    private Point Location = new Point();
    private Dimension Size = new Dimension();
    private boolean Visible = true;
    private String ToolTipText;
    private boolean SuspendUpdates;
    JGoLayer Layer;

    public Point getLocation() {
        return new Point(Location);
    }

    public void setLocation(Point p) {
        setLocation(p.x, p.y);
    }

    public void setLocation(int x, int y) {
        Location = new Point(x, y);
    }

    /*Places the object so that its given spot lies at x, y.*/
    public void setSpotLocation(int spot, int x, int y) {
        setLocation(x - (int) (SPOT_X[spot] * Size.width), y - (int) (SPOT_Y[spot] * Size.height));
    }

    public Dimension getSize() {
        return new Dimension(Size);
    }

    public void setSize(Dimension d) {
        Size = new Dimension(d);
    }

    public boolean isVisible() {
        return Visible;
    }

    public void setVisible(boolean b) {
        Visible = b;
    }

    public String getToolTipText() {
        return ToolTipText;
    }

    public void setToolTipText(String s) {
        ToolTipText = s;
    }

    public void setSuspendUpdates(boolean b) {
        SuspendUpdates = b;
    }

    public JGoLayer getLayer() {
        return Layer;
    }

    public void update() {
    }
}
