// Stand-in for the JGo diagram library: a view component that draws nothing of its own.
package com.nwoods.jgo;

import javax.swing.JComponent;

public class JGoView extends JComponent {
    private final JGoSelection Selection = new JGoSelection();

    public void updateView() {
        repaint();
    }

    public JGoSelection getSelection() {
        return Selection;
    }
}
