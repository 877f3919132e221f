/*
 * Template for title-less activities: onCreate sets the subclass layout, then hands off to
 * afterInject for view setup.
 */
package com.ixleto.currency.cpu.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

public abstract class BaseActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        afterInject();
    }

    protected abstract int getLayoutId();

    protected abstract void afterInject();

    public void back(View view) {
        finish();
    }
}
