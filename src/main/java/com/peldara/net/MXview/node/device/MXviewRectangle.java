/*
 * Places a border rectangle around a node's icon. initialize stores the colour and the bold flag,
 * then sets the rectangle's location and size so that it sits a fixed margin outside the icon on
 * every side.
 */
package com.peldara.net.MXview.node.device;

import com.nwoods.jgo.JGoObject;
import com.nwoods.jgo.JGoRectangle;
import com.peldara.net.MXview.node.MXviewNode;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

/*The coloured border drawn around a device's icon.*/
public class MXviewRectangle extends JGoRectangle {

    public Color BorderColor;
    public boolean Bold;

    public void initialize(MXviewNode Node, Color BorderColor, boolean Bold) {
        this.BorderColor = BorderColor;
        this.Bold = Bold;
        JGoObject Icon = Node.getIcon();
        // A bold border sits 4 units out and a plain one 2; a bold border around a 32x32 icon at
        // (10,10) gives a rectangle at (6,6) of 40x40.
        int Margin = Bold ? 4 : 2;
        Point Loc = Icon.getLocation();
        setLocation(Loc.x - Margin, Loc.y - Margin);
        setSize(new Dimension(Icon.getSize().width + 2 * Margin, Icon.getSize().height + 2 * Margin));
    }
}
