package com.peldara.net.MXview.comm.packet;

/*The acknowledgement state of one event.*/
public class EventAckUnit {

    public int EventID;
    /**
     * True only when the message's state was "1".
     */
    public boolean Ack;

    public EventAckUnit(int EventID, boolean Ack) {
        this.EventID = EventID;
        this.Ack = Ack;
    }
}
