package jiconfont.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BaseMultiResolutionImage;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import jiconfont.DefaultIconCode;
import jiconfont.IconCode;
import jiconfont.IconFont;
import jiconfont.icons.font_awesome.FontAwesome5;
import jiconfont.icons.font_awesome.FontAwesomeSolid5;
import jiconfont.icons.google_material_design_icons.GoogleMaterialDesignIcons;

/**
 * Utilities to use icon fonts in java Swing applications
 *
 */
public final class IconFontSwing {

    /**
     * Icon font definitions keyed by font family. registerFonts fills it, and buildFont consults
     * it when getIconFont does not know the family.
     */
    private static Map<String, IconFont> iconFontsByFamily = new HashMap<>();
    /**
     * Cache of fonts by family name. Fonts given to registerFont come first, and buildFont also
     * stores each font it builds here, so later calls skip resource loading.
     */
    private static Map<String, Font> registeredFonts = new HashMap<>();
    /**
     * Null until getScaleFactors first runs. After that it holds the distinct non-1.0 horizontal
     * screen scales and is never recomputed, so screens added later are not seen.
     */
    private static List<Double> screenScales;
    private static GraphicsConfiguration graphicsConfig; // Cached default screen configuration used when rendering images
    /**
     * Both flags stay null until initLookAndFeelFlags runs and are set only once, so a later look
     * and feel change does not update them.
     */
    public static Boolean isSquareFailing;
    public static Boolean isRadianceLnF;
    /**
     * This flag separates "not read yet" from "read and null", because the desktop property may be
     * absent.
     */
    private static boolean desktopHintsLoaded;
    private static Map desktopHints;
    /**
     * Null means not computed yet. Once set, the first caller's answer is returned to every later
     * caller.
     */
    private static Boolean allowedCache;

    private IconFontSwing() {
        //Not instanciable
    }

    /**
     * A definition already stored under any family is skipped. A different definition with an
     * existing family name replaces the earlier one.
     */
    private static synchronized void registerIconFont(IconFont font) {
        if (!iconFontsByFamily.containsValue(font)) {
            iconFontsByFamily.put(font.getFontFamily(), font);
        }
    }

    /**
     * buildFont returns null when font loading is not allowed, and then this call throws
     * NullPointerException. The size is applied first (float overload), then the style (int
     * overload).
     */
    private static Font deriveIconFont(IconCode icon, Theme theme) {
        Font font = buildFont(icon.getFontFamily());
        return font.deriveFont(theme.getSize()).deriveFont(theme.getStyle());
    }

    /**
     * Registers the fonts from the font artifacts included in the classpath,
     * if none is registered yet and font loading is allowed.
     * <p>(not the fonts registered using {@link #registerFont(java.awt.Font)})
     */
    public static final synchronized void registerFonts() {
        // Registers only while nothing is registered yet, so repeated calls do nothing once the
        // built-in fonts are in.
        if (iconFontsByFamily.isEmpty() && isFontLoadingAllowed()) {
            registerIconFont(FontAwesome5.getIconFont());
            registerIconFont(FontAwesomeSolid5.getIconFont());
            registerIconFont(GoogleMaterialDesignIcons.getIconFont());
        }
    }

    /**
     * Registers a Font with some icons for later use. If the font is not
     * installed in the OS fonts then it can still be registered through this
     * method. This method eases reusing font code without having to remember the
     * font family.
     *
     * @param font the font to register
     */
    public static final synchronized void registerFont(Font font) {
        // The first font registered for a family wins. Later fonts with the same family name are
        // ignored, including those passed to buildIcon(Font, ...) or buildImage(Font, ...).
        registeredFonts.putIfAbsent(font.getFamily(), font);
    }

