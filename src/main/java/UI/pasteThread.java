/*
 * Runs on a background thread to paste a set of devices into the topology group shown in the
 * selected tab. The input string is decrypted, Base64-decoded and deserialized through a filter
 * into an array of DeviceInformationExchange records. The records are sorted and then sent one at
 * a time as form-encoded add requests to the server's /goform/device endpoint, while a shared
 * progress dialog tracks the loop. Each IP whose reply lacks "ok" is collected. Afterwards
 * positions are saved if any add succeeded, failures are listed in a scrollable dialog, and the
 * finally block resets the progress state.
 */
package UI;

import UI.process.SaveAllDevicePosition;

import com.peldara.mxstudio.interoperate.DeviceInformationExchange;
import com.peldara.net.MXview.data.MXviewGroupData;
import com.peldara.net.MXview.ui.component.ScrollableMessageDialobox;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.xml.bind.DatatypeConverter;

/**
 * Each instance handles one paste: the constructor only stores the input, and all network and UI
 * work happens in run on this thread.
 */
class pasteThread extends Thread {

    /**
     * Main UI singleton that supplies the server address, session hash, group table, selected tab
     * and StringTable.
     */
    private MxViewUI MainUI      = null;
    /**
     * Encrypted payload to paste, exactly as passed to the constructor.
     */
    private String result;

    public pasteThread(String result) {
        this.MainUI = MxViewUI.getInstance();
        this.result = result;
    }

