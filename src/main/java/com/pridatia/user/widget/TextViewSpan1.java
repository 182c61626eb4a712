/*
 * Same drawing as TextViewSpan, but a click opens PrivacyActivity with a different title and
 * ApiConfig.PRIVACY_URL as the address.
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

public class TextViewSpan1 extends ClickableSpan {
    /**
     * Held for the span's lifetime and used for both the colour lookup and startActivity.
     */
    private Context mContext;

    public TextViewSpan1(Context context) {
        this.mContext = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(mContext, R.color.blue));
        // Turns off the underline that ClickableSpan draws by default, so only the colour marks
        // the link.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        mContext.startActivity(PrivacyActivity.getIntent(mContext, "隐私政策", ApiConfig.PRIVACY_URL));
    }
}
