package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Stand-in for MagicIndicator's BadgeAnchor (net.lucode.hackware.magicindicator), which no
 * registry serves: the edge of a title's text a badge is placed from.
 */
public enum BadgeAnchor {
    /** Right edge of the text (for the x rule). */
    CONTENT_RIGHT,
    /** Top edge of the text (for the y rule). */
    CONTENT_TOP
}
