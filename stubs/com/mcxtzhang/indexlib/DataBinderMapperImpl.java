/*
 * Stand-in for com.mcxtzhang.indexlib.DataBinderMapperImpl, the data-binding mapper that the
 * SuspensionIndexBar library's build generates. The library has no data-binding layouts, so it maps
 * nothing; the app's DataBinderMapperImpl lists it among its dependencies.
 */
package com.mcxtzhang.indexlib;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