    /**
     * Returns the definition of a font family name, if existing in the current
     * classpath.
     *
     * @param fontFamily the family name of a font
     * @return the IconFont class for the font family name, if existing in the classpath. Otherwise null is returned.
     */
    public static IconFont getIconFont(String fontFamily) {
        // Matching is exact and case-sensitive. A null family throws NullPointerException.
        if (fontFamily.equals("FontAwesome5")) {
            return FontAwesome5.getIconFont();
        } else if (fontFamily.equals("FontAwesomeSolid5")) {
            return FontAwesomeSolid5.getIconFont();
        } else if (fontFamily.equals("Material Icons")) {
            return GoogleMaterialDesignIcons.getIconFont();
        }
        return null;
    }

    /**
     * Returns the definition of a Font family name typically from font artifacts
     *
     * @param fontFamily the family name of one of the existing fonts. For example:
     * FontAwesome5, FontAwesomeSolid5 or Material Icons
     * @return the Font for the font family name, or null if font loading is not allowed.
     * An exception is thrown if the font could not be built.
     */
    public static final synchronized Font buildFont(String fontFamily) {
        // Cached and registered fonts are returned before the permission check, so they stay
        // usable even when loading is denied.
        if (registeredFonts.containsKey(fontFamily)) {
            return registeredFonts.get(fontFamily);
        }
        try {
            if (!isFontLoadingAllowed()) {
                return null;
            }
            // Built-in families are resolved first, so a registered definition with the same
            // family name is never used here.
            IconFont iconFont = getIconFont(fontFamily);
            if (iconFont == null) {
                iconFont = iconFontsByFamily.get(fontFamily);
            }
            if (iconFont != null) {
                Font font = loadIconFont(iconFont);
                // When every loading strategy fails, the default label font is returned but not
                // cached, so the next call tries loading again.
                if (font == null) {
                    return new JLabel().getFont();
                }
                registeredFonts.put(fontFamily, font);
                return font;
            }
            // no icon font loaded, just get the corresponding font
            Font font = new Font(fontFamily, Font.PLAIN, 12);
            // AWT falls back to a default font for an unknown family name, and that fallback is
            // cached under the requested name.
            registeredFonts.put(fontFamily, font);
            return font;
        } catch (Exception e) {
            // Any exception from loading is rethrown as IllegalArgumentException carrying the
            // exception type and message.
            String reason = e.getClass().getSimpleName() + " " + e.getMessage();
            if (reason.isEmpty()) {
                reason = "Font not found: " + fontFamily;
            }
            throw new IllegalArgumentException("Font not found: " + fontFamily + ". Error: " + reason);
        }
    }

