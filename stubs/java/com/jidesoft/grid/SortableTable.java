// Stand-in for the JIDE grid library's sortable table: a JTable sorted by the JDK's row sorter.
package com.jidesoft.grid;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class SortableTable extends JTable {

    public SortableTable() {
        setAutoCreateRowSorter(true);
    }

    public SortableTable(TableModel model) {
        super(model);
        setAutoCreateRowSorter(true);
    }

    public void setColumnAutoResizable(boolean b) {
        setAutoResizeMode(b ? AUTO_RESIZE_ALL_COLUMNS : AUTO_RESIZE_OFF);
    }
}
