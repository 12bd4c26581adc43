/*
 * Changes the logged-in account's password from three fields: the old one, the new one and its
 * confirmation.
 */
package PreferenceDialog;

import UI.MxViewUI;

import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

/*The logged-in account's password.*/
public class PasswordPanel extends PreferencePanel {

    private final JPasswordField OldPassword;
    private final JPasswordField NewPassword;
    private final JPasswordField ConfirmPassword;

    public PasswordPanel() {
        super(MxViewUI.getInstance().StringTable[38][5]);
        OldPassword = addRow(MainUI.StringTable[91][0], new JPasswordField());
        NewPassword = addRow(MainUI.StringTable[91][1], new JPasswordField());
        ConfirmPassword = addRow(MainUI.StringTable[91][2], new JPasswordField());
    }

    @Override
    public boolean DoPreferenceUpdate() {
        String NewText = new String(NewPassword.getPassword());
        // When both the old and new fields are empty, the page was left alone, so nothing is sent.
        if (OldPassword.getPassword().length == 0 && NewText.isEmpty()) {
            return false;
        }
        // A mismatch is reported with string cell 3 and no request is made; a rejected change
        // shows cell 4.
        if (!NewText.equals(new String(ConfirmPassword.getPassword()))) {
            JOptionPane.showMessageDialog(MainUI, MainUI.StringTable[91][3]);
        } else if (!httpClt.SetPassword(new String(OldPassword.getPassword()), NewText)) {
            JOptionPane.showMessageDialog(MainUI, MainUI.StringTable[91][4]);
        }
        // The fields stay filled, and false is returned because no reload is needed.
        return false;
    }
}
