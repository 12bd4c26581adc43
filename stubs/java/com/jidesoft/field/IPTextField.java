// Stand-in for the JIDE IP address field: four number fields, read as a.b.c.d.
package com.jidesoft.field;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class IPTextField extends JPanel {

    private final JTextField[] Parts = new JTextField[4];

    public IPTextField() {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        for (int i = 0; i < 4; i++) {
            if (i > 0) {
                add(new JLabel("."));
            }
            Parts[i] = new JTextField(3);
            add(Parts[i]);
        }
    }

    /*The address a.b.c.d, or "" when all four parts are empty.*/
    public String getText() {
        String Text = Parts[0].getText() + "." + Parts[1].getText() + "." + Parts[2].getText() + "." + Parts[3].getText();
        return Text.equals("...") ? "" : Text;
    }

    public void setRawText(String[] text) {
        for (int i = 0; i < 4; i++) {
            Parts[i].setText(text[i]);
        }
    }
}
