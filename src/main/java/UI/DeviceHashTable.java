/*
 * Keeps device records keyed by id string and turns each record into a diagram node and a tree
 * node in the UI. Callers queue ids in two lists, one for new devices and one for updated ones,
 * and the matching Start method builds or refreshes each queued view and then empties that list.
 * Server requests all go through one GET connection: a per-group device fetch parsed by the shared
 * device parser, a per-device detail fetch, and a per-group PoE fetch whose results land in a
 * shared vector that is handed to the PoE listeners. The static fields for the main window,
 * client, image loader and show mode are shared by every instance and reset by each constructor. A
 * null main window is read as playback, where updates only move icons.
 */
package UI;

import CGIConnection.MXviewCGIVars;
import CGIConnection.MXviewGETConnection;

import MXviewDataObjects.UIBasicParameters;

import XMLParser.Device_Get_XML_Parser;
import XMLParser.POE_Status_XML_Parser;

import com.peldara.net.MXview.comm.eventListener.PoeUpdateStatusListener;
import com.peldara.net.MXview.data.DevicePOEData;
import com.peldara.net.MXview.data.MXviewDeviceData;
import com.peldara.net.MXview.data.MXviewGroupData;
import com.peldara.net.MXview.node.MXviewNode;
import com.peldara.net.MXview.node.device.MXviewRectangle;
import com.peldara.net.MXview.treenode.MXviewTreeNode;
import com.nwoods.jgo.JGoImage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.xml.sax.InputSource;

/**
 * Data Structure for Devices
 */
public class DeviceHashTable extends Hashtable {

    /**
     * Ids waiting for AddNewDeviceView; there is no duplicate check, so an id queued twice is
     * built twice in the next pass.
     */
    private Vector<String> NewAddedDeviceList;
    /**
     * Ids waiting for UpdateDeviceView; emptied at the end of StartToHandleUpdateDevice.
     */
    private Vector<String> UpdateDeviceList;
    /**
     * Shared PoE status entries; the same vector is passed to the PoE parser for every group and
     * then to every PoE listener.
     */
    Vector<DevicePOEData> vPOEStatusUpdateList = new Vector<DevicePOEData>();
    private Device_Get_XML_Parser DeviceGetXMLParser;
    private MXviewGETConnection Connection;
    /**
     * Static, so every constructor call overwrites it for all instances; null switches
     * StartToHandleUpdateDevice into its playback branch.
     */
    private static MxViewUI MainUI;
    /**
     * Re-read from HttpClient.getInstance() at the start of most methods before its tables are
     * used.
     */
    private static HttpClient HttpClt = null;
    private static ImageLoader IL = null;
    /**
     * Static, so setShowMode on any instance changes it for all of them; only value 0 lets
     * UpdateDeviceView redraw severity borders.
     */
    private static int SHOW_MODE = 0;

    public DeviceHashTable() {
        MainUI = MxViewUI.getInstance();
        IL = new ImageLoader();
        NewAddedDeviceList = new Vector<String>();
        UpdateDeviceList = new Vector<String>();
        DeviceGetXMLParser = new Device_Get_XML_Parser();
        Connection = new MXviewGETConnection();
    }

    public void setShowMode(int mode) {
        SHOW_MODE = mode;
    }

    public void AddNewDeviceToHandleList(String DeviceID) {
        NewAddedDeviceList.add(DeviceID);
    }

    public int getAddNewDeviceCount() {
        return NewAddedDeviceList.size();
    }

    /*Queues a device whose properties have changed.*/
    public void AddUpdateDeviceToHandleList(String DeviceID) {
        UpdateDeviceList.add(DeviceID);
    }

    public int getUpdateDeviceCount() {
        return UpdateDeviceList.size();
    }

