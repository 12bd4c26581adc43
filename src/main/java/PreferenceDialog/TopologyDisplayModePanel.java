/*
 * Switches the topology display mode between its two choices and applies it to the device views
 * once the server stores it.
 */
package PreferenceDialog;

import UI.MxViewUI;

import javax.swing.JComboBox;

/*The topology display mode: 0 draws the severity borders.*/
public class TopologyDisplayModePanel extends PreferencePanel {

    private final JComboBox<String> ShowMode;
    /**
     * Holds the stored mode at construction; the combo index is the mode number.
     */
    private final int Current;

    public TopologyDisplayModePanel() {
        super(MxViewUI.getInstance().StringTable[38][12]);
        Current = httpClt.PreferenceConfig.ShowMode;
        ShowMode = addChoice(MainUI.StringTable[91][5], Current, MainUI.StringTable[91][6], MainUI.StringTable[91][7]);
    }

    @Override
    public boolean DoPreferenceUpdate() {
        if (ShowMode.getSelectedIndex() != Current && httpClt.SetPreference("ShowMode", ShowMode.getSelectedIndex())) {
            httpClt.PreferenceConfig.ShowMode = ShowMode.getSelectedIndex();
            // Passes the new mode to the device table as well as to the stored preference.
            httpClt.DevicesTable.setShowMode(ShowMode.getSelectedIndex());
        }
        return false;
    }
}
