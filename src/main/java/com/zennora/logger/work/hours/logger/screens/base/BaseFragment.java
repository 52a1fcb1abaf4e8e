/*
 * Base for screens whose layout comes from a @Layout annotation on the concrete class;
 * onCreateView inflates that layout without attaching it, passes it to initViews, then returns it.
 */
package com.zennora.logger.work.hours.logger.screens.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennora.logger.work.hours.logger.Layout;

public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        initViews(view);
        return view;
    }

    private int getLayoutResId() {
        Layout annotation = getClass().getAnnotation(Layout.class);
        if (annotation == null) {
            throw new IllegalStateException("You must provide layout res via the @Layout annotation");
        }
        return annotation.value();
    }

    public abstract void initViews(View view);

    public abstract void refresh();
}
