/*
 * Holds one device's identity fields, its alias, its group and its map and tree node objects, and
 * pushes alias and password changes to the server as "device" CGI POST requests. updateAlias
 * builds a display alias from one or two chosen device fields through the getters, then sends it
 * with webSetAlias. webSetAlias changes the local alias only after the server reports success.
 * getGroupPath and getMirrorNodeInformation read the shared group table on the HttpClient
 * singleton to build a readable location for the device.
 */
package com.peldara.net.MXview.data;

import CGIConnection.MXviewCGIVars;
import CGIConnection.MXviewPOSTConnection;

import UI.HttpClient;
import UI.MxViewUI;

import com.peldara.net.MXview.node.MXviewNode;
import com.peldara.net.MXview.node.device.MXviewNodeFactory;
import com.peldara.net.MXview.treenode.MXviewTreeNode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

import javax.swing.JOptionPane;

public class MXviewDeviceData {

    /**
     * Sent as the "id" parameter of every update request, so it must be set before webSetAlias or
     * setAccessPassword is called.
     */
    public String DeviceId = "";
    private String IpAddr = "";
    private String MacAddr = "";

    // device model name
    private String ModelName = "";
    // device full model name
    public String DetailModelName = "";
    private String Location = "";
    private String Alias = "";
    public String Redundancy_Role = "";
    public String Device_Group;
    // Severity level of the device
    public int Severity;
    // Image for client
    public String ImageURL;
    private String SysName = "";
    public int Type;
    public int x = 0;
    public int y = 0;
    public Vector<DeviceComponent> DeviceComponentList;
    public boolean bUpdateIcon = false;
    public int bUpdateGroup = -1;    //-1 by default

    // The node interface for showing in map and mirror of device
    private static MXviewNodeFactory NodeFactory = null;
    private MXviewNode DeviceNode = null;
    // The node interface for showing in tree of device
    private MXviewTreeNode DeviceTreeNode = null;
    
    /**
     * webSetAlias(String, boolean) wraps user-defined aliases in these markers, so "Pump" is sent
     * as "<Pump>".
     */
    private final String USER_DEFINED_ALIAS_TAG_START = "<";
    private final String USER_DEFINED_ALIAS_TAG_END   = ">";

    public MXviewDeviceData() {
        NodeFactory = new MXviewNodeFactory();
        DeviceNode = NodeFactory.createNode();
        DeviceTreeNode = NodeFactory.createTreeNode(MXviewTreeNode.TYPE_DEVICE);
        DeviceComponentList = new Vector<DeviceComponent>();
    }

    public MXviewNode getDeviceNode() {
        return DeviceNode;
    }

    public MXviewTreeNode getDeviceTreeNode() {
        return DeviceTreeNode;
    }

    /**
     * The alias is URL-encoded as UTF-8 before it is added to the request, so spaces and non-ASCII
     * characters reach the server intact.
     */
    public boolean webSetAlias(String alias) {
        MXviewPOSTConnection DoUpdateConnection = new MXviewPOSTConnection();
        MXviewCGIVars CGIvars = new MXviewCGIVars();
        CGIvars.setCGIType("device");
        CGIvars.setCGIaction("update_alias");
        CGIvars.addCGIvars("id", DeviceId);
        try {
            CGIvars.addCGIvars("alias", URLEncoder.encode(alias, "UTF-8"));
        } catch (UnsupportedEncodingException UEE) {
            CGIvars.addCGIvars("alias", alias);
        }
        CGIvars.setTimeout(10000);
        // A failed request returns false without a dialog, and the stored alias keeps its previous
        // value.
        if (!DoUpdateConnection.getSuccessResponse(CGIvars)) {
            return false;
        }

        this.Alias = alias;

        return true;
    }

    public boolean webSetAlias(String alias, boolean user_defined) {
        if (user_defined) {
            alias = USER_DEFINED_ALIAS_TAG_START +
                    alias +
                    USER_DEFINED_ALIAS_TAG_END;
        }

        return webSetAlias(alias);
    }

