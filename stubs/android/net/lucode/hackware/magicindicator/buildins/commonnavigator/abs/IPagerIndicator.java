// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no registry
// here serves: written from the app's calls. The mark under the titles: given each title's bounds,
// it follows the pager's scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPositionDataProvide(List<Rect> positions);

    void onPageScrolled(int position, float positionOffset);
}
