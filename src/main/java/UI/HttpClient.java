package UI;

import CGIConnection.MXviewCGIVars;
import CGIConnection.MXviewGETConnection;
import CGIConnection.MXviewPOSTConnection;

import MXviewDataObjects.SnmpDetail;

import XMLParser.MXview_XML_Parser;
import XMLParser.XMLItem;

import com.peldara.net.MXview.data.MXviewGroupData;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.xml.sax.InputSource;

/**
 * The client's link to the server: the login, and the groups, devices and settings loaded from
 * it.
 */
public class HttpClient {

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static HttpClient Instance = null;

    public GroupHashTable GroupTable = new GroupHashTable();
    public DeviceHashTable DevicesTable = new DeviceHashTable();
    public PreferenceConfigType PreferenceConfig = new PreferenceConfigType();
    public SnmpDetail DeviceParameters = new SnmpDetail();
    public SnmpDetail SnmpConfig = new SnmpDetail();
    public EMailType EMailArr = new EMailType();
    public SMSType SMSData = new SMSType();
    /*The server's serial ports, and the highest index of that list, or -1 when there are none.*/
    public Vector<String> AvailablePortList = new Vector<String>();
    /**
     * Kept at the port count minus one: 3 ports give 2, none gives -1.
     */
    public int talComPortNum = -1;
    /*The discovery's scan ranges, each a start and an end address, and their count.*/
    public Vector<String[]> ScanRangeList = new Vector<String[]>();
    public int talDiscoveryNum;
    public Vector<TrapServerData> TrapServerList = new Vector<TrapServerData>();
    /*The file type of UploadFileToServer for a device icon; 2 is a device document.*/
    public static final int FILE_ICON = 1;

    public static class PreferenceConfigType {

        public int alias1;
        public int alias2;
        public int BottomLabelStyle;
        public int ShowMode;
        public String lang = "";
    }

    public static class EMailType {

        public String Server = "";
        public String Sender = "";
        public String Uid = "";
        public String Pwd = "";
    }

    public static class SMSType {

        public String Comport = "";
        public int BaudRate;
        public int Mode;
    }

    /*The logged-in account.*/
    private String User;

    /**
     * Synchronized so two threads asking first still share one instance.
     */
    public static synchronized HttpClient getInstance() {
        if (Instance == null) {
            Instance = new HttpClient();
        }
        return Instance;
    }

    /*Fetches type?action=... and returns the elements named in tags, or an empty list.*/
    public Vector<XMLItem> GetItems(MXviewCGIVars CGIvars, String... tags) {
        String Response = new MXviewGETConnection().getContentResponse(CGIvars);
        // A null response means the request failed. The empty list lets callers simply loop zero
        // times.
        if (Response == null) {
            return new Vector<XMLItem>();
        }
        return new MXview_XML_Parser(tags, new InputSource(new StringReader(Response))).doParse();
    }

    public static MXviewCGIVars Vars(String type, String action) {
        MXviewCGIVars CGIvars = new MXviewCGIVars();
        CGIvars.setCGIType(type);
        CGIvars.setCGIaction(action);
        return CGIvars;
    }

    /*Logs in and sets the main window's HashCode and Privilege. Returns false when refused.*/
    public boolean Login(String User, String Password) {
        MXviewCGIVars CGIvars = Vars("login", "login");
        // Encoding keeps characters such as & or = in the name or password from splitting the
        // query.
        CGIvars.addCGIvars("user", URLEncoder.encode(User, StandardCharsets.UTF_8));
        CGIvars.addCGIvars("password", URLEncoder.encode(Password, StandardCharsets.UTF_8));
        MxViewUI MainUI = MxViewUI.getInstance();
        // Stored before the request, so SetPassword uses this name even when the login is refused.
        this.User = User;
        // Any element other than "hash" is taken as the privilege and must be a decimal number, or
        // parseInt throws.
        for (XMLItem Item : GetItems(CGIvars, "hash", "privilege")) {
            if (Item.getTagName().equals("hash")) {
                MainUI.HashCode = Item.getValue();
            } else {
                MainUI.Privilege = Integer.parseInt(Item.getValue());
            }
        }
        // Success is judged only by HashCode being non-empty after the reply.
        return !MainUI.HashCode.isEmpty();
    }

