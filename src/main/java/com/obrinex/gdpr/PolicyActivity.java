package com.obrinex.gdpr;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrinex.rxbase.Rx;

import java.util.Arrays;
import java.util.List;

/**
 * The policy screen that the {@link Presenter} of {@link GDPRManager} opens with the Bundle of
 * GDPRHandler.showPrivacyContent: the title, the start text whose key link opens the privacy url,
 * and the buttons named in button_mode (e.g. "agree_disagree", "ok"). Agree and ok accept the
 * policy of the Bundle's type; disagree and back close the screen.
 */
public final class PolicyActivity extends Activity {

    private static final String TAG = "eco-gdpr-policy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle content = getIntent().getExtras();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setTextSize(22);
        title.setText(content.getString("title"));
        layout.addView(title);

        TextView text = new TextView(this);
        text.setTextSize(16);
        text.setPadding(0, padding, 0, padding);
        text.setText(linkedText(content));
        text.setMovementMethod(LinkMovementMethod.getInstance());
        layout.addView(text);

        List<String> mode = Arrays.asList(content.getString("button_mode", "").split("_"));
        String type = content.getString("type");
        addButton(layout, mode, "agree", content.getString("agree_button"), type);
        addButton(layout, mode, "ok", content.getString("ok_button"), type);
        addButton(layout, mode, "disagree", content.getString("disagree_button"), null);
        addButton(layout, mode, "back", content.getString("back_button"), null);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(layout);
        setContentView(scroll);
        if (savedInstanceState == null)
            Rx.publish("policy_shown", TAG);
    }

    private static SpannableString linkedText(Bundle content) {
        SpannableString text = new SpannableString(content.getString("start_text", ""));
        String keyLink = content.getString("key_link", "");
        int start = keyLink.isEmpty() ? -1 : text.toString().indexOf(keyLink);
        if (start >= 0)
            text.setSpan(new URLSpan(content.getString("privacy_url")), start,
                    start + keyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * @param acceptType the policy type that the button accepts, or null for a button that only
     *                   closes the screen
     */
    private void addButton(LinearLayout layout, List<String> mode, String name, String label,
                           String acceptType) {
        if (!mode.contains(name))
            return;
        Button button = new Button(this);
        button.setText(label == null || label.isEmpty() ? name : label);
        button.setOnClickListener(v -> {
            if (acceptType != null)
                Rx.publish("policy_accepted", TAG, acceptType);
            finish();
        });
        layout.addView(button);
    }
}
