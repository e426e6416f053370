// Stand-in for the Audience Network SDK's banner: a plain placeholder view of the banner's height
// that shows its placement id.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setText("Ad: " + placementId);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(size.height * context.getResources().getDisplayMetrics().density)));
    }

    public void loadAd() {
        Log.d("AdView", "loadAd: " + getText());
    }

    public void destroy() {
        Log.d("AdView", "destroy: " + getText());
    }
}
