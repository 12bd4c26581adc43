package UI;

/*The trap server and community that the server sets on all devices.*/
public class TrapServerData {

    /**
     * Both fields start as empty strings, never null.
     */
    public String ServerIP1 = "";
    public String CoummityString1 = "";
}