    /*Loads the groups that GroupTable does not hold yet and returns them. The root group has the ID "0".*/
    public Vector<MXviewGroupData> GetAllGroups() {
        Vector<MXviewGroupData> NewGroups = new Vector<MXviewGroupData>();
        Vector<XMLItem> Items = GetItems(Vars("group", "get"), "Group_ID", "Group_Name", "Group_Descr", "parentID");
        // Items arrive in groups of four in tag order, so each group must carry all four elements
        // or every later field shifts. A trailing incomplete group is dropped: 10 items give 2
        // groups.
        for (int i = 0; i + 3 < Items.size(); i += 4) {
            // Groups already held are skipped and keep their objects, so a repeat call returns
            // only the new ones, and loadGroups builds nodes and tabs for just those.
            if (!GroupTable.containsKey(Items.get(i).getValue())) {
                MXviewGroupData GroupData = new MXviewGroupData(Items.get(i).getValue(), Items.get(i + 1).getValue(), Items.get(i + 2).getValue(), Items.get(i + 3).getValue());
                GroupTable.put(GroupData.Group_ID, GroupData);
                NewGroups.add(GroupData);
            }
        }
        return NewGroups;
    }

    public void GetPreferenceConfig() {
        String Response = new MXviewGETConnection().getContentResponse(Vars("preference", "get"));
        if (Response != null) {
            ReadFields(PreferenceConfig, Response);
            // The show mode is passed to DevicesTable only after the preferences have been read.
            DevicesTable.setShowMode(PreferenceConfig.ShowMode);
        }
    }

    /*One preference of the server by name, or "".*/
    public String GetPreference(String Name) {
        Vector<XMLItem> Items = GetItems(Vars("preference", "get"), Name);
        // Only the first match counts; a missing element and a failed request both give "".
        return Items.isEmpty() ? "" : Items.get(0).getValue();
    }

    public boolean SetPreference(String Name, Object Value) {
        return Post("preference", "set", "name", Name, "value", Value);
    }

    /*Changes the logged-in account's password; false when the old one is wrong.*/
    public boolean SetPassword(String OldPassword, String NewPassword) {
        return Post("login", "password_set", "user", User, "old", OldPassword, "password", NewPassword);
    }

    public void SetSnmpConfig(String Vsersion, String GetCommunity, String SetCommunity, String Security_Level, String Auth_Type,
            String User, String Password, String EncrptKey, String Priv_Proto) {
        // The keys are the names of SnmpDetail's fields, which ReadFields fills from the server's
        // replies.
        Post("preference", "snmp_set", "Vsersion", Vsersion, "GetCommunity", GetCommunity, "SetCommunity", SetCommunity,
                "Security_Level", Security_Level, "Auth_Type", Auth_Type, "User", User, "Password", Password, "EncrptKey", EncrptKey, "Priv_Proto", Priv_Proto);
    }

    /**
     * Sends a file to the server as a document of the given type of the device, the selected one
     * when DeviceID is null, and tells the user whether it worked.
     */
    public void UploadFileToServer(JDialog Owner, String FilePath, String DeviceID, int FileType, int Index, int Mode) {
        MxViewUI MainUI = MxViewUI.getInstance();
        MXviewCGIVars CGIvars = Vars("device", "upload_file");
        // A null DeviceID falls back to the device selected last.
        CGIvars.addCGIvars("id", DeviceID == null ? MainUI.UIM.getLastSelectedDeviceId() : DeviceID);
        CGIvars.addCGIvars("type", FileType);
        CGIvars.addCGIvars("index", Index);
        CGIvars.addCGIvars("mode", Mode);
        String Response = null;
        // Only the file's name is sent, not its local path.
        CGIvars.addCGIvars("name", URLEncoder.encode(new File(FilePath).getName(), StandardCharsets.UTF_8));
        try {
            // The whole file is read into memory and sent as the raw body, with a 30-second
            // timeout. An IOException leaves Response null, so the user is told the upload failed.
            Response = MXviewGETConnection.request(MXviewGETConnection.getAddress(CGIvars) + "?" + CGIvars.getQuery(), 30000,
                    "application/octet-stream", Files.readAllBytes(new File(FilePath).toPath()));
        } catch (IOException IOE) {
            System.out.println("Upload " + FilePath + " failed: " + IOE);
        }
        // Only the exact text "ok", ignoring surrounding whitespace, counts as success.
        boolean Done = Response != null && Response.trim().equals("ok");
        // Icon uploads use the messages of row 70 and every other type those of row 90; the column
        // picks success or failure.
        JOptionPane.showMessageDialog(Owner, FileType == FILE_ICON ? MainUI.StringTable[70][Done ? 1 : 2] : MainUI.StringTable[90][Done ? 12 : 13]);
    }

