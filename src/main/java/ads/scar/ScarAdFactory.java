package ads.scar;

import admodel.AdConfig;
import admodel.AdMetadata;

import adsprimary.PrimaryBannerAd;
import adsprimary.PrimaryBannerListener;
import adsprimary.PrimaryFullscreenAd;
import adsprimary.PrimaryInterstitialListener;
import adsprimary.PrimaryRewardedListener;

import adssecondary.SecondaryBannerAd;
import adssecondary.SecondaryBannerListener;
import adssecondary.SecondaryFullscreenAd;
import adssecondary.SecondaryInterstitialListener;
import adssecondary.SecondaryRewardedListener;

import android.content.Context;

import com.google.android.gms.ads.AdView;
import com.unity3d.scar.adapter.common.c_2;
import com.unity3d.scar.adapter.common.e_2;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

import common.DatabaseTransactions;

import cursor.CursorUtil;

import java.util.concurrent.ConcurrentHashMap;

import loading.AdLoadRunnable;

import requestsprimary.PrimaryRequestFactory;

import requestssecondary.SecondaryRequestFactory;

import runnables.BannerLoadRunnable;

/**
 * Mode 0 builds the primary ad classes and any other mode the secondary ones. adRequest must
 * already hold the matching request factory, or the cast throws ClassCastException.
 */
public final class ScarAdFactory implements e_2 {
    public Object adRequest;
    public final int mode;
    public final ConcurrentHashMap pendingAds;
    public final c_2 scarConfig;
    public CursorUtil adLoader;
    public AdConfig adConfig;

    public ScarAdFactory(c_2 config, int i) {
        this.mode = i;
        this.pendingAds = new ConcurrentHashMap();
        this.scarConfig = config;
    }

    @Override
    public final void b(Context context, AdMetadata request, ScarRewardedAdHandler scarRewardedAdHandler) {
        switch (this.mode) {
            case 0:
                // The listener is attached before the load is queued, so it is in place for any
                // callback from that load.
                PrimaryFullscreenAd primaryAd = new PrimaryFullscreenAd(context, request, (PrimaryRequestFactory) this.adRequest, this.scarConfig, 1);
                primaryAd.listener = new PrimaryRewardedListener(scarRewardedAdHandler, primaryAd);
                DatabaseTransactions.execute(new AdLoadRunnable(this, primaryAd, request, 3));
                return;
            default:
                // Same steps as the primary branch, using the secondary ad, listener and request
                // factory types.
                SecondaryFullscreenAd secondaryAd = new SecondaryFullscreenAd(context, request, (SecondaryRequestFactory) this.adRequest, this.scarConfig, 1);
                secondaryAd.listener = new SecondaryRewardedListener(scarRewardedAdHandler, secondaryAd);
                DatabaseTransactions.execute(new AdLoadRunnable(this, secondaryAd, request, 5));
                return;
        }
    }

    @Override
    public final void a(Context context, AdMetadata request, ScarInterstitialAdHandler scarInterstitialAdHandler) {
        switch (this.mode) {
            case 0:
                // Same order as the rewarded path: build the ad, attach the interstitial listener,
                // then queue the load.
                PrimaryFullscreenAd primaryAd = new PrimaryFullscreenAd(context, request, (PrimaryRequestFactory) this.adRequest, this.scarConfig, 0);
                primaryAd.listener = new PrimaryInterstitialListener(scarInterstitialAdHandler, primaryAd);
                DatabaseTransactions.execute(new AdLoadRunnable(this, primaryAd, request, 2));
                return;
            default:
                SecondaryFullscreenAd secondaryAd = new SecondaryFullscreenAd(context, request, (SecondaryRequestFactory) this.adRequest, this.scarConfig, 0);
                secondaryAd.listener = new SecondaryInterstitialListener(scarInterstitialAdHandler, secondaryAd);
                DatabaseTransactions.execute(new AdLoadRunnable(this, secondaryAd, request, 4));
                return;
        }
    }

    @Override
    public final void c(Context context, BannerView bannerView, AdMetadata request, int width, int height, ScarBannerAdHandler scarBannerAdHandler) {
        switch (this.mode) {
            case 0:
                PrimaryBannerAd primaryBanner = new PrimaryBannerAd(context, request, (PrimaryRequestFactory) this.adRequest, this.scarConfig, 0);
                primaryBanner.bannerView = bannerView;
                primaryBanner.width = width;
                primaryBanner.height = height;
                // Each banner gets a new AdView from the given context before the listener is
                // attached and the load is queued.
                primaryBanner.adView = new AdView(context);
                primaryBanner.listener = new PrimaryBannerListener(scarBannerAdHandler, primaryBanner);
                DatabaseTransactions.execute(new BannerLoadRunnable(primaryBanner, 9));
                return;
            default:
                SecondaryBannerAd secondaryBanner = new SecondaryBannerAd(context, request, (SecondaryRequestFactory) this.adRequest, this.scarConfig, 1);
                secondaryBanner.bannerView = bannerView;
                secondaryBanner.width = width;
                secondaryBanner.height = height;
                // The secondary banner gets its own new AdView, the same as the primary path.
                secondaryBanner.adView = new AdView(context);
                secondaryBanner.listener = new SecondaryBannerListener(scarBannerAdHandler, secondaryBanner);
                DatabaseTransactions.execute(new BannerLoadRunnable(secondaryBanner, 10));
                return;
        }
    }
}
