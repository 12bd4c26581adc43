/*
 * Property listener bound to one table column. It asks the event table to save that column's width
 * each time the column reports a width change.
 */
package com.peldara.net.MXview.ui.eventListener;

import Event.MXviewEventTable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.table.TableColumn;

/*Saves a column's width whenever the user changes it.*/
public class EventTableColumnPropertyChangeListener implements PropertyChangeListener {

    private final MXviewEventTable EventTable;
    private final TableColumn Column;

    public EventTableColumnPropertyChangeListener(MXviewEventTable EventTable, TableColumn Column) {
        this.EventTable = EventTable;
        this.Column = Column;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        // Other column properties, such as preferredWidth, are ignored; only the "width" property
        // triggers a save.
        if ("width".equals(e.getPropertyName())) {
            EventTable.saveLastColumnWidth(Column);
        }
    }
}
