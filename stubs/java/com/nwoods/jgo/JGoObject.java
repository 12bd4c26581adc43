// Stand-in for the JGo diagram library (a renderer): keeps an object's state, draws nothing.
package com.nwoods.jgo;

import java.awt.Dimension;
import java.awt.Point;

public class JGoObject {
    public static final int TopLeft = 2;
    public static final int TopCenter = 3;
    public static final int Center = 1;
    public static final int BottomCenter = 7;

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

    /*Places the object so that its given spot (TopLeft, TopCenter, Center, BottomCenter) lies at x, y.*/
    public void setSpotLocation(int spot, int x, int y) {
        int dx = (spot == TopLeft) ? 0 : (spot == Center || spot == TopCenter || spot == BottomCenter) ? Size.width / 2 : 0;
        int dy = (spot == Center) ? Size.height / 2 : (spot == BottomCenter) ? Size.height : 0;
        setLocation(x - dx, y - dy);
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
