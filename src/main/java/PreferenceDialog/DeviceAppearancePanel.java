/*
 * Edits the two fields that build each device's alias and pushes a change to every device once the
 * server stores both.
 */
package PreferenceDialog;

import UI.MxViewUI;

import com.peldara.net.MXview.data.MXviewDeviceData;

import java.util.Vector;

import javax.swing.JComboBox;

/*The fields that make up each device's alias: 0 IP, 1 MAC, 2 model, 3 location, 4 system name.*/
public class DeviceAppearancePanel extends PreferencePanel {

    private final JComboBox<String> Alias1;
    private final JComboBox<String> Alias2;

    public DeviceAppearancePanel() {
        super(MxViewUI.getInstance().StringTable[38][11]);
        // Both combos share this list, so a selected index is the field code sent to the server.
        String[] Fields = {MainUI.StringTable[67][0], MainUI.StringTable[67][2], MainUI.StringTable[67][1], MainUI.StringTable[29][9], MainUI.StringTable[91][13]};
        Alias1 = addChoice(MainUI.StringTable[91][14], httpClt.PreferenceConfig.alias1, Fields);
        Alias2 = addChoice(MainUI.StringTable[91][15], httpClt.PreferenceConfig.alias2, Fields);
    }

    @Override
    public boolean DoPreferenceUpdate() {
        int alias1 = Alias1.getSelectedIndex();
        int alias2 = Alias2.getSelectedIndex();
        // alias2 is sent only if alias1 was accepted. If either call fails, the local values and
        // the aliases stay as they were, even when alias1 has already changed on the server.
        if ((alias1 != httpClt.PreferenceConfig.alias1 || alias2 != httpClt.PreferenceConfig.alias2)
                && httpClt.SetPreference("alias1", alias1) && httpClt.SetPreference("alias2", alias2)) {
            httpClt.PreferenceConfig.alias1 = alias1;
            httpClt.PreferenceConfig.alias2 = alias2;
            // Iterates over a copy of the table's values instead of the live collection.
            for (MXviewDeviceData DeviceData : new Vector<MXviewDeviceData>(httpClt.DevicesTable.values())) {
                DeviceData.updateAlias(alias1, alias2);
            }
        }
        return false;
    }
}
