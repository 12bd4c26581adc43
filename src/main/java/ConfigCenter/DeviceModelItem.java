package ConfigCenter;

/*A device in a list of the configuration center, shown as "ip -- model".*/
public class DeviceModelItem {

    public String DeviceID;
    public String DisplayInfo;

    public DeviceModelItem(String DeviceID, String IP, String Model) {
        this.DeviceID = DeviceID;
        this.DisplayInfo = IP + " -- " + Model;
    }

    @Override
    public String toString() {
        return DisplayInfo;
    }
}
