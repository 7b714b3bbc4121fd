/*
 * Connects SettingActivity's layout to its fields and click handler: the constructor looks up six
 * views by id, assigns three of them to the activity's fields and gives all six a listener that
 * forwards to OnClick. Each found view is kept in its own field so unbind can later detach the
 * listener; unbind clears the activity's fields and the target, after which a second call throws.
 */
package com.raltenia.end.wallpaper.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.widget.layout.SettingBar;
import com.raltenia.end.wallpaper.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View view7f0902fd;
    private View view7f0902fc;
    private View view7f090222;
    private View view7f0902fe;
    private View view7f090177;
    private View view7f090176;

    /**
     * Uses the window's decor view as the root, so the activity's content view must already be
     * set.
     */
    public SettingActivity_ViewBinding(SettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent from the layout; the message string names the
        // field and method for that error.
        view = Utils.findRequiredView(source, R.id.sb_setting_language, "field 'sb_setting_language' and method 'OnClick'");
        target.sb_setting_language = Utils.castView(view, R.id.sb_setting_language, "field 'sb_setting_language'", SettingBar.class);
        view7f0902fd = view;
        // The debouncing listener drops a click that comes before the previous one has been
        // released, so a quick double tap reaches OnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_setting_update, "field 'sb_setting_update' and method 'OnClick'");
        target.sb_setting_update = Utils.castView(view, R.id.sb_setting_update, "field 'sb_setting_update'", SettingBar.class);
        view7f0902fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_out, "field 'login_out' and method 'OnClick'");
        target.login_out = Utils.castView(view, R.id.login_out, "field 'login_out'", TextView.class);
        view7f090222 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        // These three views have no field in the activity; only their listener is attached.
        view = Utils.findRequiredView(source, R.id.sb_setting_agreement, "method 'OnClick'");
        view7f0902fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.private_user_agree_layout, "method 'OnClick'");
        view7f090177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_off, "method 'OnClick'");
        view7f090176 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading and nulling target first makes unbind one-shot: a later call sees null and
        // throws.
        SettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.sb_setting_language = null;
        target.sb_setting_update = null;
        target.login_out = null;

        // Detaching the listeners removes the views' references to the activity held through the
        // anonymous listeners.
        view7f0902fd.setOnClickListener(null);
        view7f0902fd = null;
        view7f0902fc.setOnClickListener(null);
        view7f0902fc = null;
        view7f090222.setOnClickListener(null);
        view7f090222 = null;
        view7f0902fe.setOnClickListener(null);
        view7f0902fe = null;
        view7f090177.setOnClickListener(null);
        view7f090177 = null;
        view7f090176.setOnClickListener(null);
        view7f090176 = null;
    }
}