    /**
     * Fetches the address and reads the answer by its type: 4 the discovery's scan ranges, 20
     * the device parameters. When
     * ShowError is set, a failed request is reported to the user.
     */
    public void StartConnection(String URL, int Type, boolean ShowError) {
        String Response = MXviewGETConnection.request(URL, 10000, null, null);
        if (Response == null) {
            if (ShowError) {
                JOptionPane.showMessageDialog(MxViewUI.getInstance(), MxViewUI.getInstance().StringTable[90][15]);
            }
            return;
        }
        if (Type == 20) {
            // A fresh object, so fields missing from this reply keep their defaults instead of a
            // previous device's values.
            DeviceParameters = new SnmpDetail();
            ReadFields(DeviceParameters, Response);
        } else if (Type == 4) {
            // Cleared first, so a reply with no ranges empties the list. Elements pair as start
            // and end, and a trailing start with no end is dropped.
            ScanRangeList.clear();
            Vector<XMLItem> Items = new MXview_XML_Parser(new String[]{"start", "end"}, new InputSource(new StringReader(Response))).doParse();
            for (int i = 0; i + 1 < Items.size(); i += 2) {
                ScanRangeList.add(new String[]{Items.get(i).getValue(), Items.get(i + 1).getValue()});
            }
            // Kept equal to the list's size.
            talDiscoveryNum = ScanRangeList.size();
        }
    }

    /*Sets each public field of the object from the element of the same name.*/
    static void ReadFields(Object Target, String Response) {
        Vector<String> Names = new Vector<String>();
        // getFields lists only public fields, inherited ones included.
        for (Field F : Target.getClass().getFields()) {
            Names.add(F.getName());
        }
        for (XMLItem Item : new MXview_XML_Parser(Names.toArray(new String[0]), new InputSource(new StringReader(Response))).doParse()) {
            try {
                Field F = Target.getClass().getField(Item.getTagName());
                // Only int and String fields can be filled. An int field is parsed from the text
                // and any other field gets the text itself.
                F.set(Target, F.getType() == int.class ? (Object) Integer.parseInt(Item.getValue()) : Item.getValue());
            } catch (ReflectiveOperationException | NumberFormatException e) {
                System.out.println("Field " + Item.getTagName() + ": " + e);
            }
        }
    }

    /*POSTs the pairs of names and values, URL-encoded, and returns true when the server answers ok.*/
    public static boolean Post(String Type, String Action, Object... NamesAndValues) {
        MXviewCGIVars CGIvars = Vars(Type, Action);
        // NamesAndValues must alternate name and value, so its length must be even. Names go out
        // as given; values are URL-encoded after String.valueOf, which turns null into "null".
        // That is why AddNewGroupRequest sends "" for a missing ID.
        for (int i = 0; i < NamesAndValues.length; i += 2) {
            CGIvars.addCGIvars((String) NamesAndValues[i], URLEncoder.encode(String.valueOf(NamesAndValues[i + 1]), StandardCharsets.UTF_8));
        }
        return new MXviewPOSTConnection().getSuccessResponse(CGIvars);
    }

    /*Loads the server's global SNMP settings into SnmpConfig.*/
    public void GetSnmpConfig() {
        String Response = new MXviewGETConnection().getContentResponse(Vars("preference", "snmp_get"));
        if (Response != null) {
            // Replaced only on a reply; when the request fails, the previous settings stay.
            SnmpConfig = new SnmpDetail();
            ReadFields(SnmpConfig, Response);
        }
    }

