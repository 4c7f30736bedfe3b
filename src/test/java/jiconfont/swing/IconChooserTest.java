/*
 * Drives the icon chooser the way a user would. It picks a font in the combo box, searches for a
 * word and double-clicks the first result. Then it changes the size spinner, checking the filtered
 * table, the clipboard text and the row height.
 */
package jiconfont.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import jiconfont.icons.font_awesome.FontAwesomeSolid5;

class IconChooserTest {

    @Test
    void filtersCopiesAndResizes() throws Exception {
        IconChooser chooser = new IconChooser();
        // The test relies on component order. Child 0 is the toolbar, with the combo box, spinner
        // and search field at indices 0, 1 and 2; child 1 is the character chooser.
        Container toolBar = (Container) chooser.getComponent(0);
        JTable table = ((CharacterChooser) chooser.getComponent(1)).getIconTable();
        JTextField search = (JTextField) toolBar.getComponent(2);

        ((JComboBox<?>) toolBar.getComponent(0)).setSelectedItem("FontAwesomeSolid5");
        search.setText("home");
        // postActionEvent fires the field's action listeners as pressing Enter would, and that
        // runs the search.
        search.postActionEvent();
        List<Object> shown = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            for (int col = 0; col < table.getColumnCount(); col++) {
                if (table.getValueAt(row, col) != null) {
                    shown.add(table.getValueAt(row, col));
                }
            }
        }
        // Expected cells are the constants whose names contain HOME, in declaration order, read
        // row by row with empty cells skipped.
        assertEquals(Arrays.stream(FontAwesomeSolid5.values()).filter(code -> code.name().contains("HOME"))
                .collect(Collectors.toList()), shown);

        table.changeSelection(0, 0, false, false);
        // A click count of 2 at (5, 5) makes this a double click on the selected first cell.
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        // The copied text is the family, a dot, and the constant's name.
        assertEquals("FontAwesomeSolid5." + shown.get(0),
                Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        ((JSpinner) toolBar.getComponent(1)).setValue(40d);
        // A size of 40 is expected to give rows of 60 pixels, half again the icon size.
        assertEquals(60, table.getRowHeight());
    }
}
