/*
 * Edits the warning and critical thresholds, which are read and written as text preferences.
 */
package PreferenceDialog;

import UI.MxViewUI;

import javax.swing.JTextField;

/*The server's severity thresholds, in percent.*/
public class SeverityThresholdPanel extends PreferencePanel {

    private final JTextField Warning;
    private final JTextField Critical;
    private final String Current;

    public SeverityThresholdPanel() {
        super(MxViewUI.getInstance().StringTable[38][9]);
        Warning = addRow(MainUI.StringTable[91][17], new JTextField(httpClt.GetPreference("WarningThreshold")));
        Critical = addRow(MainUI.StringTable[91][18], new JTextField(httpClt.GetPreference("CriticalThreshold")));
        // Holds a snapshot of both texts, used to skip sending when neither was edited.
        Current = Warning.getText() + "/" + Critical.getText();
    }

    @Override
    public boolean DoPreferenceUpdate() {
        if (!Current.equals(Warning.getText() + "/" + Critical.getText())) {
            // Both values are sent as typed whenever either one changed, and the results of the
            // calls are not used.
            httpClt.SetPreference("WarningThreshold", Warning.getText());
            httpClt.SetPreference("CriticalThreshold", Critical.getText());
        }
        return false;
    }
}
