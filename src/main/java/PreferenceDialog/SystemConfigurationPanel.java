/*
 * Lets the user pick the interface language from four codes, and asks for a reload when the server
 * accepts a new one.
 */
package PreferenceDialog;

import UI.MxViewUI;

import javax.swing.JComboBox;

/*The language setting, which takes effect after a reload.*/
public class SystemConfigurationPanel extends PreferencePanel {

    private static final String[] Languages = {"en", "de", "fr", "zh"};
    private final JComboBox<String> Language;

    public SystemConfigurationPanel() {
        super(MxViewUI.getInstance().StringTable[38][10]);
        // An unknown stored code makes indexOf return -1, which is raised to 0, so the combo shows
        // "en".
        Language = addChoice(MainUI.StringTable[91][16], Math.max(0, java.util.Arrays.asList(Languages).indexOf(httpClt.PreferenceConfig.lang)), Languages);
    }

    @Override
    public boolean DoPreferenceUpdate() {
        String Lang = Language.getSelectedItem().toString();
        if (!Lang.equals(httpClt.PreferenceConfig.lang) && httpClt.SetPreference("lang", Lang)) {
            httpClt.PreferenceConfig.lang = Lang;
            // Returning true tells the caller that a reload is needed.
            return true;
        }
        return false;
    }
}
