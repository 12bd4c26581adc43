package com.peldara.net.MXview.data;

/*The PoE state of one port of a device.*/
public class DevicePOEData {

    public String DeviceID;
    public String Port;
    /**
     * True only when the status read was "1".
     */
    public boolean Powered;
}
