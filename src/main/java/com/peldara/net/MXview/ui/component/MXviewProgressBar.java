package com.peldara.net.MXview.ui.component;

import javax.swing.JProgressBar;

/*A progress bar from 0 to 100 that shows its percentage.*/
public class MXviewProgressBar extends JProgressBar {

    public MXviewProgressBar() {
        super(0, 100);
        // The range is 0 to 100, so the painted percentage equals the value. For example, value 42
        // shows 42%.
        setStringPainted(true);
    }
}
