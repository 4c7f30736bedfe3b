/*
 * Turns a comma-separated icon spec into a Swing image or icon. The first entry is drawn as a
 * square base, and each later entry is either composited onto it or placed next to it. Each entry
 * has the form "Font.Name|opt;opt". The font prefix selects one of the bundled icon sets; any
 * other prefix is treated as a system font family drawing a single character. The options after
 * "|" are read in three places: createTheme takes colors, bold/italic and effect names from them,
 * getPosition takes the placement, and the size code takes a numeric size. The whole layering runs
 * once per display resolution, and several scales are bundled into one multi-resolution image.
 */
package jiconfont.swing;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BaseMultiResolutionImage;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import jiconfont.DefaultIconCode;
import jiconfont.IconCode;
import jiconfont.icons.dialog.DialogIcons;
import jiconfont.icons.dialog.DialogOtherIcons;
import jiconfont.icons.font_awesome.FontAwesome5;
import jiconfont.icons.font_awesome.FontAwesomeSolid5;
import jiconfont.icons.google_material_design_icons.GoogleMaterialDesignIcons;

public class IconFactory {

    /**
     * Option words read as placements. getPosition returns the first one found in an entry, and
     * createTheme skips them so they are never tried as effect names. Matching is exact and
     * case-sensitive, so "below" is not a position.
     */
    public static final List<String> POSITIONS  = Arrays.asList("Above", "Below", "Prefix", "Suffix",
                                                   "Middle", "Center",
                                                   "LeftTop", "Left", "LeftBottom", "Top", "Bottom",
                                                   "RightTop", "Right", "RightBottom");

    /**
     * Placements at which the overlay keeps its full computed size; at every other position it is
     * halved. Middle centers the overlay like Center does, but without halving it.
     */
    public static final List<String> SAME_SIZE_POSITIONS = Arrays.asList("Above", "Below", "Prefix", "Suffix",
                                                   "Middle");

    /**
     * Uses the default button font size. Returns null when the first entry of the spec has no font
     * prefix.
     */
    public static Icon buildFontIcon(final String iconNames) {
        final var image = buildFontImage(iconNames);
        return image == null ? null : new ImageIcon(image);
    }

    /**
     * Hands the raw spec and size to LazyIcon; no image is built here.
     */
    public static ImageIcon buildLazyFontIcon(final String iconNames, final float size) {
        return new LazyIcon(iconNames, size);
    }

    /**
     * Same as the one-argument form, but with an explicit size in points; a null image gives a
     * null icon.
     */
    public static ImageIcon buildFontIcon(final String iconNames, final float size) {
        final var image = buildFontImage(iconNames, size);
        return image == null ? null : new ImageIcon(image);
    }

    public static Image buildFontImage(final String iconNames) {
        // A throwaway JButton is created only to read the current look-and-feel button font size.
        final var size = new JButton().getFont().getSize2D();
        return buildFontImage(iconNames, size);
    }

    public static Image buildFontImage(final String iconNames, final float size) {
        var resolutions = IconFontSwing.getResolutions();
        // Puts the 1.0 scale first, so that [1.5, 2.0] becomes [1.0, 1.5, 2.0] and the unscaled
        // image is the base of the resulting multi-resolution image. A list already starting with
        // 1.0 is left as it is.
        if (resolutions.isEmpty() || resolutions.get(0) != 1) {
            resolutions.add(0, 1d);
        }
        return buildFontImage(iconNames, size, resolutions.stream().mapToDouble(d -> d).toArray());
    }