    /**
     * Creates a group under the parent group; the server picks its ID when GroupID is null. The
     * new group then gets its tree node and its tab.
     */
    public boolean AddNewGroupRequest(String Name, String Descr, String ParentID, String GroupID) {
        if (!Post("group", "add", "name", Name, "descr", Descr, "parent", ParentID, "id", GroupID == null ? "" : GroupID)) {
            return false;
        }
        // loadGroups adds only groups not seen before, so just the new group gets a node and a
        // tab.
        MxViewUI.getInstance().loadGroups();
        return true;
    }

    /*Loads the trap server that the server sets on all devices.*/
    public void GetAllTrapServer(int Index) {
        MXviewCGIVars CGIvars = Vars("system", "trapall_get");
        CGIvars.addCGIvars("index", Index);
        String Response = new MXviewGETConnection().getContentResponse(CGIvars);
        // On a failed request, the list still receives one entry with default fields.
        TrapServerData TrapServer = new TrapServerData();
        if (Response != null) {
            ReadFields(TrapServer, Response);
        }
        // After this call the list always holds exactly one entry.
        TrapServerList.clear();
        TrapServerList.add(TrapServer);
    }

    /*Sets the trap server and community on all devices; the server reports its progress through trapall_progress.*/
    public void SetAllTrapServer(int Index, String ServerIP, String Community) {
        Post("system", "trapall_set", "index", Index, "ServerIP1", ServerIP, "CoummityString1", Community);
    }

    /*Loads the e-mail and SMS settings and the server's serial ports.*/
    public void GetEmailSMS() {
        String Response = new MXviewGETConnection().getContentResponse(Vars("preference", "emailsms_get"));
        if (Response == null) {
            // On failure, the previous settings and port list are kept.
            return;
        }
        // Fresh objects, so settings missing from the reply reset to their defaults.
        EMailArr = new EMailType();
        SMSData = new SMSType();
        ReadFields(EMailArr, Response);
        ReadFields(SMSData, Response);
        AvailablePortList.clear();
        for (XMLItem Item : new MXview_XML_Parser(new String[]{"Port"}, new InputSource(new StringReader(Response))).doParse()) {
            AvailablePortList.add(Item.getValue());
        }
        talComPortNum = AvailablePortList.size() - 1;
    }

    /*Stores the "email" or the "sms" settings on the server.*/
    public void SetEmailSMS(String Type, String Server, String Uid, String Pwd, String Sender, String Comport, int BaudRate, int Mode) {
        Post("preference", "emailsms_set", "type", Type, "Server", Server, "Uid", Uid, "Pwd", Pwd, "Sender", Sender,
                "Comport", Comport, "BaudRate", BaudRate, "Mode", Mode);
    }

    public boolean SetDeviceParameters(String DeviceID, int icmp_interval, int snmp_interval) {
        return Post("device", "parameters_set", "device_id", DeviceID, "icmp_interval", icmp_interval, "snmp_interval", snmp_interval);
    }

    public boolean ChangePollingIP(String DeviceID, String IP) {
        return Post("device", "polling_ip_set", "device_id", DeviceID, "ip", IP);
    }

    public void SetDeviceSNMPConfig(SnmpDetail Snmp) {
        Post("device", "snmp_set", "device_id", Snmp.DeviceID, "Vsersion", Snmp.Vsersion, "User", Snmp.User,
                "GetCommunity", Snmp.GetCommunity, "SetCommunity", Snmp.SetCommunity, "Security_Level", Snmp.Security_Level,
                "Auth_Type", Snmp.Auth_Type, "EncrptKey", Snmp.EncrptKey, "Password", Snmp.Password, "Priv_Proto", Snmp.Priv_Proto);
    }

    /*Returns the devices in use and the server's device capacity.*/
    public int[] GetLicense() {
        int[] License = new int[2];
        for (XMLItem Item : GetItems(Vars("system", "license"), "used", "capacity")) {
            // Any element other than "used" goes to index 1, and a missing one stays 0. For
            // example, used 12 and capacity 50 give {12, 50}.
            License[Item.getTagName().equals("used") ? 0 : 1] = Integer.parseInt(Item.getValue());
        }
        return License;
    }
}
