// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), which no registry here
// serves: written from the app's calls. Makes a Holder for each banner page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
