package com.obrinex.gdpr;

import android.os.Bundle;

/**
 * Opens the policy content. Called on background threads with the Bundle built by
 * GDPRHandler.showPrivacyContent.
 */
interface Presenter {

    void showPrivacyContent(Bundle bundle);
}
