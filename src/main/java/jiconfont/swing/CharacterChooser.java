/*
 * Shows icon codes from five icon enums in a 20-column table, with each cell drawn as a font icon
 * that IconFactory builds from "SimpleName.name" at the theme's size. updateTable rebuilds the
 * whole model, keeping only codes that pass the caller's filter predicate. A double-click passes
 * the selected code to the onSelect consumer. setTheme only stores the new theme, so a size change
 * shows only after updateTable runs.
 */
package jiconfont.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import jiconfont.IconCode;
import jiconfont.icons.dialog.DialogIcons;
import jiconfont.icons.dialog.DialogOtherIcons;
import jiconfont.icons.font_awesome.FontAwesome5;
import jiconfont.icons.font_awesome.FontAwesomeSolid5;
import jiconfont.icons.google_material_design_icons.GoogleMaterialDesignIcons;

@SuppressWarnings("serial")
public class CharacterChooser extends JPanel {

    private JTable table;
    private Theme theme;

    /**
     * Accepts every code, but the only constructor overwrites this default with the caller's
     * predicate.
     */
    private Predicate<IconCode> filter = (IconCode code) -> {
        return true;
    };

    private Consumer<IconCode> onSelect = (IconCode code) -> {
    };

    public CharacterChooser(Theme theme, Predicate<IconCode> filter, Consumer<IconCode> onSelect) {
        this.theme = theme;
        this.filter = filter;
        this.onSelect = onSelect;
        initUI();
    }

    public void initUI() {
        setLayout(new BorderLayout(0, 0));
        // Every column reports IconCode so the renderer registered for IconCode.class handles all
        // cells, including the null padding cells at the end of a short row.
        table = new JTable() {
            @Override
            public final Class<?> getColumnClass(int columnIndex) {
                return IconCode.class;
            }
        };

        table.setTableHeader(null);
        table.setDefaultRenderer(IconCode.class, new DefaultTableCellRenderer() {
            @Override
            public final Component getTableCellRendererComponent(
                    JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                IconCode code = (IconCode) value;
                // Passing "" instead of the code keeps the label free of text, so only the icon
                // and tooltip show.
                final JLabel tableCellRendererComponent
                        = (JLabel) super.getTableCellRendererComponent(table,
                                "", isSelected, hasFocus, row, column);
                renderLabel(tableCellRendererComponent, code);
                return tableCellRendererComponent;
            }
        });

        table.setCellSelectionEnabled(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseClicked(MouseEvent e) {
                // A single click only selects a cell. A double-click on a padding cell hands null
                // to onSelect.
                if (e.getClickCount() == 2) {
                    IconCode selectedIcon = getSelectedIcon();
                    onSelect.accept(selectedIcon);
                }
            }
        });

        updateTable();
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /**
     * The renderer reuses one label for every cell, so a null code must clear the icon and tooltip
     * left over from the previous cell. The tooltip shows the name, the code point as at least
     * four lowercase hex digits (0xF005 gives "f005") and the enum's simple name. Exceptions are
     * printed, and the label keeps whatever was set before the failure.
     */
    private void renderLabel(JLabel label, IconCode code) {
        try {
            if (code == null) {
                label.setIcon(null);
                label.setToolTipText(null);
            } else {
                label.setToolTipText(code.name() + " "
                        + String.format("%04x", (int) code.getUnicode()) + " "
                        + code.getClass().getSimpleName());
                label.setVerticalTextPosition(JLabel.BOTTOM);
                label.setHorizontalAlignment(JLabel.CENTER);
                label.setIcon(
                        IconFactory.buildFontIcon(code.getClass().getSimpleName()
                                + "." + code.name(),
                                theme.getSize()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void updateTable() {
        final int colCount = 20;
        // The row height is 1.5 times the icon size, so a size of 24 gives 36-pixel rows.
        table.setRowHeight((int) (theme.getSize() * 1.5f));
        final IconCode[][] codes = new IconCode[][]{
            FontAwesome5.values(),
            FontAwesomeSolid5.values(),
            GoogleMaterialDesignIcons.values(),
            DialogIcons.values(),
            DialogOtherIcons.values()
        };

        DefaultTableModel model = new DefaultTableModel(0, colCount);
        // Each enum starts a new row, so codes from different sets never share a row. For example,
        // 45 matching codes fill rows of 20, 20 and 5, and DefaultTableModel pads the short row
        // with nulls.
        for (IconCode[] codeSeq : codes) {
            Vector<Object> row = new Vector(colCount);
            for (int i = 0; i < codeSeq.length; i++) {
                final IconCode code = codeSeq[i];
                if (filter.test(code)) {
                    row.add(code);
                }
                if (row.size() == colCount) {
                    model.addRow(row);
                    row = new Vector(colCount);
                }
            }
            // Only non-empty leftovers become rows, so a set with no matches adds no blank row.
            if (!row.isEmpty()) {
                model.addRow(row);
            }
        }

        // Installing a new model resets the columns and clears the current selection.
        table.setModel(model);
    }

    public JTable getIconTable() {
        return table;
    }

    /**
     * Returns the icon selected in the table, or null if none is selected.
     */
    public IconCode getSelectedIcon() {
        // Both indexes are -1 when nothing is selected. Inside a padding cell the model value
        // itself is null.
        int row = getIconTable().getSelectedRow();
        int col = getIconTable().getSelectedColumn();

        if (row < 0 || col < 0) {
            return null;
        } else {
            return (IconCode) getIconTable().getModel().
                    getValueAt(row, col);
        }
    }

    /**
     * Does not refresh the table; callers follow it with updateTable.
     */
    public void setTheme(Theme theme) {
        this.theme = theme;
    }

}
