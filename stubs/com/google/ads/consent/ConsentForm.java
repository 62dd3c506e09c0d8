// Stand-in for the Consent SDK's ConsentForm: no form is drawn; load() reports loaded, and show() reports opened then closed with the choice that shares least among those offered (non-personalized when offered), which ConsentInformation then keeps.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.net.URL;

public final class ConsentForm {

    private static final String TAG = "ConsentForm";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final ConsentFormListener mListener;
    private final boolean mPersonalizedOption;
    private final boolean mNonPersonalizedOption;

    private ConsentForm(Builder builder) {
        mContext = builder.mContext;
        mListener = builder.mListener;
        mPersonalizedOption = builder.mPersonalizedOption;
        mNonPersonalizedOption = builder.mNonPersonalizedOption;
    }

    public void load() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onConsentFormLoaded();
                }
            }
        });
    }

    public void show() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ConsentStatus status = mNonPersonalizedOption ? ConsentStatus.NON_PERSONALIZED
                        : (mPersonalizedOption ? ConsentStatus.PERSONALIZED : ConsentStatus.UNKNOWN);
                ConsentInformation.getInstance(mContext).setConsentStatus(status);
                Log.d(TAG, "closed:" + status);
                if (mListener != null) {
                    mListener.onConsentFormOpened();
                    // userPrefersAdFree is always false here.
                    mListener.onConsentFormClosed(status, false);
                }
            }
        });
    }

    public static final class Builder {

        private final Context mContext;
        private ConsentFormListener mListener;
        private boolean mPersonalizedOption;
        private boolean mNonPersonalizedOption;

        /**
         * The privacy policy URL is ignored in this stub, whereas the SDK's form shows it to the
         * user.
         */
        public Builder(Context context, URL privacyPolicyUrl) {
            mContext = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            mListener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            mPersonalizedOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            mNonPersonalizedOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
