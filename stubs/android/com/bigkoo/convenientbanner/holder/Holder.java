// Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner), which no registry here
// serves: written from the app's calls. A banner page: makes its view and shows an item in it.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