    /*Builds the views of all queued new devices and refreshes the device tree.*/
    public void StartToHandleNewDevice() {
        // A queued id with no record in this table is skipped inside AddNewDeviceView.
        for (int i = 0; i < NewAddedDeviceList.size(); i++) {
            AddNewDeviceView(NewAddedDeviceList.get(i));
        }
        // The tree is reloaded once after the whole pass, and only when something was queued.
        if (MainUI != null) {
            if (!NewAddedDeviceList.isEmpty()) {
                if (MainUI.DevicetreeModel != null) {
                    MainUI.DevicetreeModel.reload();
                }
                if (MainUI.Devicelisttree != null) {
                    MainUI.Devicelisttree.repaint();
                    MainUI.Devicelisttree.validate();
                }
            }
        }
        // Clearing after the pass means each queued id is handled once per call.
        EndHandleNewDevice();
    }

    private void EndHandleNewDevice() {
        NewAddedDeviceList.clear();
    }

    /**
     * For every non-null queued id, refreshes its view. With a main window, the last selected
     * device also has its detail data fetched again and its sub-components rebuilt. Without one,
     * the icon is only moved to its stored position.
     */
    public void StartToHandleUpdateDevice() {
        for (int i = 0; i < UpdateDeviceList.size(); i++) {
            String DeviceId = UpdateDeviceList.get(i);
            if (DeviceId != null) {
                UpdateDeviceView(DeviceId);
                if (MainUI != null) {
                    // getDeviceDetailData ends by calling UpdateDeviceView itself, so the selected
                    // device is refreshed a second time with the newly parsed data.
                    if (DeviceId.equals(MainUI.UIM.getLastSelectedDeviceId())) {
                        getDeviceDetailData(DeviceId);
                        MainUI.createSubcomponent(DeviceId);
                    }
                } else //playback mode!
                {
                    UpdatePlaybackDeviceIcon_Pos(DeviceId);
                }
            }
        }
        if (MainUI != null) {
            MainUI.Devicelisttree.repaint();
        }
        EndHandleUpdateDevice();
    }

    private void EndHandleUpdateDevice() {
        UpdateDeviceList.clear();
    }

    /**
     * Sets the suspend flag on every record's node; ResumeUpdateUI clears it again in the same
     * way.
     */
    public void StopUpdateUI() {
        Enumeration e = keys();
        while (e.hasMoreElements()) {
            MXviewDeviceData DeviceData = get(e.nextElement().toString());
            MXviewNode Node = DeviceData.getDeviceNode();
            Node.setSuspendUpdates(true);
        }
    }

    public void ResumeUpdateUI() {
        Enumeration e = keys();
        while (e.hasMoreElements()) {
            MXviewDeviceData DeviceData = get(e.nextElement().toString());
            MXviewNode Node = DeviceData.getDeviceNode();
            Node.setSuspendUpdates(false);
        }
    }

    /**
     * Strips the ports from the node of every record.
     */
    public void removeAllPorts() {
        Enumeration e = keys();
        while (e.hasMoreElements()) {
            MXviewDeviceData DeviceData = get(e.nextElement().toString());
            MXviewNode Node = DeviceData.getDeviceNode();
            Node.removeAllPorts();
        }
    }

    /**
     * Removes the mirror nodes from the node of every record.
     */
    public void removeAllMirrorNodes() {
        Enumeration e = keys();
        while (e.hasMoreElements()) {
            MXviewDeviceData DeviceData = get(e.nextElement().toString());
            MXviewNode Node = DeviceData.getDeviceNode();
            Node.removeAllMirrorNode();
        }
    }

    /**
     * Lays out the mirror nodes of every record's node.
     */
    public void LayoutAllMirrorNodes() {
        Enumeration e = keys();
        while (e.hasMoreElements()) {
            MXviewDeviceData DeviceData = get(e.nextElement().toString());
            MXviewNode Node = DeviceData.getDeviceNode();
            Node.layoutMirrorNodes();
        }
    }

    /**
     * Narrows Hashtable.get to the device type; a value of any other type stored through put would
     * throw ClassCastException here.
     */
    public MXviewDeviceData get(String key) {
        return (MXviewDeviceData) super.get(key);
    }

