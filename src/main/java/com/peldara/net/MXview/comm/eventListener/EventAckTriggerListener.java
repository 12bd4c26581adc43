/*
 * Gets the event acknowledgement states parsed from each ack trigger message.
 */
package com.peldara.net.MXview.comm.eventListener;

import com.peldara.net.MXview.comm.packet.EventAckUnit;

import java.util.Vector;

public interface EventAckTriggerListener {

    void EventAckProcess(Vector<EventAckUnit> vEventAckUnitList);
}
