package unnamed;

import dagger.Lazy;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;

public final class ControllerFactory implements Provider2 {
  public final Provider<ControllerConfig> configLazy;
  public final Provider<Context> contextLazy;
  public final Provider<AdsConfig> adsConfigLazy;
  public final Provider<View> containerViewLazy;
  public final Provider<AdView> windowMetricsLazy;
  public final Provider<AdRequestConfig> gatewayLazy;
  public final Provider<AdSettings> adSettingsLazy;
  public final Provider<SessionState> sessionStateLazy;
  public final Provider<TokenProvider> recaptchaTokenProviderLazy;
  public final Provider<Executor> executorLazy;

  public ControllerFactory(
      Provider<ControllerConfig> configLazy,
      Provider<Context> contextLazy,
      Provider<AdsConfig> adsConfigLazy,
      Provider<View> containerViewLazy,
      Provider<AdView> windowMetricsLazy,
      Provider<AdRequestConfig> gatewayLazy,
      Provider<AdSettings> adSettingsLazy,
      Provider<SessionState> sessionStateLazy,
      Provider<TokenProvider> recaptchaTokenProviderLazy,
      Provider<Executor> executorLazy) {
    this.configLazy = configLazy;
    this.contextLazy = contextLazy;
    this.adsConfigLazy = adsConfigLazy;
    this.containerViewLazy = containerViewLazy;
    this.windowMetricsLazy = windowMetricsLazy;
    this.gatewayLazy = gatewayLazy;
    this.adSettingsLazy = adSettingsLazy;
    this.sessionStateLazy = sessionStateLazy;
    this.recaptchaTokenProviderLazy = recaptchaTokenProviderLazy;
    this.executorLazy = executorLazy;
  }

  public static NativeVideoAdRenderer create(
      ControllerConfig config,
      Context applicationContext,
      AdsConfig adsConfig,
      View containerView,
      AdView windowMetrics,
      AdRequestConfig gateway,
      AdSettings adSettings,
      SessionState sessionState,
      Lazy<TokenProvider> recaptchaTokenProvider,
      Executor executor) {
    return new NativeVideoAdRenderer(
        config,
        applicationContext,
        adsConfig,
        containerView,
        windowMetrics,
        gateway,
        adSettings,
        sessionState,
        recaptchaTokenProvider,
        executor);
  }

  @Override
  public final Object get() {
    return create(
        this.configLazy.get(),
        this.contextLazy.get(),
        this.adsConfigLazy.get(),
        this.containerViewLazy.get(),
        this.windowMetricsLazy.get(),
        this.gatewayLazy.get(),
        this.adSettingsLazy.get(),
        this.sessionStateLazy.get(),
        DoubleCheck.lazy(this.recaptchaTokenProviderLazy),
        this.executorLazy.get());
  }
}
