// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), written from this app's callers.
package net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator shows: it is told which page is selected or being scrolled to.
 */
public interface IPagerNavigator {

    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void notifyDataSetChanged();
}