    public void run() {
        // IPs whose add request did not get a reply containing "ok"; its size drives both the save
        // decision and the failure dialog.
        Vector<String> vFailedIP = new Vector();
        try {
            // The progress dialog is a shared singleton, so the finally block also hides it when
            // an exception skips the normal hideDlg call.
            AutoTopologyProgressDlg.getInstance().showDlg("Pasting devices");
            AutoTopologyProgressDlg.getInstance().setProgress(0);
            com.peldara.mxstudio.interoperate.tools.EncryptionHelper encryptionHelper = new com.peldara.mxstudio.interoperate.tools.EncryptionHelper();
            // Unpacking runs in three steps: decrypt to a Base64 string, decode that to bytes,
            // then deserialize.
            String decString = encryptionHelper.decrypt(result);
            byte[] buffer = DatatypeConverter.parseBase64Binary(decString);
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(buffer));
            // The filter accepts DeviceInformationExchange and rejects every other class. For
            // arrays the pattern is matched against the element type, so an array of these records
            // passes, while any other class makes readObject throw and lands in the catch block.
            ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("com.peldara.mxstudio.interoperate.DeviceInformationExchange;!*"));
            Object o = ois.readObject();
            ois.close();
            // An object that passes the filter but is not an array does not throw; it falls to the
            // else branch and shows the same failure message.
            if (o instanceof com.peldara.mxstudio.interoperate.DeviceInformationExchange[]) {
                DeviceInformationExchange tmparray[] = (DeviceInformationExchange[]) o;

                HttpURLConnection sendConnection = null;
                Vector<DeviceInformationExchange> array = new Vector();
                array.addAll(Arrays.asList(tmparray));
                // Sorting uses the records' natural ordering, which fixes both the order of
                // requests and the order of IPs in the failure list.
                Collections.sort(array);
                // Group "0" is used when the selected tab's title matches no group in the group
                // table.
                String GroupID = "0";
                MXviewGroupData GroupData = MainUI.httpClt.GroupTable.getGroupDatabyName(MainUI.topologyTabb.getTitleAt(MainUI.topologyTabb.getSelectedIndex()));
                if (GroupData != null) {
                    GroupID = GroupData.Group_ID;
                }
                for (int i = 0; i < array.size(); i++) {
                    System.out.println("IP:" + array.elementAt(i).ip);
                    System.out.println("username:" + array.elementAt(i).username);
                    System.out.println("snmp port:" + array.elementAt(i).snmp_port);
                    System.out.println("version:" + array.elementAt(i).snmp_version);
                    System.out.println("user name:" + array.elementAt(i).snmp_username);
                    System.out.println("auth type:" + array.elementAt(i).snmp_authentication_type);
                    System.out.println("priv type:" + array.elementAt(i).snmp_privacy_type);

                    // The endpoint and its connection are built anew for each device from the main
                    // UI's protocol, host and port.
                    URL SendAddress = new URL(MainUI.Protocol + MainUI.ServerAddr + ":" + MainUI.PortNumber + "/goform/device");
                    ByteArrayOutputStream responseBuf = new ByteArrayOutputStream();
                    // Security level comes from the SNMP types: auth 0 and privacy 0 gives 1, auth
                    // set with privacy 0 gives 2, and both set gives 3. Auth 0 with privacy set
                    // matches no branch and keeps the default 1.
                    String Security_Level = "1";
                    if ((array.elementAt(i).snmp_authentication_type == 0) && (array.elementAt(i).snmp_privacy_type == 0)) {
                        Security_Level = "1";
                    }
                    if ((array.elementAt(i).snmp_authentication_type != 0) && (array.elementAt(i).snmp_privacy_type == 0)) {
                        Security_Level = "2";
                    }
                    if ((array.elementAt(i).snmp_authentication_type != 0) && (array.elementAt(i).snmp_privacy_type != 0)) {
                        Security_Level = "3";
                    }

                    // Text credentials are URL-encoded, while the IP and numeric fields are
                    // appended as they are; model, oid and addMode are the same for every device.
                    String URLString = "action=add&ip=" + array.elementAt(i).ip + "&addMode=1"
                            + "&model=ICMP%20Device"
                            + "&oid="
                            + "&group_id=" + GroupID
                            + "&snmp_set_community=" + URLEncoder.encode(array.elementAt(i).snmp_write_community, "UTF-8")
                            + "&snmp_get_community=" + URLEncoder.encode(array.elementAt(i).snmp_read_community, "UTF-8")
                            + "&snmp_user=" + URLEncoder.encode(array.elementAt(i).snmp_username, "UTF-8")
                            + "&snmp_pwd=" + URLEncoder.encode(array.elementAt(i).snmp_authentication_password, "UTF-8")
                            + "&snmp_security_level=" + Security_Level
                            + "&snmp_auth_type=" + array.elementAt(i).snmp_authentication_type
                            + "&snmp_version=" + array.elementAt(i).snmp_version
                            + "&snmp_encrypt_key=" + URLEncoder.encode(array.elementAt(i).snmp_privacy_password, "UTF-8")
                            + "&snmp_priv_proto=" + array.elementAt(i).snmp_privacy_type
                            + "&device_password=" + URLEncoder.encode(array.elementAt(i).password);

                    sendConnection = (HttpURLConnection) SendAddress.openConnection();
                    sendConnection.setDoOutput(true);
                    sendConnection.setRequestMethod("POST");
                    // The session is identified by the main UI's HashCode, sent as a Hash cookie
                    // on each request.
                    sendConnection.setRequestProperty("Cookie", "Hash=" + MainUI.HashCode);
                    sendConnection.setRequestProperty("Content-Length", "" + URLString.length());
                    // The 10-second read timeout makes a stalled server throw, which ends the
                    // whole paste in the catch block rather than skipping only that device.
                    sendConnection.setReadTimeout(10000);
                    sendConnection.connect();
                    OutputStreamWriter wr = new OutputStreamWriter(sendConnection.getOutputStream(), "UTF-8");
                    wr.write(URLString);
                    wr.flush();
                    DataInputStream respons = new DataInputStream(sendConnection.getInputStream());

                    //Read rx data
                    byte temp[] = new byte[1024];
                    int recvlength = 0;
                    // Reads until read returns -1 at end of stream, appending each chunk to the
                    // buffer.
                    while (recvlength >= 0) {
                        recvlength = respons.read(temp);
                        if (recvlength > 0) {
                            responseBuf.write(temp, 0, recvlength);
                        }
                    }

                    String ResponseStr = new String(responseBuf.toByteArray());
                    responseBuf.reset();
                    respons.close();
                    sendConnection.disconnect();
                    // Only a reply containing "ok" counts as success, and it is checked first, so
                    // a reply holding both "ok" and "full" is a success. A reply with "full" and
                    // any other reply both record the IP as failed.
                    if (ResponseStr.contains("ok")) {
                    } else if (ResponseStr.contains("full")) {
                        vFailedIP.add(array.elementAt(i).ip);
                    } else {
                        vFailedIP.add(array.elementAt(i).ip);
                    }
                    // Progress after device i is i*100/size, rounded down, so with 4 devices it
                    // shows 0, 25, 50 and 75 and never reaches 100 inside the loop.
                    AutoTopologyProgressDlg.getInstance().setProgress((i * 100) / array.size());
                }
                AutoTopologyProgressDlg.getInstance().hideDlg();
                System.out.println("Hide Dialog.");

                // The group is looked up again by the tab title that is selected at this point.
                MXviewGroupData CurrentGroupData = MainUI.httpClt.GroupTable.getGroupDatabyName(MainUI.topologyTabb.getTitleAt(MainUI.topologyTabb.getSelectedIndex()));
                // Positions are saved only when at least one device was added. The thread waits up
                // to 30 seconds for the save, then continues even if it has not finished.
                if(vFailedIP.size()!=array.size()&&(array.size()!=0))
                {
                    SaveAllDevicePosition saveDeviceThread=new SaveAllDevicePosition(MainUI,CurrentGroupData);
                    saveDeviceThread.start();
                    saveDeviceThread.join(30000);
                }
                // Failed IPs are listed in a dialog owned by the first frame from Frame.getFrames,
                // with its title, icon text, content header and button caption taken from
                // StringTable row 72.
                if (vFailedIP.size() != 0 && (array.size() != 0)) {
                    Frame[] frames = Frame.getFrames();
                    ScrollableMessageDialobox ld = new ScrollableMessageDialobox(frames[0], true);

                    ld.setTitle(MainUI.StringTable[72][12]);
                    ld.setIcon(JOptionPane.WARNING_MESSAGE, MainUI.StringTable[72][13]);
                    ld.setContent(vFailedIP, MainUI.StringTable[72][14]);
                    ld.setButtonCaption(MainUI.StringTable[72][15]);

                    ld.pack();
                    ld.setLocationRelativeTo(null);
                    ld.setVisible(true);
                }
            } else {
                JOptionPane.showMessageDialog(MxViewUI.getInstance(), MainUI.StringTable[72][2]);
            }

        } catch (Exception ex) {

            // Any exception stops the remaining devices and shows the generic failure message,
            // whether it comes from decryption, filter rejection, network errors or a timeout.
            JOptionPane.showMessageDialog(MxViewUI.getInstance(), MainUI.StringTable[72][2]);
            ex.printStackTrace();
        }
        finally
        {
            // Runs on every exit path: it marks discovery progress as complete and hides the
            // progress dialog if an exception left it visible.
            MainUI.DiscoveryPercent=100;
            if(AutoTopologyProgressDlg.getInstance().getVisibleStatus())
                AutoTopologyProgressDlg.getInstance().hideDlg();
        }
    }
}
