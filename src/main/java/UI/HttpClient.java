package UI;

import CGIConnection.MXviewCGIVars;
import CGIConnection.MXviewGETConnection;

import XMLParser.MXview_XML_Parser;
import XMLParser.XMLItem;

import com.peldara.net.MXview.data.MXviewGroupData;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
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

    private static HttpClient Instance = null;

    public GroupHashTable GroupTable = new GroupHashTable();
    public DeviceHashTable DevicesTable = new DeviceHashTable();
    public PreferenceConfigType PreferenceConfig = new PreferenceConfigType();

    public static class PreferenceConfigType {

        public int alias1;
        public int alias2;
        public int BottomLabelStyle;
        public String lang = "";
    }

    public static synchronized HttpClient getInstance() {
        if (Instance == null) {
            Instance = new HttpClient();
        }
        return Instance;
    }

    /*Fetches type?action=... and returns the elements named in tags, or an empty list.*/
    Vector<XMLItem> GetItems(MXviewCGIVars CGIvars, String... tags) {
        String Response = new MXviewGETConnection().getContentResponse(CGIvars);
        if (Response == null) {
            return new Vector<XMLItem>();
        }
        return new MXview_XML_Parser(tags, new InputSource(new StringReader(Response))).doParse();
    }

    static MXviewCGIVars Vars(String type, String action) {
        MXviewCGIVars CGIvars = new MXviewCGIVars();
        CGIvars.setCGIType(type);
        CGIvars.setCGIaction(action);
        return CGIvars;
    }

    /*Logs in and sets the main window's HashCode and Privilege. Returns false when refused.*/
    public boolean Login(String User, String Password) {
        MXviewCGIVars CGIvars = Vars("login", "login");
        try {
            CGIvars.addCGIvars("user", URLEncoder.encode(User, "UTF-8"));
            CGIvars.addCGIvars("password", URLEncoder.encode(Password, "UTF-8"));
        } catch (UnsupportedEncodingException UEE) {
            return false;
        }
        MxViewUI MainUI = MxViewUI.getInstance();
        for (XMLItem Item : GetItems(CGIvars, "hash", "privilege")) {
            if (Item.getTagName().equals("hash")) {
                MainUI.HashCode = Item.getValue();
            } else {
                MainUI.Privilege = Integer.parseInt(Item.getValue());
            }
        }
        return !MainUI.HashCode.isEmpty();
    }

    /*Loads every group into GroupTable. The root group has the ID "0".*/
    public void GetAllGroups() {
        MXviewGroupData GroupData = null;
        for (XMLItem Item : GetItems(Vars("group", "get"), "Group_ID", "Group_Name", "Group_Descr", "parentID")) {
            switch (Item.getTagName()) {
                case "Group_ID":
                    GroupData = new MXviewGroupData(Item.getValue(), "", "", "0");
                    GroupTable.put(Item.getValue(), GroupData);
                    break;
                case "Group_Name":
                    GroupData.Group_Name = Item.getValue();
                    break;
                case "Group_Descr":
                    GroupData.Group_Descr = Item.getValue();
                    break;
                default:
                    GroupData.parentID = Item.getValue();
            }
        }
    }

    public void GetPreferenceConfig() {
        for (XMLItem Item : GetItems(Vars("preference", "get"), "alias1", "alias2", "BottomLabelStyle", "lang")) {
            switch (Item.getTagName()) {
                case "alias1":
                    PreferenceConfig.alias1 = Integer.parseInt(Item.getValue());
                    break;
                case "alias2":
                    PreferenceConfig.alias2 = Integer.parseInt(Item.getValue());
                    break;
                case "BottomLabelStyle":
                    PreferenceConfig.BottomLabelStyle = Integer.parseInt(Item.getValue());
                    break;
                default:
                    PreferenceConfig.lang = Item.getValue();
            }
        }
    }

    /**
     * Sends a file to the server as a document of the given type of the device, the selected one
     * when DeviceID is null, and tells the user whether it worked.
     */
    public void UploadFileToServer(JDialog Owner, String FilePath, String DeviceID, int FileType, int Index, int Mode) {
        MxViewUI MainUI = MxViewUI.getInstance();
        MXviewCGIVars CGIvars = Vars("device", "upload_file");
        CGIvars.addCGIvars("id", DeviceID == null ? MainUI.UIM.getLastSelectedDeviceId() : DeviceID);
        CGIvars.addCGIvars("type", FileType);
        CGIvars.addCGIvars("index", Index);
        CGIvars.addCGIvars("mode", Mode);
        boolean Success = false;
        try {
            CGIvars.addCGIvars("name", URLEncoder.encode(new File(FilePath).getName(), "UTF-8"));
            HttpURLConnection Connection = (HttpURLConnection) new URL(MainUI.Protocol + MainUI.ServerAddr + ":" + MainUI.PortNumber
                    + CGIvars.getPath() + "?" + CGIvars.getQuery()).openConnection();
            Connection.setRequestProperty("Cookie", "Hash=" + MainUI.HashCode);
            Connection.setRequestProperty("Content-Type", "application/octet-stream");
            Connection.setDoOutput(true);
            try (OutputStream out = Connection.getOutputStream()) {
                Files.copy(new File(FilePath).toPath(), out);
            }
            Success = new String(Connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim().equals("ok");
        } catch (IOException IOE) {
            System.out.println("Upload " + FilePath + " failed: " + IOE);
        }
        JOptionPane.showMessageDialog(Owner, MainUI.StringTable[90][Success ? 12 : 13]);
    }

    /*Returns the devices in use and the server's device capacity.*/
    public int[] GetLicense() {
        int[] License = new int[2];
        for (XMLItem Item : GetItems(Vars("system", "license"), "used", "capacity")) {
            License[Item.getTagName().equals("used") ? 0 : 1] = Integer.parseInt(Item.getValue());
        }
        return License;
    }
}
