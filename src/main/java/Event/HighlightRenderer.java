/*
 * Paints each event row in the colour of its severity by reading the severity column of the same
 * row for every cell.
 */
package Event;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/*Colours a row by the text of its severity cell: yellow for a warning, red for a critical event.*/
public class HighlightRenderer extends DefaultTableCellRenderer {

    private final String[][] StringTable;
    private final int SeverityIndex;
    private final Font CellFont;

    public HighlightRenderer(String[][] StringTable, int SeverityIndex, Font CellFont) {
        this.StringTable = StringTable;
        this.SeverityIndex = SeverityIndex;
        this.CellFont = CellFont;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        setFont(CellFont);
        // The text compared is the string EventTableModel stores for a severity, StringTable[11][7
        // + level]. So level 2 gives cell 9 and red, and level 1 gives cell 8 and yellow.
        Object Severity = table.getValueAt(row, SeverityIndex);
        // Selected rows keep the selection colour that super has set. Other rows are reset on each
        // call because the component is reused.
        if (!isSelected) {
            setBackground(StringTable[11][9].equals(Severity) ? Color.red : StringTable[11][8].equals(Severity) ? Color.yellow : table.getBackground());
        }
        return this;
    }
}
