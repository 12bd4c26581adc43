// Stand-in for the JGo diagram library: a text object.
package com.nwoods.jgo;

import java.awt.Color;

public class JGoText extends JGoObject {
    private String Text;
    /**
     * This stub stores the face name, alignment and editability but never reads them; JGo uses
     * them.
     */
    private String FaceName;
    private int Alignment;
    private boolean Editable = true;
    private Color TextColor = Color.black;

    public JGoText(String text) {
        Text = text;
    }

    public String getText() {
        return Text;
    }

    public void setText(String s) {
        Text = s;
    }

    public void setFaceName(String s) {
        FaceName = s;
    }

    public void setAlignment(int a) {
        Alignment = a;
    }

    public void setEditable(boolean b) {
        Editable = b;
    }

    public Color getTextColor() {
        return TextColor;
    }

    public void setTextColor(Color c) {
        TextColor = c;
    }
}
