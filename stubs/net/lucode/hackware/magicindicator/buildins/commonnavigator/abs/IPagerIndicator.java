// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written from this app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Optional mark under the selected title. If it is a View, CommonNavigator shows it below the
 * titles.
 */
public interface IPagerIndicator {

    void onPageSelected(int position);
}
