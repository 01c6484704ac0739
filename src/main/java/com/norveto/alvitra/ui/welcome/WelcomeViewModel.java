/*
 * Supplies the welcome pager's pages: a fixed list of item view models, each with an image address
 * and a placeholder drawable, all rendered through one item layout.
 */
package com.norveto.alvitra.ui.welcome;

import android.arch.lifecycle.ViewModel;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.norveto.alvitra.R;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class WelcomeViewModel extends ViewModel {

    /**
     * The constructor fills this with three pages, so getItemCount starts at 3. The fragment's
     * dots, page wrap and title arrays all follow this count.
     */
    public final ObservableList<WelcomeItemViewModel> items = new ObservableArrayList<>();

    // 21 is the binding variable id of the item layout
    public final ItemBinding<WelcomeItemViewModel> itemBinding = ItemBinding.of(21, R.layout.welcome_item);

    public WelcomeViewModel() {
        items.add(new WelcomeItemViewModel("https://assets.example/wxshares/dist/start-first2.png", R.mipmap.welcome_banner_placeholder1));
        items.add(new WelcomeItemViewModel("https://assets.example/wxshares/dist/start-second2.png", R.mipmap.welcome_banner_placeholder2));
        items.add(new WelcomeItemViewModel("https://assets.example/wxshares/dist/start-three2.png", R.mipmap.welcome_banner_placeholder3));
    }

    public int getItemCount() {
        // The fragment divides by this value when wrapping pages and loops over it to build the
        // dots.
        return items.size();
    }

}
