// Stand-in for the JGo diagram library: a text label at an end of a link.
package com.nwoods.jgo;

import java.awt.Color;

public class JGoLinkLabel extends JGoText {

    private boolean Bold;
    private Color BkColor = Color.white;
    private boolean Transparent = true;

    public JGoLinkLabel(String text) {
        super(text);
    }

    public void setBold(boolean b) {
        Bold = b;
    }

    public Color getBkColor() {
        return BkColor;
    }

    public void setBkColor(Color c) {
        BkColor = c;
    }

    public boolean isTransparent() {
        return Transparent;
    }

    public void setTransparent(boolean b) {
        Transparent = b;
    }
}
