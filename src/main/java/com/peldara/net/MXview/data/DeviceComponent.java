package com.peldara.net.MXview.data;

/*One component of a device, such as a power input, with its status.*/
public class DeviceComponent {

    /**
     * Both are filled from one "name|status" value.
     */
    public String Name = "";
    public String Status = "";
}
