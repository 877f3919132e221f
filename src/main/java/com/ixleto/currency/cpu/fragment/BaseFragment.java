/*
 * Lazy-loading fragment base: onCreateView inflates getLayoutId, runs afterInject, then fires
 * onVisible if visibility arrived earlier. setUserVisibleHint calls onVisible the first time the
 * fragment becomes visible. It calls it directly when the view exists; otherwise it sets a flag so
 * onCreateView calls it once the view is created.
 */
package com.ixleto.currency.cpu.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    private boolean callOnVisibleAfterCreateView;
    private boolean loaded;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(getLayoutId(), container, false);
        afterInject(view);
        doOnVisibleIfNeed();

        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // loaded is never cleared, so hiding and reshowing a tab does not reload it.
        if (isVisibleToUser && !loaded) {
            loaded = true;
            if (getView() != null) {
                onVisible();
            } else {
                callOnVisibleAfterCreateView = true;
            }
        }
    }


    private void doOnVisibleIfNeed() {
        if (!callOnVisibleAfterCreateView) {
            return;
        }
        onVisible();
        // Clearing the flag keeps a recreated view from firing onVisible again.
        callOnVisibleAfterCreateView = false;
    }

    protected String getString(String key, String def) {
        if (getArguments() != null) {
            return getArguments().getString(key, def);
        }
        return def;
    }

    protected String getString(String key) {
        return getString(key, null);
    }


    protected void onVisible() {
    }

    protected abstract int getLayoutId();

    protected abstract void afterInject(View view);


}
