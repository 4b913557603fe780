package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/**
 * Stand-in for MagicIndicator's BadgeRule (net.lucode.hackware.magicindicator), which no
 * registry serves: where a badge's left (x rule) or top (y rule) edge goes, as an anchor edge
 * of the title's text plus an offset in pixels.
 */
public class BadgeRule {

    final BadgeAnchor anchor;
    final int offset;

    public BadgeRule(BadgeAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }
}
