package jiconfont;

/**
 * Describes one icon glyph: its name, its character and the font family that draws it.
 */
public interface IconCode {

    /**
     * Returns the name of the icon.
     */
    String name();

    /**
     * Returns the character of the icon in its font.
     */
    char getUnicode();

    /**
     * Returns the font family.
     */
    String getFontFamily();

}
