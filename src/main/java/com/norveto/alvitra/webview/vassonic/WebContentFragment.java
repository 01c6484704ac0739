/*
 * Shows one URL in a WebView that is built in code, added to an inflated layout, and runs with
 * JavaScript and DOM storage on. The URL goes from newInstance to onCreateView in the argument
 * bundle. Back presses step through the page's history first, and onDestroyView releases the
 * WebView.
 */
package com.norveto.alvitra.webview.vassonic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norveto.alvitra.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * A web page in the app's fragment stack (votes, live streams, secure meeting rooms, ad links).
 * Links open in the same view; back goes back in the page's history before leaving it.
 */
public class WebContentFragment extends SupportFragment {
    private static final String ARG_URL = "url";

    private WebView webView;

    public static WebContentFragment newInstance(String url) {
        WebContentFragment fragment = new WebContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_webview, container, false);
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With no arguments or no url entry, nothing is loaded and the page stays blank.
        String url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        if (url != null) {
            webView.loadUrl(url);
        }
        return root;
    }

    @Override
    public boolean onBackPressedSupport() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroyView() {
        // destroy frees the WebView's resources; nulling the field makes a later back press fall
        // through to the default handling.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
