package com.peldara.net.MXview.ui.eventListener;

import Event.MXviewEventTable;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/*Sizes the event table's columns once the table has a size.*/
public class EventDashBoardEventListener extends ComponentAdapter {

    private final MXviewEventTable EventTable;

    public EventDashBoardEventListener(MXviewEventTable EventTable) {
        this.EventTable = EventTable;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        // This runs on every resize, not only the first, so the columns follow the table's width.
        EventTable.adjustEachColumn();
    }
}
