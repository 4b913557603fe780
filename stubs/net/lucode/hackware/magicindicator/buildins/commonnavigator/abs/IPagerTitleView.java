package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware.magicindicator), which no
 * registry serves: a tab title of a CommonNavigator. Implementations are Views. The navigator
 * calls onSelected for the selected page's title and onDeselected for every other title,
 * each time the selection changes.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
