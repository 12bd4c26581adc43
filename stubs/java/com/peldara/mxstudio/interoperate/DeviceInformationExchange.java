// Stand-in for the companion configuration tool's exchange record of one device: what the
// client copies to and pastes from the clipboard. Ordered by address.
package com.peldara.mxstudio.interoperate;

import java.io.Serializable;

public class DeviceInformationExchange implements Serializable, Comparable<DeviceInformationExchange> {

    public String ip = "";
    public String username = "";
    public int snmp_port = 161;
    public int snmp_version;
    public String snmp_username = "";
    public int snmp_authentication_type;
    public int snmp_privacy_type;
    public String snmp_write_community = "";
    public String snmp_read_community = "";
    public String snmp_authentication_password = "";
    public String snmp_privacy_password = "";
    public String password = "";

    @Override
    public int compareTo(DeviceInformationExchange other) {
        String[] a = ip.split("\\."), b = other.ip.split("\\.");
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            int c = Integer.compare(Integer.parseInt(a[i]), Integer.parseInt(b[i]));
            if (c != 0) {
                return c;
            }
        }
        return Integer.compare(a.length, b.length);
    }
}
