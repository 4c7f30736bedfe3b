package jiconfont.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.io.Serializable;
import java.util.EnumSet;
import java.util.Set;

/**
 * Icon theme for the size, color and theme effects
 *
 */
public class Theme implements Serializable, Cloneable {

    public enum Effect {
        ROTATE_90, ROTATE_180, ROTATE_270, FLIP_H, FLIP_V, ZOOM_90, DROP_SHADOW, BORDER, COMPACT, OUTLINE, DEBUG;
    }

    /**
     * The defaults are black, 12 points, plain style and no effects.
     */
    private Paint color = Color.BLACK;
    private float size = 12;
    private int style = Font.PLAIN;
    /**
     * EnumSet keeps effects in declaration order, which is the order IconFontSwing applies them
     * in.
     */
    private EnumSet<Effect> effects = EnumSet.noneOf(Effect.class);

    /**
     * Returns the color for the font
     *
     * @return the color for the font
     */
    public Paint getColor() {
        return color;
    }

    /**
     * When the theme is used to build icons, then this means the newly built
     * icons will use the new color but will not modify the ones already build.
     *
     * @param color the new color
     */
    public void setColor(Paint color) {
        this.color = color;
    }

    /**
     * Returns the size for the icons
     *
     * @return the size in points (font size)
     */
    public float getSize() {
        return size;
    }

    /**
     * When the theme is used to build icons, then this means the newly built
     * icons will use the new size but will not modify the ones already build.
     *
     * @param size the new size
     */
    public void setSize(float size) {
        this.size = size;
    }

    /**
     * Returns the style for the font
     *
     * @return the style for the font or zero if no style
     */
    public int getStyle() {
        return style;
    }

    /**
     * When the theme is used to build icons, then this means the newly built
     * icons will use the new style but will not modify the ones already build.
     *
     * @param style the new style. Can be Font.Bold, Font.ITALIC or 0 for no
     * style
     */
    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Returns the theme effects for the icons.
     *
     * @return a modifiable set of theme effects
     */
    public Set<Effect> getEffects() {
        // This is the live set, so changes to it apply to this theme directly.
        return effects;
    }

    /**
     * Adds a theme effect for the icons.
     *
     * @param effect for the icons
     */
    public void addEffect(Effect effect) {
        effects.add(effect);
    }

    /**
     * Sets a theme effect for the icons.
     *
     * @param effects for the icons
     */
    public void setEffects(EnumSet<Effect> effects) {
        // Stores the given set itself, not a copy.
        this.effects = effects;
    }

    /**
     * Sets a theme effect for the icons.
     *
     * @param effect one effect
     * @param effects other effect
     */
    public void setEffects(Effect effect, Effect... effects) {
        // The varargs may be empty, and a repeated effect is kept only once.
        this.effects = EnumSet.of(effect, effects);
    }

    /**
     * Builds a new icon theme with a size and color.
     *
     * @param size the size in points (font size)
     * @param color the default color to use
     * @return the new icon theme
     */
    public static Theme buildTheme(float size, Paint color) {
        Theme theme = new Theme();
        theme.size = size;
        theme.color = color;
        return theme;
    }

    /**
     * Copies size, color, style and effects. It is used to derive scaled themes without changing
     * the caller's size.
     */
    @Override
    public Theme clone() {
        Theme newTheme = Theme.buildTheme(size, color);
        newTheme.setStyle(style);
        newTheme.setEffects(EnumSet.copyOf(effects));
        return newTheme;
    }

}
