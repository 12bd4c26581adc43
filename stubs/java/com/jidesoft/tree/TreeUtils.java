// Stand-in for the JIDE tree utilities: expands or collapses every row of a tree.
package com.jidesoft.tree;

import javax.swing.JTree;

public class TreeUtils {

    public static void expandAll(JTree tree, boolean expand) {
        for (int row = expand ? 0 : tree.getRowCount() - 1; expand ? row < tree.getRowCount() : row >= 0; row += expand ? 1 : -1) {
            if (expand) {
                tree.expandRow(row);
            } else {
                tree.collapseRow(row);
            }
        }
    }
}
