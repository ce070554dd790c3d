/*
 * A click listener that routes a list link. An AppEntity with a type goes to ChatActionDispatcher
 * with its first two arguments; otherwise a non-empty link opens BrowserWebviewActivity with the
 * link in "webview_params". onLinkClick runs after either route, and also when neither applies.
 */
package cn.pririrex.www.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.AppEntity;
import cn.pririrex.www.helper.ChatActionDispatcher;

/**
 * Opens a link of a list: its app action through ChatActionDispatcher, or else its web address in
 * the browser screen. Subclasses add to a click in onLinkClick.
 */
public class LinkClickListener implements View.OnClickListener {
    private final AppEntity app;
    private final String link;
    private final Context context;

    public LinkClickListener(AppEntity app, Context context) {
        this(app, null, context);
    }

    public LinkClickListener(AppEntity app, String link, Context context) {
        this.app = app;
        this.link = link;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The app action wins when both are set. Missing arguments send two nulls to the
        // dispatcher.
        if (app != null && app.getType() != null) {
            AppEntity.ArgumentsEntity arguments = app.getArguments();
            new ChatActionDispatcher(context).dispatch(app.getType(),
                    arguments == null ? null : arguments.getItem0(), arguments == null ? null : arguments.getItem1());
        } else if (StringUtils.isNotEmpty(link)) {
            context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", link));
        }
        onLinkClick(v);
    }

    public void onLinkClick(View view) {
    }
}
