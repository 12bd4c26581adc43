package com.peldara.net.MXview.device.menu;

/*A device model the server knows: its name, its SNMP object id and its icon file.*/
public class DEVICE_DEF {

    public String type = "";
    public String oid = "";
    public String filename = "";

    @Override
    public String toString() {
        // Swing lists and combo boxes show an entry by its toString, so they show the name.
        return type;
    }
}
