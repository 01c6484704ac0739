/*
 * Static data-binding adapters that map layout attributes onto view calls: an image resource, a
 * Glide load of a URL with placeholder and optional circular crop, a bottom-navigation listener, a
 * pager adapter and a visibility switch. The binding compiler picks an adapter by attribute names
 * and argument types, so the Drawable and int-resource loadImage overloads serve the same
 * attributes. Each round variant falls back to its two-attribute loader when the flag is false, so
 * both paths share one placeholder setup.
 */
package com.norveto.alvitra.util;

import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alvitra.skeleton.common.GlideApp;

public class BindingUtils {

    @BindingAdapter({"android:src"})
    public static void setSrc(ImageView view, int res) {
        view.setImageResource(res);
    }

    @BindingAdapter(value = {"imageUrl", "imagePlaceHolder"})
    public static void loadImage(ImageView view, String url, Drawable placeholder) {
        // The placeholder is also the error image, so a failed load leaves the placeholder in the
        // view.
        GlideApp.with(view.getContext()).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    @BindingAdapter(value = {"imageUrl", "imagePlaceHolder"})
    public static void loadImage(ImageView view, String url, int res) {
        GlideApp.with(view.getContext()).load(url).placeholder(res).error(res).into(view);
    }

    @BindingAdapter(value = {"imageUrl","imagePlaceHolder","imageIsRound"})
    public static void loadImage(ImageView view, String url, Drawable placeholder, boolean isRound) {
        // True adds a circle transform before the same placeholder and error setup; false
        // delegates to the Drawable loader.
        if (isRound) {
            GlideApp.with(view.getContext())
                    .load(url).transform(new GlideImageLoader.GlideCircleTransform(view.getContext()))
                    .placeholder(placeholder).error(placeholder).into(view);
        } else {
            loadImage(view, url, placeholder);
        }
    }

    @BindingAdapter(value = {"imageUrl","imagePlaceHolder","imageIsRound"})
    public static void loadImage(ImageView view, String url, int res, boolean isRound) {
        if (isRound) {
            GlideApp.with(view.getContext())
                    .load(url).transform(new GlideImageLoader.GlideCircleTransform(view.getContext()))
                    .placeholder(res).error(res).into(view);
        } else {
            loadImage(view, url, res);
        }
    }

    @BindingAdapter("onNavigationItemSelectedListener")
    public static void setOnNavigationItemSelectedListener(BottomNavigationView view,
                                                           BottomNavigationView.OnNavigationItemSelectedListener listener) {
        view.setOnNavigationItemSelectedListener(listener);
    }

    @BindingAdapter("viewPagerAdapter")
    public static void setViewPagerAdapter(ViewPager viewPager, FragmentStatePagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    @BindingAdapter("visibleGone")
    public static void showHide(View view, boolean show) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
