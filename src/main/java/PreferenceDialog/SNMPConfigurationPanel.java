/*
 * Loads the server's global SNMP settings into a form, turning the server's one-based codes into
 * combo indices and back again. It sends all eight values when any of them changed. values()
 * builds the text used both as the starting snapshot and for the change test.
 */
package PreferenceDialog;

import UI.MxViewUI;

import MXviewDataObjects.SnmpDetail;

import javax.swing.JComboBox;
import javax.swing.JTextField;

/*The server's global SNMP settings.*/
public class SNMPConfigurationPanel extends PreferencePanel {

    private final JComboBox<String> Version;
    private final JTextField ReadCommunity;
    private final JTextField WriteCommunity;
    private final JComboBox<String> Security;
    private final JComboBox<String> AuthType;
    private final JTextField User;
    private final JTextField Password;
    private final JTextField EncryptKey;
    private final String Current;

    public SNMPConfigurationPanel() {
        super(MxViewUI.getInstance().StringTable[38][8]);
        httpClt.GetSnmpConfig();
        SnmpDetail Snmp = httpClt.SnmpConfig;
        Version = addChoice(MainUI.StringTable[36][1], index(Snmp.Vsersion), "V1", "V2c", "V3");
        ReadCommunity = addRow(MainUI.StringTable[36][2], new JTextField(SnmpDetail.blank(Snmp.GetCommunity)));
        WriteCommunity = addRow(MainUI.StringTable[36][3], new JTextField(SnmpDetail.blank(Snmp.SetCommunity)));
        Security = addChoice(MainUI.StringTable[36][8], index(Snmp.Security_Level), "NoAuth", "AuthNoPriv", "AuthPriv");
        AuthType = addChoice(MainUI.StringTable[36][5], index(Snmp.Auth_Type), "MD5", "SHA");
        User = addRow(MainUI.StringTable[36][4], new JTextField(SnmpDetail.blank(Snmp.User)));
        Password = addRow(MainUI.StringTable[36][6], new JTextField(SnmpDetail.blank(Snmp.Password)));
        EncryptKey = addRow(MainUI.StringTable[36][9], new JTextField(SnmpDetail.blank(Snmp.EncrptKey)));
        Current = values();
    }

    private static int index(String Code) {
        // Codes are one-based: "1" gives index 0 and "3" gives index 2. Both null and "0" give 0.
        return Code == null ? 0 : Math.max(0, Integer.parseInt(Code) - 1);
    }

    private String values() {
        // Combo indices are turned back into codes by adding 1, so an unchanged form yields the
        // same text as Current.
        return String.join("\n", (Version.getSelectedIndex() + 1) + "", ReadCommunity.getText(), WriteCommunity.getText(),
                (Security.getSelectedIndex() + 1) + "", (AuthType.getSelectedIndex() + 1) + "", User.getText(), Password.getText(), EncryptKey.getText());
    }

    @Override
    public boolean DoPreferenceUpdate() {
        if (!values().equals(Current)) {
            // The -1 limit keeps trailing empty fields, so an empty encryption key still gives
            // eight entries with V[7] equal to "" rather than a shorter array.
            String[] V = values().split("\n", -1);
            httpClt.SetSnmpConfig(V[0], V[1], V[2], V[3], V[4], V[5], V[6], V[7], "1");
        }
        return false;
    }
}
