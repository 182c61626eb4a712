/*
 * Clickable span drawn in the app's blue colour without an underline. A click opens
 * PrivacyActivity with a title and the service agreement address from ApiConfig. It keeps the
 * context passed in and uses it both to resolve the colour and to start the activity.
 */
package com.pridatia.user.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pridatia.user.R;
import com.pridatia.user.activity.personal.set.PrivacyActivity;
import com.pridatia.user.api.ApiConfig;

public class TextViewSpan extends ClickableSpan {

    private Context mContext;

    public TextViewSpan(Context context) {
        this.mContext = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Called each time the span is drawn, replacing the default link colour and underline.
        ds.setColor(ContextCompat.getColor(mContext, R.color.blue));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        mContext.startActivity(PrivacyActivity.getIntent(mContext, "服务协议", ApiConfig.SERVICE_AGREEMENT_URL));
    }
}