    /**
     * Before the entries are dropped, each node is detached from the foreground layer of the group
     * named by Device_Group and then cleared. A node whose group is missing is still cleared.
     */
    @Override
    public void clear() {
        HttpClt = HttpClient.getInstance();
        for (Enumeration deviceE = keys(); deviceE.hasMoreElements();) {
            MXviewDeviceData DeviceData = get((String) deviceE.nextElement());
            if (DeviceData.getDeviceNode() != null) {
                MXviewGroupData GroupData = HttpClt.GroupTable.get(DeviceData.Device_Group);
                if (GroupData != null) {
                    GroupData.myForegroundLayer.removeObject(DeviceData.getDeviceNode());
                }
                DeviceData.getDeviceNode().clear();
            }
        }
        super.clear();
    }

    /**
     * FieldType 0 matches exact IP, 1 a model name containing the key, 2 the exact id, and 3 the
     * exact alias; any other code matches nothing and returns null. Hashtable order is
     * unspecified, so with several matches the one returned is not fixed.
     */
    public MXviewDeviceData SearchObjectByFieldType(int FieldType, String SearchKey) {
        MXviewDeviceData DeviceData;
        Enumeration e = keys();
        while (e.hasMoreElements()) {
            DeviceData = get(e.nextElement().toString());
            // Prints every record visited, including the ones that do not match.
            System.out.println("device id=" + DeviceData.DeviceId + " device ip=" + DeviceData.getIpAddr());
            switch (FieldType) {
                case 0:
                    if (DeviceData.getIpAddr().equals(SearchKey)) {
                        return DeviceData;
                    }
                    break;
                case 1:
                    if (DeviceData.getModelName().contains(SearchKey)) {
                        return DeviceData;
                    }
                    break;
                case 2:
                    if (DeviceData.DeviceId.equals(SearchKey)) {
                        return DeviceData;
                    }
                    break;
                case 3:
                    if (DeviceData.getAlias().equals(SearchKey)) {
                        return DeviceData;
                    }
                    break;
            }
        }
        return null;
    }

    /**
     * Both the IP and the model name must match exactly; returns the first such record found, or
     * null.
     */
    public MXviewDeviceData SearchObjectByIPModel(String SearchKey1, String SerachKey2) {
        MXviewDeviceData DeviceData;
        Enumeration e = keys();
        while (e.hasMoreElements()) {
            DeviceData = get(e.nextElement().toString());
            if ((DeviceData.getIpAddr().equals(SearchKey1)) && (DeviceData.getModelName().equals(SerachKey2))) {
                return DeviceData;
            }
        }
        return null;
    }

    /*the method is to get DeviceData from server, and add device to DeviceTable*/
    public void getAllDeviceData() {
        HttpClt = HttpClient.getInstance();
        for (Enumeration groupEnum = HttpClt.GroupTable.keys(); groupEnum.hasMoreElements();) {
            MXviewGroupData GroupData = HttpClt.GroupTable.get(groupEnum.nextElement().toString());

            if (GroupData != null) {
                getDeviceData(GroupData.Group_ID);
            }
        }
    }

    public MXviewDeviceData getDeivceProperty(String Device_id) {
        MXviewDeviceData DeviceData = get(Device_id);
        return DeviceData;
    }

    /**
     * Builds a GET with type "device", action "device" and the group id, using the longest timeout
     * of the three request kinds here.
     */
    private void getDeviceData(String Group_ID) {

        MXviewCGIVars CGIvars = new MXviewCGIVars();
        CGIvars.setCGIType("device");
        CGIvars.setCGIaction("device");
        CGIvars.setTimeout(180000);
        CGIvars.addCGIvars("group", Group_ID);
        System.out.println("Start to request devices of Group ID = " + Group_ID);
        String ResponseString = Connection.getContentResponse(CGIvars);
        // A null response skips parsing, but the new-device pass below still runs for anything
        // already queued.
        if (ResponseString != null) {
            InputSource ResponseSource = new InputSource(new StringReader(ResponseString));
            DeviceGetXMLParser.doParse(ResponseSource);
        }
        StartToHandleNewDevice();
    }

