/*
 * Shows the default polling intervals fetched for device 0, checks edits against their ranges, and
 * sends valid values back as device 0's parameters.
 */
package PreferenceDialog;

import UI.MxViewUI;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/*The default ICMP and SNMP polling intervals, stored as device 0.*/
public class DeviceParametersPanel extends PreferencePanel {

    private final JTextField IcmpInterval;
    private final JTextField SnmpInterval;
    private final String Current;

    public DeviceParametersPanel() {
        super(MxViewUI.getInstance().StringTable[0][2]);
        // The constructor makes this request itself, then fills the fields from
        // httpClt.DeviceParameters.
        httpClt.StartConnection(MainUI.Protocol + MainUI.ServerAddr + ":" + MainUI.PortNumber + "/goform/device?action=parameters_get&device_id=0", 20, false);
        IcmpInterval = addRow(MainUI.StringTable[67][12], new JTextField(String.valueOf(httpClt.DeviceParameters.icmp_interval)));
        SnmpInterval = addRow(MainUI.StringTable[67][13], new JTextField(String.valueOf(httpClt.DeviceParameters.snmp_interval)));
        // Holds a snapshot of the shown text; DoPreferenceUpdate compares against it so nothing is
        // sent when the fields were not edited.
        Current = IcmpInterval.getText() + "/" + SnmpInterval.getText();
    }

    @Override
    public boolean DoPreferenceUpdate() {
        if (Current.equals(IcmpInterval.getText() + "/" + SnmpInterval.getText())) {
            return false;
        }
        // ICMP must be 10 to 600 and SNMP 60 to 600; for example, an SNMP text of "30" gives -1.
        int Icmp = inRange(IcmpInterval.getText(), 10);
        int Snmp = inRange(SnmpInterval.getText(), 60);
        if (Icmp < 0 || Snmp < 0) {
            // Only one bound is named. When both values are bad, the message cites the ICMP low of
            // 10.
            JOptionPane.showMessageDialog(MainUI, MainUI.StringTable[67][15] + " " + (Icmp < 0 ? 10 : 60) + " " + MainUI.StringTable[67][21] + " " + 600);
        } else {
            httpClt.SetDeviceParameters("0", Icmp, Snmp);
        }
        return false;
    }

    /*The value when it is a number from Low to 600, else -1.*/
    private static int inRange(String Text, int Low) {
        try {
            // The text is trimmed first, so " 45 " parses to 45.
            int Value = Integer.parseInt(Text.trim());
            return Value >= Low && Value <= 600 ? Value : -1;
        } catch (NumberFormatException NFE) {
            return -1;
        }
    }
}
