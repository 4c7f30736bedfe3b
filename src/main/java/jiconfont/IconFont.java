package jiconfont;

/**
 * Describes a font that supplies icon glyphs: where to load it and its family name.
 */
public interface IconFont {

    /**
     * Returns the resource path of the font.
     */
    String getFontPath();

    /**
     * Returns the font family.
     */
    String getFontFamily();

}
