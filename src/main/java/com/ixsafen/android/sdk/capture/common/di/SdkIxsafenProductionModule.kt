/*
 * Dagger module that picks the AnalyticsApi implementation from the enterprise configuration when
 * it is injected. Both candidates arrive as Providers, so only the chosen one is ever built.
 */
package com.ixsafen.android.sdk.capture.common.di

import com.ixsafen.android.sdk.capture.EnterpriseFeatures
import com.ixsafen.android.sdk.capture.analytics.AnalyticsApi
import com.ixsafen.android.sdk.capture.analytics.EnterpriseAnalytics
import com.ixsafen.android.sdk.capture.analytics.SegmentAnalytics
import com.ixsafen.android.sdk.capture.config.EnterpriseConfig
import dagger.Module
import dagger.Provides
import javax.inject.Provider

@Module
object SdkIxsafenProductionModule {

    @Provides
    internal fun provideAnalyticsApi(
        enterpriseAnalytics: Provider<EnterpriseAnalytics>,
        segmentAnalytics: Provider<SegmentAnalytics>,
        enterpriseConfig: EnterpriseConfig
    ): AnalyticsApi =
        if (enterpriseConfig.enterpriseFeatures?.disableMobileSdkAnalytics == true) {
            enterpriseAnalytics.get()
        } else {
            // A null enterpriseFeatures, or a flag that is false or null, lands here, so Segment
            // tracking is the default.
            segmentAnalytics.get()
        }
}
