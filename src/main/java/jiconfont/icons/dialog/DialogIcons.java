/*
 * Lists arrow glyphs as enum constants, each holding its character. The interface's name() is met
 * by Enum.name(), so a constant's name is its identifier, such as UPWARDS_ARROW. Every constant
 * reports the same family.
 */
package jiconfont.icons.dialog;

import jiconfont.IconCode;

/**
 * Icon codes of the arrows of U+2190 to U+21FF that DialogOtherIcons leaves out, drawn from the
 * "Dialog" font.
 */
public enum DialogIcons implements IconCode {

    /**
     * Constants run in ascending code-point order, with gaps where a code is not listed here.
     */
    LEFTWARDS_ARROW('\u2190'),
    UPWARDS_ARROW('\u2191'),
    RIGHTWARDS_ARROW('\u2192'),
    DOWNWARDS_ARROW('\u2193'),
    LEFT_RIGHT_ARROW('\u2194'),
    LEFTWARDS_ARROW_WITH_STROKE('\u219a'),
    RIGHTWARDS_ARROW_WITH_STROKE('\u219b'),
    RIGHTWARDS_TWO_HEADED_ARROW('\u21a0'),
    RIGHTWARDS_ARROW_WITH_TAIL('\u21a3'),
    RIGHTWARDS_ARROW_FROM_BAR('\u21a6'),
    LEFT_RIGHT_ARROW_WITH_STROKE('\u21ae'),
    LEFT_RIGHT_DOUBLE_ARROW_WITH_STROKE('\u21ce'),
    RIGHTWARDS_DOUBLE_ARROW_WITH_STROKE('\u21cf'),
    RIGHTWARDS_DOUBLE_ARROW('\u21d2'),
    LEFT_RIGHT_DOUBLE_ARROW('\u21d4'),
    RIGHT_ARROW_WITH_SMALL_CIRCLE('\u21f4'),
    DOWNWARDS_ARROW_LEFTWARDS_OF_UPWARDS_ARROW('\u21f5'),
    THREE_RIGHTWARDS_ARROWS('\u21f6'),
    LEFTWARDS_ARROW_WITH_VERTICAL_STROKE('\u21f7'),
    RIGHTWARDS_ARROW_WITH_VERTICAL_STROKE('\u21f8'),
    LEFT_RIGHT_ARROW_WITH_VERTICAL_STROKE('\u21f9'),
    LEFTWARDS_ARROW_WITH_DOUBLE_VERTICAL_STROKE('\u21fa'),
    RIGHTWARDS_ARROW_WITH_DOUBLE_VERTICAL_STROKE('\u21fb'),
    LEFT_RIGHT_ARROW_WITH_DOUBLE_VERTICAL_STROKE('\u21fc'),
    LEFTWARDS_OPEN_HEADED_ARROW('\u21fd'),
    RIGHTWARDS_OPEN_HEADED_ARROW('\u21fe'),
    LEFT_RIGHT_OPEN_HEADED_ARROW('\u21ff');

    private final char unicode;

    /**
     * Each constant fixes its character once, when the enum class is initialised.
     */
    private DialogIcons(char character) {
        this.unicode = character;
    }

    @Override
    public final char getUnicode() {
        return unicode;
    }

    @Override
    public final String getFontFamily() {
        // Dialog is one of Java's logical font names, which the runtime maps to an installed
        // physical font, so these icons need no font file of their own.
        return "Dialog";
    }
}
