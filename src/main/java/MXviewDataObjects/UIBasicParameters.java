package MXviewDataObjects;

import java.awt.Font;

/*The string table and the default font, shared with MxViewUI.*/
public class UIBasicParameters {

    /**
     * Both fields are static and stay null until assigned.
     */
    public static String[][] StringTable;
    public static Font DefaultFont;
}