    /**
     * The mode is passed through unchanged; unlike webSetAlias, a failure here also shows a
     * warning dialog over the main window.
     */
    public boolean setAccessPassword(int mode, String password) {
        MXviewPOSTConnection DoUpdateConnection = new MXviewPOSTConnection();
        MXviewCGIVars CGIvars = new MXviewCGIVars();
        CGIvars.setCGIType("device");
        CGIvars.setCGIaction("update_password");
        CGIvars.addCGIvars("id", DeviceId);
        CGIvars.addCGIvars("mode", mode);
        try {
            CGIvars.addCGIvars("password", URLEncoder.encode(password, "UTF-8"));
        } catch (UnsupportedEncodingException UEE) {
            CGIvars.addCGIvars("password", password);
        }
        CGIvars.setTimeout(10000);
        if (!DoUpdateConnection.getSuccessResponse(CGIvars)) {
            JOptionPane.showMessageDialog(MxViewUI.getInstance(), "Unable to set device access password", "", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        return true;
    }

    /**
     * Produces three parts split by newlines: the IP, the displayed alias (with its fallback) and
     * the group path.
     */
    public String getMirrorNodeInformation() {
        String Info = "";

        Info += getIpAddr() + "\n" + getAlias() + "\n";

        Info += getGroupPath();

        return Info;
    }

    /**
     * The two selectors come from the shared preference config: alias1 picks the main field (0 IP,
     * 1 MAC, 2 model, 3 location, 4 system name, anything else IP), and alias2 picks an optional
     * field added after " -- ".
     */
    public void updateAlias() {
        int alias1 = MxViewUI.getInstance().httpClt.PreferenceConfig.alias1;
        int alias2 = MxViewUI.getInstance().httpClt.PreferenceConfig.alias2;
        String old_alias = this.Alias;
        // Alias is cleared first so that getAlias() in the second switch sees the newly chosen
        // main field and not the old alias. If that field is empty, getAlias() falls back to
        // IP--model.
        this.Alias = "";

        switch (alias1) {
            case 0:
                Alias = getIpAddr();
                break;
            case 1:
                Alias = getMacAddr();
                break;
            case 2:
                Alias = getModelName();
                break;
            case 3:
                Alias = getLocation();
                break;
            case 4:
                Alias = getSysName();
                break;
            default:
                Alias = getIpAddr();
                break;
        }

        switch (alias2) {
            case 0:
                if (!getIpAddr().equals("")) {
                    Alias = getAlias() + " -- " + getIpAddr();
                }
                break;
            case 1:
                if (!getMacAddr().equals("")) {
                    Alias = getAlias() + " -- " + getMacAddr();
                }
                break;
            case 2:
                if (!getModelName().equals("")) {
                    Alias = getAlias() + " -- " + getModelName();
                }
                break;
            case 3:
                if (!getLocation().equals("")) {
                    Alias = getAlias() + " -- " + getLocation();
                }
                break;
            case 4:
                if (!getSysName().equals("")) {
                    Alias = getAlias() + " -- " + getSysName();
                }
                break;
            default:
                break;
        }
        if (!Alias.equals("") && Alias == null);

        // The server is called only when the new alias differs from the old one and is not the
        // bare "--". Alias already holds the new value at this point, so it stays set locally
        // whatever webSetAlias returns.
        if (!Alias.equals("--") && !Alias.equals(old_alias)) {
            webSetAlias(Alias);
        }
    }

    /**
     * Same composition as updateAlias(), but the caller supplies the selectors, the separator is
     * "--" without spaces, and only a changed alias is sent.
     */
    public void updateAlias(int alias1, int alias2) {
        String old_alias = this.Alias;
        this.Alias = "";

        switch (alias1) {
            case 0:
                Alias = getIpAddr();
                break;
            case 1:
                Alias = getMacAddr();
                break;
            case 2:
                Alias = getModelName();
                break;
            case 3:
                Alias = getLocation();
                break;
            case 4:
                Alias = getSysName();
                break;
            default:
                Alias = getIpAddr();
                break;
        }

        switch (alias2) {
            case 0:
                if (!getIpAddr().equals("")) {
                    Alias = getAlias() + "--" + getIpAddr();
                }
                break;
            case 1:
                if (!getMacAddr().equals("")) {
                    Alias = getAlias() + "--" + getMacAddr();
                }
                break;
            case 2:
                if (!getModelName().equals("")) {
                    Alias = getAlias() + "--" + getModelName();
                }
                break;
            case 3:
                if (!getLocation().equals("")) {
                    Alias = getAlias() + "--" + getLocation();
                }
                break;
            case 4:
                if (!getSysName().equals("")) {
                    Alias = getAlias() + "--" + getSysName();
                }
                break;
            default:
                break;
        }

        if (!Alias.equals("") && Alias == null);

        if (!Alias.equals(old_alias)) {
            webSetAlias(Alias);
        }
    }

    /**
     * Walks up from the device's group through each parentID until it reaches "0" or an ID missing
     * from the table, putting each name in front. Group "5" (Floor) with parent "2" (Building)
     * with parent "0" (Site) gives "Site \ Building \ Floor".
     */
    public String getGroupPath() {
        String GroupPath = "";

        String parentGroupID = this.Device_Group;
        MXviewGroupData GroupData = null;
        while (!parentGroupID.equals("0")) {
            GroupData = HttpClient.getInstance().GroupTable.get(parentGroupID);
            if (GroupData != null) {
                GroupPath = " \\ " + GroupData.Group_Name + GroupPath;
            } else {
                break;
            }
            parentGroupID = GroupData.parentID;
        }

        // The root group "0" is looked up separately so that its name starts the path even when
        // the device sits directly in the root.
        GroupData = HttpClient.getInstance().GroupTable.get("0");
        if (GroupData != null) {
            GroupPath = GroupData.Group_Name + GroupPath;
        }

        return GroupPath;
    }

    public String getAlias() {
        if (Alias.equals("") || Alias.equals("--") || Alias == null) {
            return getIpAddr() + "--" + getModelName();
        } else {
            return Alias;
        }
    }

    /**
     * Stores the value locally only; no request is sent to the server.
     */
    public void setAlias(String Alias) {
        if (Alias.equals("") || Alias.equals("--") || Alias == null);

        this.Alias = Alias;
    }

    public String getIpAddr() {
        return IpAddr;
    }

    public void setIpAddr(String IpAddr) {
        this.IpAddr = IpAddr;
    }

    public String getMacAddr() {
        return MacAddr;
    }

    public void setMacAddr(String MacAddr) {
        this.MacAddr = MacAddr;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String ModelName) {
        this.ModelName = ModelName;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public String getSysName() {
        return SysName;
    }

    public void setSysName(String SysName) {
        this.SysName = SysName;
    }
}