    /**
     * Four sources are tried in order, and the first non-null font wins: this class's loader, the
     * IconFont's class, the context loader, then a copy in the temp directory. The path is
     * expected to start with '/'. Class-relative lookup uses it as is, while ClassLoader lookups
     * strip it, e.g. "/fonts/x.ttf" becomes "fonts/x.ttf".
     */
    private static Font loadIconFont(IconFont iconFont) {
        String fontPath = iconFont.getFontPath();
        // Try the classloader resource loading
        InputStream is = IconFontSwing.class.getClassLoader().getResourceAsStream(fontPath.substring(1));
        Font font = null;
        if (is != null) {
            font = createFontFromStream(is);
        }
        if (font != null) {
            return font;
        }
        // Try the class loading local resource loading
        InputStream localIs = iconFont.getClass().getResourceAsStream(fontPath);
        if (localIs != null) {
            font = createFontFromStream(localIs);
        }
        if (font != null) {
            return font;
        }
        // Try the thread classloading local resource loading
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader != null) {
            localIs = loader.getResourceAsStream(fontPath.substring(1));
        }
        if (localIs != null) {
            font = createFontFromStream(localIs);
        }
        if (font != null) {
            return font;
        }
        //Try to use File font loading
        File fontFile = new File(System.getProperty("java.io.tmpdir"), fontPath.substring(fontPath.lastIndexOf('/') + 1));
        if (!fontFile.exists()) {
            try (InputStream fileIs = IconFontSwing.class.getClassLoader().getResourceAsStream(fontPath.substring(1));
                    FileOutputStream out = new FileOutputStream(fontFile)) {
                fileIs.transferTo(out);
            } catch (Exception ex) {
                System.err.println("Failed creating file font: " + ex.getMessage());
            }
        }
        // If the temp copy could not be written, this also fails, is logged, and null is returned.
        try {
            font = Font.createFont(Font.TRUETYPE_FONT, fontFile);
        } catch (Exception ex) {
            System.err.println("Failed loading file font: " + ex.getMessage());
        }
        return font;
    }

    /**
     * Only TrueType is parsed. The stream is always closed, and a null stream or unreadable font
     * gives null.
     */
    private static Font createFontFromStream(InputStream is) {
        if (is != null) {
            try {
                return Font.createFont(Font.TRUETYPE_FONT, is);
            } catch (Exception ex) {
                System.err.println("Failed loading font: " + ex.getMessage());
            } finally {
                try {
                    is.close();
                } catch (IOException ex) {
                    // Should not happen
                }
            }
        }
        return null;
    }

    /**
     * Builds a new label that contains the icon character for the specified
     * icon and with a size and color based on the theme.
     *
     * @param icon the icon to load
     * @param theme size and color of the icon.
     * @return the built label
     */
    public static JLabel buildLabel(IconCode icon, Theme theme) {
        Font font = deriveIconFont(icon, theme);
        String code = Character.toString(icon.getUnicode());
        JLabel label = new JLabel(code);
        label.setFont(font);
        // The theme paint must be a Color. Any other Paint throws ClassCastException here.
        label.setForeground((Color) theme.getColor());
        return label;
    }

    /**
     * Builds a new button with an icon of 16 points (14 points for FontAwesome).
     *
     * @param icon the icon to load
     * @return the built button
     */
    public static JButton buildButton(IconCode icon) {
        final JButton button = new JButton();
        // The size is 14 for FontAwesome icon codes and 16 otherwise. The color comes from a fresh
        // button, so it follows the current look and feel.
        float fontSize = 16;
        if (icon instanceof FontAwesome5 || icon instanceof FontAwesomeSolid5) {
            fontSize = 14;
        }
        return buildButton(icon, Theme.buildTheme(fontSize, button.getForeground()));
    }

    /**
     * Builds a new button with an icon. For FontAwesome, a size 14 is
     * recommended. For other fonts, a size of 16 or 18 is recommended.
     * <p>To enable decent size for the button, it should not have text.
     *
     * @param icon the icon to load
     * @param theme the theme for the icon size and color
     * @return the built button
     */
    public static JButton buildButton(IconCode icon, Theme theme) {
        // The flags must be set before isRadianceLnF is unboxed below, because a null Boolean
        // would throw.
        initLookAndFeelFlags();
        JButton button = new JButton() {
            @Override
            public final Dimension getPreferredSize() {
                // The UI can be null before it is installed, and then default sizing applies.
                if (this.getUI() != null) {
                    initLookAndFeelFlags();
                    Dimension size = this.getUI().getPreferredSize(this);
                    if (size != null) {
                        // Uses the height for both sides to make the button square, except on look
                        // and feels where that fails, which keep the UI width.
                        return new Dimension(isSquareFailing ? size.width : size.height, size.height);
                    }
                }
                return super.getPreferredSize();
            }
        };
        // Let Substance or Radiance set the default size
        if (isRadianceLnF) {
            // Both the older and the newer property keys are set, so either look and feel family
            // skips its minimum button size.
            button.putClientProperty("substancelaf.internal.buttonNoMinSize", Boolean.TRUE);
            button.putClientProperty("radiance.theming.internal.buttonNoMinSize", Boolean.TRUE);
        }
        return (JButton) decorateButton(button, icon, theme);
    }

    /**
     * Calculate certain flags about the current LookAndFeel and save them for later access.
     */
    private static void initLookAndFeelFlags() {
        // Only the first call inspects the look and feel, and the result is reused afterwards.
        if (isSquareFailing == null) {
            LookAndFeel lookAndFeel = UIManager.getLookAndFeel();

            String lookAndFeelName = lookAndFeel.getName();
            String lookAndFeelClassName = lookAndFeel.getClass().getName();
            // SubstanceLaf Check
            isRadianceLnF = lookAndFeelClassName.startsWith("org.pushingpixels.substance")
                    || lookAndFeelClassName.startsWith("org.pushingpixels.radiance.theming.");
            // True for Nimbus and for both look and feel families matched above.
            isSquareFailing = lookAndFeelName.equals("Nimbus") || isRadianceLnF;
        }
    }

    /**
     * Configures the button with an icon of 16 points. For FontAwesome, a size
     * 14 is recommended. For other fonts, a size of 16 or 18 is recommended.
     *
     * @param button the button to set the icon on
     * @param icon the icon to set on the button
     * @return the button set with the icon.
     */
    public static AbstractButton decorateButton(AbstractButton button, IconCode icon) {
        return decorateButton(button, icon, Theme.buildTheme(16, button.getForeground()));
    }

    /**
     * Configures the button with an icon. For FontAwesome, a size 14 is
     * recommended. For other fonts, a size of 16 or 18 is recommended.
     * <p>To get a decent size for the button, it should not have text.
     *
     * @param button the button to set the icon on
     * @param icon the icon to set on the button
     * @param theme the theme for the icon size and color
     * @return the button set with the icon.
     */
    public static AbstractButton decorateButton(AbstractButton button, IconCode icon, Theme theme) {
        Font font = deriveIconFont(icon, theme);
        String text = Character.toString(icon.getUnicode());

        button.setText(text);
        button.setIcon(null);
        button.setFont(font);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setForeground((Color) theme.getColor());
        // Check if it's a LaF that does like a square button. Note that at this point the button UI may not be initialized
        initLookAndFeelFlags();
        // Let Substance or Radiance set the default size
        if (isRadianceLnF) {
            button.putClientProperty("substancelaf.internal.buttonNoMinSize", Boolean.TRUE);
            button.putClientProperty("radiance.theming.internal.buttonNoMinSize", Boolean.TRUE);
        }
        // Square sizing here applies only to other look and feels. For the rest, the UI keeps its
        // own width, or the getPreferredSize override in buildButton decides.
        if (isSquareFailing == false) {
            // The margin is made uniform, using its top value on every side.
            int inset = button.getMargin().top;
            button.setMargin(new Insets(inset, inset, inset, inset));
            // Adjust the preferred size
            Dimension size = button.getPreferredSize();
            if (size != null && size.height > 0) {
                int bestSize = size.height;
                String strText = button.getText();
                Font buttonFont = button.getFont();
                FontRenderContext frc = new FontRenderContext(buttonFont.getTransform(), true, true);
                Rectangle2D rect2d = buttonFont.getStringBounds(strText, frc);
                int strWidth = (int) rect2d.getWidth();
                int strHeight = (int) rect2d.getHeight();
                Dimension textSize = new Dimension(strWidth, strHeight);
                // The side is the button height unless the glyph is wider, in which case it is the
                // width plus 4. For example, height 26 and glyph width 30 give 34x34.
                // setPreferredSize then fixes the size, so later font changes do not resize the
                // button.
                if (textSize.width > size.height) {
                    bestSize = textSize.width + 4;
                }
                // Set a square preferred size depending on the text width
                button.setPreferredSize(new Dimension(bestSize, bestSize));
            }
        }
        return button;
    }

    /**
     * Builds a new icon. The size and the color will be the ones of the
     * default label.
     *
     * @param icon the icon to load
     * @return the built icon
     */
    public static Icon buildIcon(IconCode icon) {
        float size = new JLabel().getFont().getSize2D();
        return buildIcon(icon, size);
    }

    /**
     * Builds a new icon with a size. The color will be one of the default
     * label.
     *
     * @param icon the icon to load
     * @param size the size of the icon in points.
     * @return the built icon
     */
    public static Icon buildIcon(IconCode icon, float size) {
        return buildIcon(icon, size, new JLabel().getForeground());
    }

    /**
     * Builds a new icon with a size and color.
     *
     * @param icon the icon to load
     * @param size the size of the icon in points and in pixels
     * @param color the color of the icon
     * @return the built icon
     */
    public static Icon buildIcon(IconCode icon, float size, Color color) {
        return buildIcon(icon, Theme.buildTheme(size, color));
    }

    /**
     * Builds a new icon with a specified font (not necessary registered) and
     * theme
     *
     * @param font the font to use for the icon
     * @param car the char for the icon for the provided font
     * @param theme - theme for the font
     * @return the built icon
     */
    public static Icon buildIcon(Font font, char car, Theme theme) {
        registerFont(font);
        return buildIcon(new DefaultIconCode(font.getFamily(), car), theme);
    }

    /**
     * Builds a new icon with a specified theme
     *
     * @param icon the icon to load
     * @param theme - theme for the icon
     * @return the built icon
     */
    public static Icon buildIcon(final IconCode icon, Theme theme) {
        return new ImageIcon(buildImage(icon, theme));
    }

    /**
     * Builds a new icon with a specific sub icon
     *
     * @param icon the icon to load
     * @param theme - theme for the icon
     * @param subIcon the sub icon
     * @param subTheme - theme for the sub icon
     * @return the built icon
     */
    public static Icon buildIcon(final IconCode icon, Theme theme, final IconCode subIcon, Theme subTheme) {
        return new ImageIcon(buildImage(icon, theme, subIcon, subTheme));
    }

    /**
     * Builds a new image with a size. The color will be one of the default
     * label.
     *
     * @param icon the icon to load
     * @param size the size of the icon in points (font size)
     * @return the built image
     */
    public static Image buildImage(IconCode icon, float size) {
        return buildImage(icon, size, new JLabel().getForeground());
    }

    /**
     * Builds a new image
     *
     * @param icon the icon to load
     * @param size the size of the icon in points (font size)
     * @param color the color of the icon
     * @return the built image
     */
    public static Image buildImage(IconCode icon, float size, Color color) {
        return buildImage(icon, Theme.buildTheme(size, color));
    }

    /**
     * Builds a new image with a specified font (not necessary registered) and
     * theme
     *
     * @param font the font to use for the icon
     * @param car the char of the icon in the font
     * @param theme - theme to be used
     * @return the built icon
     */
    public static Image buildImage(Font font, char car, Theme theme) {
        registerFont(font);
        return buildImage(new DefaultIconCode(font.getFamily(), car), theme);
    }

    /**
     * Builds a new image with a specific theme
     *
     * @param icon the icon to load
     * @param theme - theme to be used
     * @return the built icon
     */
    public static Image buildImage(final IconCode icon, Theme theme) {
        Font font = deriveIconFont(icon, theme);
        String text = Character.toString(icon.getUnicode());
        BufferedImage image = renderTextImage(text, font, theme);
        // When every screen is at scale 1.0, a plain BufferedImage is returned. Otherwise the base
        // image comes first, followed by one variant per distinct scale with the font size
        // multiplied, e.g. 16pt at 1.5 gives a 24pt variant.
        if (getScaleFactors().isEmpty()) {
            return image;
        }
        List<Image> images = new ArrayList<>();
        images.add(image);
        List<Font> fonts = getScaleFactors().stream().map(factor -> font.deriveFont((float) (font.getSize2D() * factor))).collect(Collectors.toList());
        for (Font fontResized : fonts) {
            images.add(renderTextImage(text, fontResized, theme));
        }
        return new BaseMultiResolutionImage(images.toArray(new Image[0]));
    }

    /**
     * Builds a new image as decorated image
     *
     * @param icon the icon to load
     * @param theme - theme for the icon
     * @param subIcon the sub icon
     * @param subTheme - theme for the sub icon
     * @return the built image
     */
    public static Image buildImage(final IconCode icon, Theme theme, final IconCode subIcon, Theme subTheme) {
        Image image = buildCompositeImage(icon, theme, subIcon, subTheme);
        if (getScaleFactors().isEmpty()) {
            return image;
        }
        List<Image> images = new ArrayList<>();
        images.add(image);
        // The main and sub themes are scaled by the same factor, so the badge keeps its proportion
        // at every resolution.
        for (Double factor : getScaleFactors()) {
            Theme resizedTheme = theme.clone();
            resizedTheme.setSize((float) (theme.getSize() * factor));
            Theme resizedSubTheme = subTheme.clone();
            resizedSubTheme.setSize((float) (subTheme.getSize() * factor));
            images.add(buildCompositeImage(icon, resizedTheme, subIcon, resizedSubTheme));
        }
        return new BaseMultiResolutionImage(images.toArray(new Image[0]));
    }

    /**
     * The sub image is drawn into the bottom-right corner of the main image, which is modified and
     * returned. A sub image larger than the main one gets negative coordinates and is clipped.
     */
    private static Image buildCompositeImage(IconCode icon, Theme theme, IconCode subIcon, Theme subTheme) {
        BufferedImage image = buildSingleImage(icon, theme);
        BufferedImage subImage = buildSingleImage(subIcon, subTheme);
        Graphics2D g2d = (Graphics2D) image.getGraphics();
        g2d.drawImage(subImage, image.getWidth() - subImage.getWidth(), image.getHeight() - subImage.getHeight(), null);
        g2d.dispose();
        return image;
    }

    /**
     * Builds a new single image with a specific theme
     *
     * @param icon the icon to load
     * @param theme - theme to be used
     * @return the built icon
     */
    public static BufferedImage buildSingleImage(final IconCode icon, Theme theme) {
        Font font = deriveIconFont(icon, theme);
        String text = Character.toString(icon.getUnicode());
        return renderTextImage(text, font, theme);
    }

    private static BufferedImage renderTextImage(String text, Font font, Theme theme) {
        JLabel label = new JLabel(text);
        // The label is used only for measuring. The drawing uses the theme paint.
        label.setForeground(Color.BLACK);
        label.setFont(font);
        label.setBorder(BorderFactory.createEmptyBorder());
        // The image size is computed from the label preferred size
        Dimension size = label.getPreferredSize();
        // One spare pixel each way matches the 1-pixel baseline offset used when drawing.
        int width = size.width + 1;
        int height = size.height + 1;
        // The default screen configuration is cached on first use. In a headless environment
        // getDefaultScreenDevice throws HeadlessException.
        if (graphicsConfig == null) {
            final GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
            final GraphicsDevice device = environment.getDefaultScreenDevice();
            graphicsConfig = device.getDefaultConfiguration();
        }
        BufferedImage image = graphicsConfig.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
        Graphics2D graphics = (Graphics2D) image.getGraphics();
        graphics.setFont(font);
        graphics.setPaint(theme.getColor());
        // Read default desktop hints once and reuse them
        if (!desktopHintsLoaded) {
            // Desktop text rendering hints may be null on platforms that do not provide them.
            desktopHints = (Map) Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
            desktopHintsLoaded = true;
        }
        if (desktopHints != null) {
            graphics.addRenderingHints(desktopHints);
        }
        // With the outline effect, the glyph is stroked instead of filled.
        if (theme.getEffects().contains(Theme.Effect.OUTLINE)) {
            drawOutlineText(graphics, new Point(0, 1 + graphics.getFontMetrics().getAscent()), text);
        } else {
            // Draw text 1 pixel from the top
            graphics.drawString(text, 0, 1 + graphics.getFontMetrics().getAscent());
        }
        graphics.dispose();
        // Apply effects
        for (Theme.Effect effect : theme.getEffects()) {
            image = ImageEffects.applyEffect(image, effect);
        }
        return image;
    }

    /**
     * Strokes only the glyph outline, 1 pixel wide, and turns antialiasing on whatever the desktop
     * hints say.
     */
    private static void drawOutlineText(Graphics2D g, Point loc, String text) {
        Font font = g.getFont();
        FontRenderContext frc = g.getFontRenderContext();
        GlyphVector gv = font.createGlyphVector(frc, text);
        Shape shape = gv.getOutline(loc.x, loc.y);
        g.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.draw(shape);
    }

    /**
     * Check if Java fonts can be loaded for this calling class. It is allowed
     * if one of the calling classes is in one of the recognized packages, or if
     * all calling classes come from the JDK, this library or the supported IDEs.
     * The result is computed once and cached.
     *
     * @return true if the fonts can be loaded for this calling class
     */
    static boolean isFontLoadingAllowed() {
        // The answer comes from the first caller's stack only. LazyIcon calls this in its
        // constructor, so its construction stack can decide for everyone.
        if (allowedCache != null) {
            return allowedCache;
        }
        StackWalker walker = StackWalker.getInstance();
        // Loading is allowed if any frame is in the recognized package. Otherwise every frame must
        // be from the JDK, this package or one of the listed IDE packages, and a single frame from
        // elsewhere denies it.
        boolean fontMayBeUsed = walker.walk(s -> s.anyMatch(stack -> stack.getClassName().startsWith("com.quabelix.")));
        boolean systemClasses = walker.walk(s -> s.allMatch((stack) -> {
            String className = stack.getClassName();
            if (className.startsWith("com.quabelix.")
                    || className.startsWith("jiconfont.swing.")
                    || className.startsWith("java.")
                    || className.startsWith("javax.")
                    || className.startsWith("com.sun.java")
                    || className.startsWith("sun.awt.")
                    || className.startsWith("com.intellij.")
                    || className.startsWith("org.netbeans.")
                    || className.startsWith("org.eclipse.")
                    || className.startsWith("eclipse.platform.")) {
                return true;
            } else {
                return false;
            }
        }));
        allowedCache = fontMayBeUsed || systemClasses;
        return allowedCache;
    }

    /**
     * Returns a new modifiable copy of the screen scales other than 1.0
     *
     * @return an empty list if all screen have a scale of 1.0. Otherwise, a list containing the different screens scale.
     */
    static List<Double> getResolutions() {
        return new ArrayList<>(getScaleFactors());
    }

    /**
     * Returns a list containing the different screen scale used if other than 1.0
     *
     * @return an empty list if all screen have a scale of 1.0. Otherwise, a list containing the different screens scale.
     */
    static List<Double> getScaleFactors() {
        // Computed once and reused
        if (screenScales == null) {
            screenScales = new ArrayList<>();
            final GraphicsEnvironment genv = GraphicsEnvironment.getLocalGraphicsEnvironment();
            GraphicsDevice[] gdevs = genv.getScreenDevices();
            for (int i = 0; i < gdevs.length; i++) {
                GraphicsDevice device = gdevs[i];
                AffineTransform transform = device.getDefaultConfiguration().getDefaultTransform();
                double scaleX = transform.getScaleX();
                // Only the X scale is read, and duplicates are dropped by Double equality in
                // device order. For example, screens at 1.0, 1.5, 2.0 and 1.5 give [1.5, 2.0].
                if (scaleX != 1 && !screenScales.contains(scaleX)) {
                    screenScales.add(scaleX);
                }
            }
        }
        return screenScales;
    }
}