    public static long ipStrToLong(String ipaddress) {
        long[] ip = new long[4];
        int position1 = ipaddress.indexOf(".");
        int position2 = ipaddress.indexOf(".", position1 + 1);
        int position3 = ipaddress.indexOf(".", position2 + 1);

        ip[0] = Long.parseLong(ipaddress.substring(0, position1));
        ip[1] = Long.parseLong(ipaddress.substring(position1 + 1, position2));
        ip[2] = Long.parseLong(ipaddress.substring(position2 + 1, position3));
        ip[3] = Long.parseLong(ipaddress.substring(position3 + 1));
        return (ip[0] << 24) + (ip[1] << 16) + (ip[2] << 8) + ip[3];
    }

    public Map.Entry[] getIPSortedHashtableByKey() {
        Set set = this.entrySet();
        Map.Entry[] entries =
                (Map.Entry[]) set.toArray(new Map.Entry[set.size()]);

        Arrays.sort(entries, new Comparator() {

            @Override
            public int compare(Object arg0, Object arg1) {
                long key1 = ipStrToLong(((MXviewDeviceData) ((Map.Entry) arg0).getValue()).getIpAddr());
                long key2 = ipStrToLong(((MXviewDeviceData) ((Map.Entry) arg1).getValue()).getIpAddr());
                // Equal addresses compare as 0, so their relative order comes from the stable
                // merge sort that Arrays.sort uses for objects.
                return Long.valueOf(key1).compareTo(key2);
            }
        });
        return entries;
    }

    /*Requests the PoE status of every group from the server and notifies the PoE listeners*/
    public void getAllDevice_POEData() {
        HttpClt = HttpClient.getInstance();
        for (Enumeration groupEnum = HttpClt.GroupTable.keys(); groupEnum.hasMoreElements();) {
            MXviewGroupData GroupData = HttpClt.GroupTable.get(groupEnum.nextElement().toString());
            if (GroupData != null) {
                getDevice_POEData(GroupData.Group_ID);
            }
        }
    }

    /**
     * Sends the current shared PoE vector again to every PoE listener registered with the trigger
     * message consumer; does nothing while the vector is empty.
     */
    public void update_POEStatus() {
        if (vPOEStatusUpdateList != null && vPOEStatusUpdateList.size() > 0) {
            Vector<PoeUpdateStatusListener> POEListener = TriggerMessageConsumer.getInstance().getClissifer().getPoeListener();

            if (POEListener != null) {
                for (int i = 0; i < POEListener.size(); i++) {
                    if (!vPOEStatusUpdateList.isEmpty()) {
                        POEListener.elementAt(i).updatePOELink_inTopolgoyView(vPOEStatusUpdateList);
                    }
                }
            }
        }
    }

