/*
 * Builds in codeField the text spec that IconFactory.buildFontIcon reads, and previews the result
 * on a button. The spec starts as "SimpleName.name"; appendEffect adds "|" before the first suffix
 * and ";" before each later one. Choosing GRIN_STARS at size 32 and then red gives
 * "FontAwesome5.GRIN_STARS|32.0;#FF0000". Every edit ends in updatePreview, and clicking the
 * preview copies the spec text. Icon picks go through selectIcon, a modal dialog wrapping an
 * IconChooser.
 */
package jiconfont.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.util.stream.Stream;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jiconfont.IconCode;
import jiconfont.icons.font_awesome.FontAwesomeSolid5;
import jiconfont.icons.google_material_design_icons.GoogleMaterialDesignIcons;

public class IconCreator extends JPanel {

    private JTextField codeField;
    private JButton previewButton;
    private JButton selectIconButton;
    private JButton colorButton;

    private JComboBox<String> effectBox;

    private JButton addEffectButton;

    private JComboBox<String> positionBox;
    private JButton addExtraButton;

    public IconCreator() {
        codeField = new JTextField(50);
        previewButton = new JButton();
        previewButton.setToolTipText("Icon preview, click to copy to clipboard");

        // The select and extra-icon buttons share the same icon and differ only by tooltip.
        selectIconButton = IconFontSwing
                .buildButton(FontAwesomeSolid5.ICONS);
        selectIconButton.setToolTipText("Select Icon");

        colorButton = IconFontSwing
                .buildButton(GoogleMaterialDesignIcons.COLOR_LENS);
        colorButton.setToolTipText("Select icon color");

        effectBox = new JComboBox<>();
        String[] values = Stream.of(Theme.Effect.values())
                .map(Theme.Effect::name)
                .toArray(String[]::new);
        effectBox.setModel(new DefaultComboBoxModel<>(values));

        addEffectButton = IconFontSwing
                .buildButton(FontAwesomeSolid5.PLUS_CIRCLE);
        addEffectButton.setToolTipText("Add selected effect");

        positionBox = new JComboBox<>();
        DefaultComboBoxModel<String> model
                = new DefaultComboBoxModel<>(IconFactory.POSITIONS.toArray(new String[0]));
        positionBox.setModel(model);
        addExtraButton = IconFontSwing
                .buildButton(FontAwesomeSolid5.ICONS);
        addExtraButton.setToolTipText("Add an extra icon to the image");

        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(createRow(new JLabel("IconFactory.buildFontIcon() "), codeField, previewButton, Box.createHorizontalStrut(30)));
        add(createRow(new JLabel("Select icon: "), selectIconButton));
        add(createRow(new JLabel("Change color: "), colorButton));
        add(createRow(new JLabel("Apply effects: "), effectBox, addEffectButton));
        add(createRow(new JLabel("Add extra icons: "), positionBox, addExtraButton));

        // Picking a new icon replaces the whole spec, dropping earlier effects and extras.
        selectIconButton.addActionListener((ActionEvent e) -> {
            IconChooser chooser = selectIcon();
            if (chooser != null) {
                IconCode code = chooser.getSelectedIcon();
                String value = code.getClass().getSimpleName() + "." + code.name();
                codeField.setText(value);
                updatePreview();
                float size = chooser.getIconSize();
                // 24 is IconChooser's default size, so a size is added only when the user changed
                // it; String.valueOf gives "32.0" for 32.
                if (size != 24f) {
                    appendEffect(String.valueOf(size));
                }
            }
        });

        colorButton.addActionListener((ActionEvent e) -> {
            // The dialog starts from the button's foreground, which keeps the last chosen color.
            Color color = JColorChooser.showDialog(this, "Choose color", colorButton.getForeground());
            if (color != null) {
                colorButton.setForeground(color);
                // color in HEX notation
                String hex = String.format("#%06X", (0xFFFFFF & color.getRGB()));
                appendEffect(hex);
            }
        });

        addEffectButton.addActionListener((ActionEvent e) -> {
            appendEffect((String) effectBox.getSelectedItem());
        });

        previewButton.addActionListener((ActionEvent e) -> {
            StringSelection text = new StringSelection(codeField.getText());
            Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
            clip.setContents(text, text);
        });

        codeField.addActionListener((ActionEvent e) -> {
            updatePreview();
        });

        addExtraButton.addActionListener((ActionEvent e) -> {
            // The text is captured before the modal dialog opens.
            String currentText = codeField.getText();
            IconChooser chooser = selectIcon();
            if (chooser != null) {
                IconCode code = chooser.getSelectedIcon();
                String value = code.getClass().getSimpleName() + "." + code.name();
                // Appends ",SimpleName.name|position;size" with the size as a float string such as
                // "24.0". The spec now contains "|", so later effects go after this extra's
                // segment with ";".
                codeField.setText(currentText + "," + value
                        + "|" + positionBox.getSelectedItem() + ";" + chooser.getIconSize());
                updatePreview();
            }
        });
    }