    /**
     * For each resolution, image holds the layered result so far, and every entry either starts it
     * or is combined with it.
     */
    public static Image buildFontImage(String iconNames, float size, double... resolutions) {
        // Entries are split on commas only, so a comma cannot appear inside an entry or its
        // options.
        var names = iconNames.split(",");
        List<Image> images = new ArrayList<>();
        for (final var resolution : resolutions) {
            Image image = null;
            for (var iconName : names) {
                var name = iconName;

                IconCode icon = null;
                // An entry without a dot leaves icon null. As the first entry this returns null
                // for the whole spec; a later one is skipped by the check below.
                if(iconName.contains(".")) {
                    final var hasOptions = iconName.contains("|");
                    final var font = iconName.substring(0, iconName.indexOf("."));
                    // The icon name runs from the first dot to the first "|". For example,
                    // "FontAwesomeSolid5.HOME|BOLD" gives font "FontAwesomeSolid5" and name
                    // "HOME". The variable name keeps the full entry so its options can still be
                    // read.
                    iconName = iconName.substring(iconName.indexOf(".") + 1, hasOptions ? iconName.indexOf("|") : iconName.length());
                    icon = switch (font) {
                        case "FontAwesome5"                -> FontAwesome5.valueOf(iconName);
                        case "FontAwesomeSolid5"           -> FontAwesomeSolid5.valueOf(iconName);
                        case "GoogleMaterialDesignIcons"   -> GoogleMaterialDesignIcons.valueOf(iconName);
                        case "DialogIcons"                 -> DialogIcons.valueOf(iconName);
                        case "DialogOtherIcons"            -> DialogOtherIcons.valueOf(iconName);
                        // Any unlisted prefix is taken as a font family, and the text after the
                        // dot as one character, as in "Arial.A" or "Liberation Serif.GREEK SMALL
                        // LETTER ALPHA".
                        default                            -> new DefaultIconCode(font, parseCharacter(iconName));
                    };
                }

                // Can only be true for the first entry, since image is set once that entry is
                // drawn.
                if (icon == null && image == null) {
                    return null;
                }

                // False only for a later entry without a dot, which is skipped and leaves image
                // unchanged.
                if (icon != null || image == null) {
                    var isOverlay = image != null;
                    // Worked example with a default size of 13 at resolution 2 for
                    // "FontAwesome5.SQUARE|32": 13 * 2 = 26, times 0.85 = 22.1, times 32/13 =
                    // 54.4, which then snaps to 54.5.
                    var initSize = size * (float) resolution;

                    if (name.startsWith("FontAwesome")) {
                        // FontAwesome icons are scaled down
                        initSize *= 0.85f;
                    }

                    if (isOverlay && !SAME_SIZE_POSITIONS.contains(getPosition(name))) {
                        // small icon at the position
                        initSize = initSize / 2f;
                    }
                    if (name.contains("|")) {
                        float optionsSize;
                        final var options = name.substring(name.indexOf("|") + 1).split(";");
                        // The first option made only of digits, with an optional decimal part, is
                        // a target size in points. It is applied as a ratio to size so the
                        // resolution and other factors are kept; "16" with size 13 multiplies by
                        // 16/13. A value equal to size changes nothing, and color or word options
                        // never match.
                        if ((optionsSize = Stream.of(options)
                                    .filter(option -> option.matches("\\d+\\.?\\d*"))
                                    .findFirst()
                                    .map(option -> Float.valueOf(option))
                                    .orElse(size)) != size)
                        {
                            // scale size set
                            initSize = initSize * optionsSize / size;
                        }
                    }

                    // snap to grid 0.5
                    var snapSize = Math.round(initSize * 2f) / 2f;

                    // draw icon
                    var theme = createTheme(name, snapSize);
                    // createTheme reads the same options for color, style and effects, using the
                    // snapped size.
                    var current = IconFontSwing.buildSingleImage(icon, theme);

                    if (image == null) {
                        // The first layer is made square, so overlay positions are worked out
                        // against a square base.
                        image = squareImage(current);
                    } else {
                        // add small image
                        var position = getPosition(name);
                        Image big = image, small = current;

                        var widthBig = big.getWidth(null);
                        var heightBig = big.getHeight(null);

                        var widthSmall = small.getWidth(null);
                        var heightSmall = small.getHeight(null);

                        // Above/Below and Prefix/Suffix grow the canvas instead of overlaying. For
                        // example, a 20x20 base with a 10x8 image Below gives a 20x28 result, with
                        // the small image at x=5, y=20.
                        if (position.equals("Above") || position.equals("Below")) {
                            // construct vertical layout
                            var both = new BufferedImage(Math.max(widthBig, widthSmall),
                                                         heightBig + heightSmall,
                                                         BufferedImage.TYPE_INT_ARGB);

                            var g = both.createGraphics();
                            // The narrower image is centered horizontally; with equal widths both
                            // start at x=0.
                            g.drawImage(small,
                                        widthBig > widthSmall ? (widthBig - widthSmall) / 2 : 0,
                                        position.equals("Above") ? 0 : heightBig,
                                        null);

                            g.drawImage(big,
                                        widthBig >= widthSmall ? 0 : (widthSmall - widthBig) / 2,
                                        position.equals("Above") ? heightSmall : 0,
                                        null);

                            g.dispose();
                            image = both;

                        } else if (position.equals("Prefix") || position.equals("Suffix")) {
                            // construct horizontal layout
                            var both = new BufferedImage(widthBig + widthSmall,
                                                         Math.max(heightBig, heightSmall),
                                                         BufferedImage.TYPE_INT_ARGB);

                            var g = both.createGraphics();
                            // Mirrors the vertical case: the shorter image is centered vertically,
                            // and Prefix puts the small image at x=0 and shifts the base right by
                            // its width.
                            g.drawImage(small,
                                        position.equals("Prefix") ? 0 : widthBig,
                                        heightBig > heightSmall ? (heightBig - heightSmall) / 2 : 0,
                                        null);

                            g.drawImage(big,
                                        position.equals("Prefix") ? widthSmall : 0,
                                        heightBig >= heightSmall ? 0 : (heightSmall - heightBig) / 2,
                                        null);

                            g.dispose();
                            image = both;

                        } else {
                            // The overlay is squared, and placed by the size of the squared copy
                            // that is drawn.
                            small = squareImage(small);
                            widthSmall = small.getWidth(null);
                            heightSmall = small.getHeight(null);

                            int xSmall = 0;
                            // Top, Bottom, Center and Middle center the overlay horizontally.
                            // Positions starting with Right align it to the right edge. LeftTop,
                            // Left and LeftBottom keep it at x=0.
                            if (position.equals("Top") || position.equals("Bottom")
                                    || position.equals("Center") || position.equals("Middle"))
                            {
                                xSmall = (widthBig - widthSmall) / 2;

                            } else if (position.startsWith("Right")) {
                                xSmall = widthBig - widthSmall;
                            }
                            // Keeps an overlay wider than the base at the left edge instead of at
                            // a negative offset. The canvas keeps the base size, so the excess is
                            // cut off.
                            xSmall = Math.max(0, xSmall);

                            int ySmall = 0;
                            // Left, Right, Center and Middle center the overlay vertically,
                            // positions ending in Bottom align it to the bottom edge, and LeftTop,
                            // Top and RightTop keep it at y=0. For example, a 12x12 overlay on a
                            // 24x24 base at RightBottom lands at (12, 12).
                            if (position.equals("Left") || position.equals("Right")
                                    || position.equals("Center") || position.equals("Middle"))
                            {
                                ySmall = (heightBig - heightSmall) / 2;

                            } else if (position.endsWith("Bottom")) {
                                ySmall = heightBig - heightSmall;
                            }
                            ySmall = Math.max(0, ySmall);

                            // The canvas has the base's size, so overlays never enlarge the icon.
                            BufferedImage both = new BufferedImage(widthBig,
                                                                   heightBig,
                                                                   BufferedImage.TYPE_INT_ARGB_PRE);

                            var g = both.createGraphics();
                            g.drawImage(big, 0, 0, null);
                            // Runs between the two draws, so it sees only the base pixels, and the
                            // overlay drawn next covers its area.
                            ImageEffects.clearOverlap(both, (BufferedImage) small, xSmall, ySmall);
                            g.drawImage(small, xSmall, ySmall, null);
                            g.dispose();
                            image = both;
                        }
                    }
                }
            }
            // One finished image per resolution, in the order the resolutions were given.
            images.add(image);
        }

        // A single scale returns the plain image; otherwise the first image, the 1x one when
        // reached through the float overload, becomes the base image.
        if (images.size() == 1) {
            return images.get(0);
        }

        return new BaseMultiResolutionImage(images.toArray(Image[]::new));
    }

