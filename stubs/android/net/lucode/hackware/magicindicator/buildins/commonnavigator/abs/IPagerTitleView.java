// Stand-in for the MagicIndicator library (net.lucode.hackware.magicindicator), which no registry
// here serves: written from the app's calls. A title that shows whether its page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected();

    void onDeselected();
}