    /**
     * Lays out the components left to right in one leading-aligned row.
     */
    private static JPanel createRow(Component... components) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEADING));
        for (Component c : components) {
            panel.add(c);
        }
        return panel;
    }

    /**
     * The first suffix is preceded by "|" and every later one by ";", decided only by whether "|"
     * is already in the text.
     */
    private void appendEffect(String effect) {
        String currentText = codeField.getText();
        if (currentText.contains("|")) {
            currentText += ";";
        } else {
            currentText += "|";
        }
        currentText += effect;
        codeField.setText(currentText);
        updatePreview();
    }

    /**
     * Any exception from parsing or building clears the icon and puts the error message in the
     * tooltip, replacing the click-to-copy hint.
     */
    private void updatePreview() {
        try {
            Icon icon = IconFactory.buildFontIcon(codeField.getText());
            previewButton.setIcon(icon);
        } catch (Exception e) {
            previewButton.setIcon(null);
            previewButton.setToolTipText("Failed: " + e.getMessage());
        }
    }

    public IconChooser selectIcon() {
        final JPanel panel = new JPanel(new BorderLayout());
        final IconChooser chooser = new IconChooser();
        panel.add(chooser, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        buttons.add(ok);
        buttons.add(cancel);
        panel.add(buttons, BorderLayout.SOUTH);
        // The dialog is owned by the window holding this panel.
        final JDialog dialog = new JDialog(SwingUtilities.windowForComponent(this), "Select icon");
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        ok.addActionListener((ActionEvent e) -> {
            // The client property records that OK was pressed. Cancel or closing the window leaves
            // it unset, so the check below fails.
            panel.putClientProperty("Accepted", Boolean.TRUE);
            dialog.dispose();
        });

        cancel.addActionListener((ActionEvent e) -> {
            dialog.dispose();
        });

        dialog.getContentPane().add(panel);
        dialog.pack();
        dialog.setLocationRelativeTo(null);
        // Because the dialog is modal, setVisible blocks until a button disposes it, so the result
        // check runs only after the user is done.
        dialog.setModal(true);
        dialog.setVisible(true);

        // Returns null when the dialog was not accepted or no cell was selected, so callers can
        // call getSelectedIcon without a null check on the chooser's selection.
        if (Boolean.TRUE.equals(panel.getClientProperty("Accepted"))
                && chooser.getSelectedIcon() != null) {
            return chooser;
        }
        return null;
    }

    public static void createFrame() {
        final IconCreator panel = new IconCreator();
        Image icon = IconFontSwing.buildImage(
                FontAwesomeSolid5.TOOLS, Theme.buildTheme(32f,
                        Color.BLUE));
        IconFactory.showFrame(icon, "JIconFont icon creator", panel, false);

    }

    public static void main(String[] args) {
        // Builds the creator frame on the Swing event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            createFrame();
        });

    }

}