    private static char parseCharacter(final String text) {
        if (text.length() == 1) {
            return text.charAt(0);
        } else if (text.startsWith("\\u") && text.length() == 6) {
            // A non-hex escape throws NumberFormatException here, as it is not inside the try.
            return (char) Integer.parseInt(text.substring(2), 16);
        } else {
            try {
                // Underscores become spaces and the text is uppercased, so
                // "greek_small_letter_alpha" and "GREEK SMALL LETTER ALPHA" name the same
                // character. The code point is then cast to char.
                return (char) Character.codePointOf(text.replace('_', ' ').toUpperCase());
            } catch (Exception ex) {
                // An unknown name prints the stack trace and falls back to a space, so the entry
                // still draws instead of failing.
                ex.printStackTrace();
                return ' ';
            }
        }
    }

    /**
     * create theme from text in format: name [| trait1; trait2; ...]
     * @param name the name
     * @param size the font size
     * @return the theme
     */
    private static Theme createTheme(final String name, final float size) {
        final var options = name.contains("|");

        // Prefers the look-and-feel icon foreground and falls back to the button text color. If
        // both are absent, color stays null when passed to buildTheme.
        var color = UIManager.getColor("Button.iconForeground");
        if (color == null) {
            color = UIManager.getColor("Button.foreground");
        }

        var theme = Theme.buildTheme(size, color);

        if(options) {
            // Options are applied in order, so with two color options the last one wins. Bold and
            // italic are OR'd into the style and can be combined.
            final var spec = name.substring(name.indexOf("|") + 1).split(";");
            for (var text : spec) {
                if (text.startsWith("#")) {
                    // A color option containing a dot is read as a UIManager key, as in
                    // "#Label.foreground", and gives null if that key has no color. Otherwise it
                    // is decoded as hex, as in "#990022".
                    theme.setColor(text.contains(".")
                                   ? UIManager.getColor(text.substring(1))
                                   : Color.decode(text.replace("#", "0x")));

                } else if (text.equalsIgnoreCase("bold")) {
                    theme.setStyle(theme.getStyle() | Font.BOLD);

                } else if (text.equalsIgnoreCase("italic")) {
                    theme.setStyle(theme.getStyle() | Font.ITALIC);

                } else {
                    // Any other word is tried as an effect name once positions are excluded;
                    // numeric sizes and unknown words fail valueOf and are ignored.
                    if (!POSITIONS.contains(text)) {
                        try {
                            theme.addEffect(Theme.Effect.valueOf(text));
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        return theme;
    }

    /**
     * Returns a square image is unchanged. Any other image is centered on a transparent square of
     * its longer side, so 20x12 becomes 20x20 with the image at y=4.
     */
    public static Image squareImage(final Image image) {
        final var width = image.getWidth(null);
        final var height = image.getHeight(null);
        if (width == height) {
            return image;
        }

        final var squareSize = Math.max(width, height);
        var newImage = new BufferedImage(squareSize, squareSize, BufferedImage.TYPE_INT_ARGB);
        var g = newImage.createGraphics();
        g.drawImage(image,
                    (squareSize - width) / 2,
                    (squareSize - height) / 2,
                    null);
        g.dispose();
        return newImage;
    }

    /**
     * Without options, or with no position among them, overlays go to RightBottom.
     */
    private static String getPosition(final String name) {
        if (!name.contains("|")) {
            return "RightBottom";
        }
        // get first position if any
        final var array = name.substring(name.indexOf("|") + 1).split(";");
        return Stream.of(array)
                    .filter(POSITIONS::contains)
                    .findFirst()
                    .orElse("RightBottom");
    }

    /**
     * Shows the panel in a new frame, optionally maximized, with the given window icon.
     */
    public static void showFrame(final Image icon, final String title, final JPanel panel, final boolean maximize) {
        var frame = new JFrame();
        frame.setTitle(title);
        // Closing this window exits the JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(panel);
        // Packing first fixes the frame's size, so the centering on screen that follows uses the
        // real size.
        frame.pack();
        frame.setLocationRelativeTo(null);
        if (maximize) {
            frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
        }
        // set icon
        frame.setIconImage(icon);
        frame.setVisible(true);
    }

    /**
     * Shows sample specs covering options, effects, each placement style, size options and plain
     * system-font characters.
     */
    public static void main(String[] args) {
        var panel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        panel.add(new JButton(buildFontIcon("GoogleMaterialDesignIcons.CLEAR")));
        panel.add(new JButton(buildFontIcon("GoogleMaterialDesignIcons.CONTENT_COPY")));
        panel.add(new JButton(buildFontIcon("GoogleMaterialDesignIcons.COMPRESS")));
        panel.add(new JButton(buildFontIcon("GoogleMaterialDesignIcons.COMPRESS|ROTATE_90")));

        panel.add(new JButton(buildFontIcon("FontAwesomeSolid5.HOME")));
        panel.add(new JButton(buildFontIcon("FontAwesomeSolid5.HOME|BOLD;ITALIC;OUTLINE")));
        panel.add(new JButton(buildFontIcon("FontAwesomeSolid5.HOME|#00ff55;BORDER")));
        panel.add(new JButton(buildFontIcon("GoogleMaterialDesignIcons.CONTENT_COPY,"    // big icon
                                            + "FontAwesomeSolid5.LONG_ARROW_ALT_LEFT|Below;COMPACT"))); // small icon
        panel.add(new JButton(buildFontIcon("GoogleMaterialDesignIcons.CONTENT_COPY,"    // big icon
                                            + "FontAwesomeSolid5.LONG_ARROW_ALT_LEFT|RightBottom"))); // small icon
        panel.add(new JButton(buildFontIcon("GoogleMaterialDesignIcons.CONTENT_COPY,"    // big icon
                                            + "GoogleMaterialDesignIcons.CLEAR|Center;#990022"))); // small icon

        // mix icons
        panel.add(new JButton(buildFontIcon("FontAwesome5.SQUARE|32,GoogleMaterialDesignIcons.AUTORENEW|Middle;16;bold")));
        panel.add(new JButton(buildFontIcon("GoogleMaterialDesignIcons.FLIP_TO_FRONT|FLIP_V")));
        // "Arial" is not a known set, so "A" is drawn from that system font.
        panel.add(new JButton(buildFontIcon("Arial.A|FLIP_V")));
        panel.add(new JButton(buildFontIcon("Arial.€|FLIP_H")));
        // The font family may contain spaces, and "24" sets the size through the numeric option.
        panel.add(new JButton(buildFontIcon("Liberation Serif.GREEK SMALL LETTER ALPHA|24")));
        IconFactory.showFrame(null, "Example icons", panel, false);
    }
}
