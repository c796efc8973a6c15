// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), which no registry here
// serves: written from the app's calls. Told which banner page was tapped.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
