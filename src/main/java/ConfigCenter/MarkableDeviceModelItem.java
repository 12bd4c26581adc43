package ConfigCenter;

/*A device item of a group that can be marked as chosen.*/
public class MarkableDeviceModelItem extends DeviceModelItem {

    public String GroupID;
    /**
     * Starts unmarked. The mark lives only in this item and is never sent to the server.
     */
    private boolean Marked = false;

    public MarkableDeviceModelItem(String DeviceID, String IP, String Model, String GroupID) {
        super(DeviceID, IP, Model);
        this.GroupID = GroupID;
    }

    public boolean isMarked() {
        return Marked;
    }

    public void setMark(boolean Marked) {
        this.Marked = Marked;
    }
}
