/*
 * Builds, entirely in code, a small untitled dialog: a large spinner with a white "Loading Ads..."
 * label centred under it. The constructor turns off the title bar before any content exists, then
 * initViewDialog() builds the views and sets them as the dialog's content. Sizes are given in dp
 * and converted to pixels with dptopx().
 */
package com.belrobex.craftingkawii21;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DialogLoading extends Dialog {
    private RelativeLayout rootView;
    private ProgressBar progress;
    private TextView txtLoad;
    Context context;
    public DialogLoading(Context context) {
        super(context, android.R.style.Theme_Dialog);
        this.context=context;
        // Window features must be requested before setContentView(), which is why this comes
        // before initViewDialog().
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        initViewDialog(context);
    }
    /**
     * Scales by screen density and rounds: at density 2.0, 40 dp gives 80 px; at 1.5, 41 dp gives
     * 61.5, which rounds to 62 px.
     */
    private int dptopx(int dp){
        Resources r =this.context.getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    private void initViewDialog(Context context){
        try{
            rootView = new RelativeLayout(context);
            ViewGroup.LayoutParams paramsroot = new ViewGroup.LayoutParams(dptopx(40),dptopx(40));
            rootView.setLayoutParams(paramsroot);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
            RelativeLayout.LayoutParams paramprogress = new RelativeLayout.LayoutParams(dptopx(41),dptopx(41));
            paramprogress.addRule(RelativeLayout.CENTER_HORIZONTAL);
            progress.setLayoutParams(paramprogress);
            // Id 11 is what the label's BELOW rule refers to.
            progress.setId(11);
            rootView.addView(progress);
            
            txtLoad= new TextView(context);
            RelativeLayout.LayoutParams paramstxtLoad = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // With BELOW also set, the label sits centered under the spinner with a 5 dp gap.
            paramstxtLoad.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
            paramstxtLoad.addRule(RelativeLayout.BELOW,11);
            paramstxtLoad.setMargins(0,dptopx(5),0,0);
            txtLoad.setLayoutParams(paramstxtLoad);
            txtLoad.setText("Loading Ads...");
            txtLoad.setTextColor(Color.WHITE);
            // Size is in dp rather than sp, so the label ignores the user's font-scale setting.
            txtLoad.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
            rootView.addView(txtLoad);
            setContentView(rootView);
        } catch (Exception e) { }
    }
}