    /**
     * Creates a new parser for each call but fills the shared vector, so the listeners get the
     * whole vector after each group's response, not only that group's entries.
     */
    private void getDevice_POEData(String GroupID) {
        POE_Status_XML_Parser POEStatusXMLParser = new POE_Status_XML_Parser();

        /*POE_Status_Get xml for PoeData*/
        MXviewCGIVars CGIvars = new MXviewCGIVars();
        CGIvars.setCGIType("device");
        CGIvars.setCGIaction("poe_status_get");
        // Uses a short timeout, the same as the detail request.
        CGIvars.setTimeout(3000);
        CGIvars.addCGIvars("group", GroupID);

        String ResponseString = Connection.getContentResponse(CGIvars);
        if (ResponseString != null) {
            InputSource ResponseSource = new InputSource(new StringReader(ResponseString));
            // The parser writes its results into the shared vector that is passed in.
            POEStatusXMLParser.doParse(ResponseSource, vPOEStatusUpdateList);

            if (vPOEStatusUpdateList != null) {
                Vector<PoeUpdateStatusListener> POEListener = TriggerMessageConsumer.getInstance().getClissifer().getPoeListener();
                if (POEListener != null) {
                    for (int i = 0; i < POEListener.size(); i++) {
                        if (!vPOEStatusUpdateList.isEmpty()) {
                            POEListener.elementAt(i).updatePOELink_inTopolgoyView(vPOEStatusUpdateList);
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests the detail data of one device from the server and updates its view.
     *
     * @param DeviceID
     */
    public void getDeviceDetailData(String DeviceID) {
        //Device_Get xml for DeviceDetailData
        MXviewCGIVars CGIvars = new MXviewCGIVars();
        // Asks for a single device by "id" with action "device_get"; the shared device parser
        // handles the reply just as it does group fetches.
        CGIvars.setCGIType("device");
        CGIvars.setCGIaction("device_get");
        CGIvars.setTimeout(3000);
        CGIvars.addCGIvars("id", DeviceID);

        String ResponseString = Connection.getContentResponse(CGIvars);

        if (ResponseString != null) {
            InputSource ResponseSource = new InputSource(new StringReader(ResponseString));
            DeviceGetXMLParser.doParse(ResponseSource);
            // A NullPointerException from the view refresh is only printed, so the caller goes on.
            try {
                UpdateDeviceView(DeviceID);
            } catch (NullPointerException NPE) {
                System.out.println(NPE.toString());
            }
        }
    }

    /**
     * Removes the severity border from the node and the extra color from the tree node; an unknown
     * id is ignored.
     */
    public void ClearDeviceSeverityView(String DeviceID) {
        MXviewDeviceData DeviceData = get(DeviceID);
        if (DeviceData == null) {
            return;
        }
        DeviceData.getDeviceNode().setBorder(null);
        DeviceData.getDeviceTreeNode().setExtraColor(null);
    }

    /**
     * Builds the view for a record in this table. It posts its IP and model line to the main
     * window, sets up the labels, icon, tooltip and position, attaches the node to its group's
     * layer and tree, and applies the severity border.
     */
    public void AddNewDeviceView(String DeviceID) {
        HttpClt = HttpClient.getInstance();
        MXviewDeviceData DeviceData = get(DeviceID);
        if (DeviceData == null) {
            return;
        }
        if (MainUI != null) {
            String NewInfo = DeviceData.getIpAddr() + " (" + DeviceData.getModelName() + ")" + "\r\n";
            MainUI.ShowNewDeviceInfo(NewInfo, 1);
        }

        String BottomLabel = "";
        // Style 0 shows only the IP; styles 1 to 4 add location, alias, model or MAC on a second
        // line; any other value falls back to location, as style 1 does.
        switch (HttpClt.PreferenceConfig.BottomLabelStyle) {
            case 0:
                BottomLabel = DeviceData.getIpAddr();
                break;
            case 1:
                BottomLabel = DeviceData.getIpAddr() + "\n" + DeviceData.getLocation();
                break;
            case 2:
                BottomLabel = DeviceData.getIpAddr() + "\n" + DeviceData.getAlias();
                break;
            case 3:
                BottomLabel = DeviceData.getIpAddr() + "\n" + DeviceData.getModelName();
                break;
            case 4:
                BottomLabel = DeviceData.getIpAddr() + "\n" + DeviceData.getMacAddr();
                break;
            default:
                BottomLabel = DeviceData.getIpAddr() + "\n" + DeviceData.getLocation();
                break;
        }

        //To get model icon
        JGoImage nodeicon = new JGoImage();
        // The image comes from the record's ImageURL through the loader; when no file is returned,
        // the bundled unknown.png is used.
        File ImageFile = IL.LoadImageFile(DeviceData.ImageURL);
        if (ImageFile != null) {
            nodeicon.loadImage(ImageFile.getAbsolutePath(), true);
        } else {
            System.out.println("Get ImageIcon error : Unknown device type!");
            nodeicon.loadImage(MxViewUI.class.getResource("images/unknown.png"), true);
        }

        MXviewNode DeviceNode = DeviceData.getDeviceNode();
        MXviewTreeNode DeviceTreeNode = DeviceData.getDeviceTreeNode();
        DeviceTreeNode.initialize(DeviceData.DeviceId, MXviewTreeNode.TYPE_DEVICE);
        // The node is sized from the icon's natural size and starts at the stored x,y before the
        // placement below.
        DeviceNode.initialize(DeviceData.DeviceId, 0, nodeicon, DeviceData.Redundancy_Role, BottomLabel, new Point(DeviceData.x, DeviceData.y), nodeicon.getNaturalSize());
        // Captions come from StringTable row 29, columns 0, 1 and 9, each followed by the model,
        // MAC and location values.
        DeviceNode.setToolTipText("<HTML>" + UIBasicParameters.StringTable[29][0] + ":" + DeviceData.getModelName() + "<BR>" + UIBasicParameters.StringTable[29][1] + ":" + DeviceData.getMacAddr() + "<BR>" + UIBasicParameters.StringTable[29][9] + ":" + DeviceData.getLocation() + "</HTML>");

        DeviceNode.getTopLabel().setFaceName(UIBasicParameters.DefaultFont.getFontName());
        DeviceNode.getTopLabel().setAlignment(2);
        DeviceNode.getBottomLabel().setFaceName(UIBasicParameters.DefaultFont.getFontName());
        DeviceNode.getBottomLabel().setEditable(false);
        DeviceNode.getBottomLabel().setAlignment(2);
        // Only these six exact, case-sensitive role strings appear in the top label; any other
        // role leaves it blank.
        if (DeviceData.Redundancy_Role.equals("Root")
                || DeviceData.Redundancy_Role.equals("Master")
                || DeviceData.Redundancy_Role.equals("Ring 1 Master")
                || DeviceData.Redundancy_Role.equals("Ring 2 Master")
                || DeviceData.Redundancy_Role.equals("Head")
                || DeviceData.Redundancy_Role.equals("Tail")) {
            DeviceNode.getTopLabel().setText(DeviceData.Redundancy_Role);
        } else {
            DeviceNode.getTopLabel().setText("");
        }

        // The grid uses the size of the client's device table, not this table. With 1 entry:
        // x=(0%12+1)*150=150 and y=(0/12+1)*150=150. With 13 entries: x=(12%12+1)*150=150 and
        // y=(12/12+1)*150=300, the start of the second row. A device truly stored at 0,0 is also
        // put on the grid.
        if (DeviceData.x == 0 && DeviceData.y == 0) //no stored position: place on a grid of 12 per row
        {
            int xCoord = (((HttpClt.DevicesTable.size() - 1) % 12) + 1) * 150;
            int yCoord = (((HttpClt.DevicesTable.size() - 1) / 12) + 1) * 150;
            DeviceNode.setLocation(new Point(xCoord, yCoord));
        } else {
            DeviceNode.setLocation(DeviceData.x, DeviceData.y);
        }
        DeviceNode.setVisible(true);

        // When the group is missing, the node is still initialized and bordered but is added to no
        // layer or tree.
        MXviewGroupData GroupData = HttpClt.GroupTable.get(DeviceData.Device_Group);
        if (GroupData != null) {
            GroupData.myForegroundLayer.addObjectAtTail(DeviceNode);
            // An empty alias is filled in before the tree node is added.
            if (DeviceData.getAlias().isEmpty()) {
                DeviceData.updateAlias();
            }
            GroupData.getGroupTreeNode().add(DeviceData.getDeviceTreeNode());
            if (MainUI != null) {
                if (MainUI.DevicetreeModel != null) {
                    MainUI.DevicetreeModel.reload();
                }
            }
        }

        MXviewRectangle DeviceBorder = null;
        // Severity 1 gives a yellow border and 2 a red one; any other value leaves null, which
        // removes a border. Unlike UpdateDeviceView, this ignores the show mode.
        switch (DeviceData.Severity) { //DeviceBorder of warning event
            case 1:
                DeviceBorder = new MXviewRectangle();
                DeviceBorder.initialize(DeviceNode, Color.yellow, true);
                break;
            case 2:
                DeviceBorder = new MXviewRectangle();
                DeviceBorder.initialize(DeviceNode, Color.red, true);
                break;
        }
        DeviceNode.setBorder(DeviceBorder);
    }

    /**
     * Playback path: moves the node to the record's stored x,y, looked up in the client's device
     * table.
     */
    public void UpdatePlaybackDeviceIcon_Pos(String DeviceID) {
        HttpClt = HttpClient.getInstance();
        MXviewDeviceData DeviceData = HttpClt.DevicesTable.get(DeviceID);
        if (DeviceData == null) {
            System.out.println("NULL DeviceData");
            return;
        }
        MXviewNode DeviceNode = DeviceData.getDeviceNode();
        DeviceNode.setLocation(DeviceData.x, DeviceData.y);
    }

    /**
     * Looks the record up in the client's device table. A model name of "Deleted Device" marks
     * removal: ports are dropped, the node and tree node are detached from the group, the record
     * leaves the table, and the license label count goes down by one. Otherwise the labels,
     * border, icon and group membership are refreshed.
     */
    public void UpdateDeviceView(String DeviceID) {
        HttpClt = HttpClient.getInstance();
        MXviewDeviceData DeviceData = HttpClt.DevicesTable.get(DeviceID);
        if (DeviceData == null) {
            System.out.println("NULL DeviceData");
            return;
        }

        MXviewNode DeviceNode = DeviceData.getDeviceNode();
        if (DeviceNode == null) {
            System.out.println("NULL DeviceNode");
            return;
        }


        if (DeviceData.getModelName().equals("Deleted Device")) {
            DeviceNode.removeAllPorts();
            MXviewGroupData GroupData = HttpClt.GroupTable.get(DeviceData.Device_Group);
            if (GroupData != null) {
                GroupData.myForegroundLayer.removeObject(DeviceNode);
                GroupData.getGroupTreeNode().remove(DeviceData.getDeviceTreeNode());
                if (MainUI != null) {
                    MainUI.DevicetreeModel.reload();
                    MainUI.Devicelisttree.repaint();
                    MainUI.Devicelisttree.validate();
                }
            }
            // Removal from the table happens even when the group lookup fails.
            HttpClt.DevicesTable.remove(DeviceID);
            if (MainUI != null) {
                MainUI.licenseLabel.removeDevice(1);
            }
        } else {
            DeviceNode.setToolTipText("<HTML>" + UIBasicParameters.StringTable[29][0] + ":" + DeviceData.getModelName() + "<BR>" + UIBasicParameters.StringTable[29][1] + ":" + DeviceData.getMacAddr() + "<BR>" + UIBasicParameters.StringTable[29][9] + ":" + DeviceData.getLocation() + "</HTML>");

            String BottomLabel = "";
            switch (HttpClt.PreferenceConfig.BottomLabelStyle) {
                case 0:
                    BottomLabel = DeviceData.getIpAddr();
                    break;
                case 1:
                    BottomLabel = DeviceData.getIpAddr() + "\n" + DeviceData.getLocation();
                    break;
                case 2:
                    BottomLabel = DeviceData.getIpAddr() + "\n" + DeviceData.getAlias();
                    break;
                case 3:
                    BottomLabel = DeviceData.getIpAddr() + "\n" + DeviceData.getModelName();
                    break;
                case 4:
                    BottomLabel = DeviceData.getIpAddr() + "\n" + DeviceData.getMacAddr();
                    break;
                default:
                    BottomLabel = DeviceData.getIpAddr() + "\n" + DeviceData.getLocation();
                    break;
            }
            if (DeviceNode.getBottomLabel() != null) {
                DeviceNode.getBottomLabel().setText(BottomLabel); // update name label
            }

            if (DeviceNode.getTopLabel() != null) {
                if (DeviceData.Redundancy_Role.equals("Root")
                        || DeviceData.Redundancy_Role.equals("Master")
                        || DeviceData.Redundancy_Role.equals("Ring 1 Master")
                        || DeviceData.Redundancy_Role.equals("Ring 2 Master")
                        || DeviceData.Redundancy_Role.equals("Head")
                        || DeviceData.Redundancy_Role.equals("Tail")) {
                    DeviceNode.getTopLabel().setText(DeviceData.Redundancy_Role);
                } else {
                    DeviceNode.getTopLabel().setText("");
                }
            }
            // In any mode other than 0, the existing border is left as it is.
            if (SHOW_MODE == 0) {
                MXviewRectangle DeviceBorder = null;
                switch (DeviceData.Severity) {
                    case 1:
                        DeviceBorder = new MXviewRectangle();
                        DeviceBorder.initialize(DeviceNode, Color.yellow, true);
                        break;
                    case 2:
                        DeviceBorder = new MXviewRectangle();
                        DeviceBorder.initialize(DeviceNode, Color.red, true);
                        break;
                }
                DeviceNode.setBorder(DeviceBorder);
            }

            // The new icon keeps the old icon's location and takes its own natural size. Any
            // border is then dropped and not rebuilt in this call, even for severity 1 or 2; a
            // later update in mode 0 builds it again.
            if (DeviceData.bUpdateIcon) { //model icon changed
                //To get model icon//
                JGoImage nodeicon = new JGoImage();
                File ImageFile = IL.LoadImageFile(DeviceData.ImageURL);
                if (ImageFile != null) {
                    nodeicon.loadImage(ImageFile.getAbsolutePath(), true);
                } else {
                    System.out.println("Get ImageIcon error : Unknown device type!");
                    nodeicon.loadImage(MxViewUI.class.getResource("images/unknown.png"), true);
                }

                DeviceNode.updateIcon(nodeicon, new Point(DeviceNode.getIcon().getLocation().x, DeviceNode.getIcon().getLocation().y), new Dimension(nodeicon.getNaturalSize().width, nodeicon.getNaturalSize().height));
                if (DeviceNode.getBorder() != null) { //remove the severity border
                    DeviceNode.setBorder(null);
                }
                DeviceNode.update();
            }

            // Reset so the icon is reloaded only once per change.
            DeviceData.bUpdateIcon = false;
            // bUpdateGroup holds the old group id as a number, and -1 means no change; for
            // example, 3 is looked up as "3". The node is detached from the old group and added to
            // the new one at its stored x,y, and both views are refreshed.
            if (DeviceData.bUpdateGroup >= 0) { //Group change happen
                MXviewGroupData OldGroupData = HttpClt.GroupTable.get(String.valueOf(DeviceData.bUpdateGroup));
                if (OldGroupData != null) {
                    OldGroupData.myForegroundLayer.removeObject(DeviceNode);
                    OldGroupData.getTopologyView().updateView();
                    OldGroupData.getTopologyView().validate();
                    OldGroupData.getGroupTreeNode().remove(DeviceData.getDeviceTreeNode());
                }

                MXviewGroupData NewGroupData = HttpClt.GroupTable.get(DeviceData.Device_Group);
                if (NewGroupData != null) {
                    DeviceNode.setLocation(DeviceData.x, DeviceData.y);
                    NewGroupData.myForegroundLayer.addObjectAtTail(DeviceNode);
                    NewGroupData.getTopologyView().updateView();
                    NewGroupData.getTopologyView().validate();
                    NewGroupData.getGroupTreeNode().add(DeviceData.getDeviceTreeNode());
                }
                if (MainUI != null) {
                    MainUI.DevicetreeModel.reload();
                    MainUI.Devicelisttree.repaint();
                    MainUI.Devicelisttree.validate();
                }
            }
            // Reset so the move is done only once.
            DeviceData.bUpdateGroup = -1;
        }
    }

    /**
     * Hides the ports of every node; records or nodes that are null are skipped.
     */
    public void switchToHiddenPort() {
        HttpClt = HttpClient.getInstance();
        MXviewDeviceData DeviceData = null;
        for (Enumeration deviceEnum = this.keys(); deviceEnum.hasMoreElements();) {
            DeviceData = get(deviceEnum.nextElement().toString());
            if (DeviceData != null) {
                if (DeviceData.getDeviceNode() != null) {
                    (DeviceData.getDeviceNode()).hidePorts();
                }
            }
        }
    }

    /**
     * Shows the ports of every node again; records or nodes that are null are skipped.
     */
    public void switchToVisiblePort() {
        HttpClt = HttpClient.getInstance();
        MXviewDeviceData DeviceData = null;
        for (Enumeration deviceEnum = this.keys(); deviceEnum.hasMoreElements();) {
            DeviceData = get(deviceEnum.nextElement().toString());
            if (DeviceData != null) {
                if (DeviceData.getDeviceNode() != null) {
                    (DeviceData.getDeviceNode()).visiblePorts();
                }
            }
        }
    }
}
