/*
 * Shows the user terms in a WebView, picking the Chinese or English local HTML page by the current
 * locale each time the fragment resumes.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;

public class UserTermFragment extends BaseFragment {

    /**
     * A protected layout id and view fields, so a subclass can swap the layout as long as it still
     * contains wv_term_content.
     */
    protected int xml = R.layout.fragment_user_term;
    protected View root;

    protected WebView webView;

    public static UserTermFragment newInstance() {
        UserTermFragment frg = new UserTermFragment();
        return frg;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(xml, container, false);
        webView = (WebView) root.findViewById(R.id.wv_term_content);
        init(root);
        return root;
    }

    @Override
    protected void init(View root) {
        initToolbarNav(root.findViewById(com.alvitra.callcenter.R.id.toolbar), true, R.string.user_term,
                0, 0, new OnToolbarListener() {
                    @Override
                    public void onBack() {
                        UserTermFragment.this.pop();
                    }

                    @Override
                    public void onRightImg() {
                    }

                    @Override
                    public void onRightText() {
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page is reloaded on every onResume, so a locale change takes effect on return. A
        // language code ending in "zh" loads agreenments_zh.html. Any other code, for example
        // "en", loads agreenments_en.html.
        String language = getResources().getConfiguration().locale.getLanguage();
        if (language.endsWith("zh")) {
            webView.loadUrl("file:///android_asset/eula/agreenments_zh.html");
        } else {
            webView.loadUrl("file:///android_asset/eula/agreenments_en.html");
        }
    }
}
