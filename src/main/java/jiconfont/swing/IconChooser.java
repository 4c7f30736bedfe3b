/*
 * Puts a toolbar with a category box, a size spinner and a search field above a CharacterChooser.
 * The filter predicate reads the toolbar's current values each time it tests a code, so every
 * listener only needs to call updateTable to apply them. A spinner change builds a fresh Theme at
 * the new size and hands it to the chooser before refreshing. A double-click copies
 * "SimpleName.name" to the system clipboard. main opens the panel in a frame on the event dispatch
 * thread.
 */
package jiconfont.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

import jiconfont.IconCode;
import jiconfont.icons.dialog.DialogIcons;
import jiconfont.icons.dialog.DialogOtherIcons;
import jiconfont.icons.font_awesome.FontAwesome5;
import jiconfont.icons.font_awesome.FontAwesomeSolid5;
import jiconfont.icons.google_material_design_icons.GoogleMaterialDesignIcons;

public class IconChooser extends JPanel {

    private float iconSize = 24f;
    private Theme theme;
    private JComboBox<String> categoryBox;
    private JTextField searchField;
    private JSpinner sizeSpinner;
    private CharacterChooser characterChooser;

    public IconChooser() {
        initUI();
    }

    public void initUI() {
        setLayout(new BorderLayout(5, 5));
        JPanel toolBar = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
        String[] categories = new String[] {
            "All",
            "FontAwesome5",
            "FontAwesomeSolid5",
            "Google Material Design",
            "Dialog",
            "Dialog Other",
        };

        categoryBox = new JComboBox<>(categories);
        // characterChooser is assigned at the end of initUI. The lambda reads the field when an
        // event fires, not when it is registered.
        categoryBox.addItemListener((ItemEvent e) -> {
            characterChooser.updateTable();
        });

        searchField = new JTextField(20);
        // The search applies only when Enter fires the action event, not on each keystroke.
        searchField.addActionListener((ActionEvent e) -> {
            characterChooser.updateTable();
        });

        // The float 24 widens to double, so the model holds Doubles, which the listener casts
        // back. The range is 8 to 72 in steps of 2.
        sizeSpinner = new JSpinner(new SpinnerNumberModel(iconSize, 8d, 72d, 2d));
        sizeSpinner.addChangeListener((ChangeEvent e) -> {
            iconSize = ((Double) sizeSpinner.getValue()).floatValue();
            theme = new Theme();
            theme.setSize(iconSize);
            characterChooser.setTheme(theme);
            characterChooser.updateTable();
        });

        toolBar.add(categoryBox);
        toolBar.add(sizeSpinner);
        toolBar.add(searchField);

        theme = new Theme();
        theme.setSize(iconSize);

        Predicate<IconCode> filter = (IconCode code) -> {
            String category = (String) categoryBox.getSelectedItem();
            boolean categoryMatch = false;
            // Labels are matched by exact text against the array above. Any other label falls back
            // to comparing the code's font family with the label.
            if (category.equals("All")) {
                categoryMatch = true;
            } else if (category.equals("FontAwesome5")) {
                categoryMatch = (code.getClass() == FontAwesome5.class);
            } else if (category.equals("FontAwesomeSolid5")) {
                categoryMatch = (code.getClass() == FontAwesomeSolid5.class);
            } else if (category.equals("Google Material Design")) {
                categoryMatch = (code.getClass() == GoogleMaterialDesignIcons.class);
            } else if (category.equals("Dialog")) {
                categoryMatch = (code.getClass() == DialogIcons.class);
            } else if (category.equals("Dialog Other")) {
                categoryMatch = (code.getClass() == DialogOtherIcons.class);
            } else {
                categoryMatch = code.getFontFamily().equals(category);
            }
            
            // The search is a case-insensitive substring test on the enum name, so "star" matches
            // GRIN_STARS, and empty text matches every code.
            return categoryMatch && (searchField.getText().isEmpty() || code.name().toLowerCase().contains(searchField.getText().toLowerCase()));
        };

        Consumer<IconCode> onSelect = (IconCode code) -> {
            // A null code, such as one from a padding cell, copies nothing. The copied text uses
            // the same "SimpleName.name" form that CharacterChooser passes to
            // IconFactory.buildFontIcon.
            if (code != null) {
                String value = code.getClass().getSimpleName() + "." + code.name();
                StringSelection text = new StringSelection(value);
                Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
                clip.setContents(text, text);
            }
        };
        characterChooser = new CharacterChooser(theme, filter, onSelect);
        add(toolBar, BorderLayout.NORTH);
        add(characterChooser, BorderLayout.CENTER);
    }

    
    /**
     * Returns the spinner's last value; IconCreator reads it to decide whether to add a size to
     * the spec.
     */
    public float getIconSize() {
        return iconSize;
    }
    
    /**
     * Returns the icon selected in the table, or null if none is selected.
     */
    public IconCode getSelectedIcon() {
        return characterChooser.getSelectedIcon();
    }
    
    public static void createFrame() {
        final IconChooser chooser = new IconChooser();
        Image icon = IconFontSwing.buildImage(
                FontAwesome5.GRIN_STARS, Theme.buildTheme(32f,
                Color.ORANGE));
        IconFactory.showFrame(icon, "JIconFont icon viewer", chooser, true);
    }

    public static void main(String[] args) {
        // The frame and its components are built on the Swing event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            createFrame();
        });
        
    }

}
