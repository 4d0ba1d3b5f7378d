/*
 * Shows a web page in a WebView that is loaded with two request headers: a signature built for a
 * GET request and the current user's token. onCreateView inflates the layout and keeps it in
 * rootView. onActivityCreated runs after that, finds the WebView inside rootView and starts the
 * load, so it depends on onCreateView having run first.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.mine_item;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseFragment;
import com.tallevo.cancerprevention_anticancer.api.ApiManager;
import com.tallevo.cancerprevention_anticancer.database.UserDataManager;
import com.tallevo.cancerprevention_anticancer.utils.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public class KawsContributionFragment extends BaseFragment {
    WebView webView;
    UserDataManager session;
    View rootView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView is set in onCreateView, which runs before this callback.
        webView = (WebView) rootView.findViewById(R.id.webView);
        session = new UserDataManager(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        Map<String,String> headers = new HashMap<>();
        headers.put("a",ApiManager.getInstance().buildSignature("GET"));
        // The token comes from the preferences stored under the session's user key.
        headers.put("token",new UserPrefs(getActivity(),session.getUserKey()).getToken());
        webView.loadUrl("https://endpoint.health-app.example/v4/p/contribution_log.html",headers);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.fragment_webview, null);
        return rootView;
    }

}
