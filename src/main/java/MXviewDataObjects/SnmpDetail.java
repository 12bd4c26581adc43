package MXviewDataObjects;

/**
 * SNMP settings of a device or of the server. As a device's parameters it also carries the
 * polling intervals and the access password.
 */
public class SnmpDetail {

    public String DeviceID;
    public String Vsersion;
    public String User;
    public String GetCommunity;
    public String SetCommunity;
    public String Security_Level;
    public String Auth_Type;
    public String EncrptKey;
    public String Password;
    /**
     * DES unless set otherwise.
     */
    public String Priv_Proto = "DES";
    public int icmp_interval;
    public int snmp_interval;
    public int AccessPasswordMode;
    public String AccessPassword;

    /*The server sends an empty value as "".*/
    public static String blank(String Value) {
        // Null and the two-character text "" both become empty. Any other value is returned
        // unchanged.
        return Value == null || Value.equals("\"\"") ? "" : Value;
    }
}
