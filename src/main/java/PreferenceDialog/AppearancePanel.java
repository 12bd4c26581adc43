/*
 * Lets the user pick the device label style and, once the server stores it, redraws every device
 * view.
 */
package PreferenceDialog;

import UI.MxViewUI;

import java.util.Enumeration;

import javax.swing.JComboBox;

/*The style of the label under each device: 0 the IP, 1 to 4 the IP and its location, alias, model or MAC.*/
public class AppearancePanel extends PreferencePanel {

    private final JComboBox<String> LabelStyle;

    public AppearancePanel() {
        super(MxViewUI.getInstance().StringTable[38][6]);
        // The combo starts on the stored style, so its indices are the style numbers themselves.
        LabelStyle = addChoice(MainUI.StringTable[91][8], httpClt.PreferenceConfig.BottomLabelStyle, MainUI.StringTable[67][0],
                MainUI.StringTable[91][9], MainUI.StringTable[91][10], MainUI.StringTable[91][11], MainUI.StringTable[91][12]);
    }

    @Override
    public boolean DoPreferenceUpdate() {
        int Style = LabelStyle.getSelectedIndex();
        // SetPreference runs only when the style changed. The local value and the views change
        // only if the server accepts it.
        if (Style != httpClt.PreferenceConfig.BottomLabelStyle && httpClt.SetPreference("BottomLabelStyle", Style)) {
            httpClt.PreferenceConfig.BottomLabelStyle = Style;
            for (Enumeration e = httpClt.DevicesTable.keys(); e.hasMoreElements();) {
                httpClt.DevicesTable.UpdateDeviceView(e.nextElement().toString());
            }
        }
        // Returns false because no reload is needed.
        return false;
    }
}
