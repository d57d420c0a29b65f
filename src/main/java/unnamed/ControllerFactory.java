package unnamed;

import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;

public final class ControllerFactory implements Provider2 {
  public final InstanceSource<ControllerConfig> configLazy;
  public final InstanceSource<Context> contextLazy;
  public final InstanceSource<AdsConfig> adsConfigLazy;
  public final InstanceSource<View> containerViewLazy;
  public final InstanceSource<Screen> windowMetricsLazy;
  public final InstanceSource<AdRequestConfig> gatewayLazy;
  public final InstanceSource<AdSettings> adSettingsLazy;
  public final InstanceSource<SessionState> sessionStateLazy;
  public final InstanceSource<TokenProvider> recaptchaTokenProviderLazy;
  public final InstanceSource<Executor> executorLazy;

  public ControllerFactory(
      InstanceSource<ControllerConfig> configLazy,
      InstanceSource<Context> contextLazy,
      InstanceSource<AdsConfig> adsConfigLazy,
      InstanceSource<View> containerViewLazy,
      InstanceSource<Screen> windowMetricsLazy,
      InstanceSource<AdRequestConfig> gatewayLazy,
      InstanceSource<AdSettings> adSettingsLazy,
      InstanceSource<SessionState> sessionStateLazy,
      InstanceSource<TokenProvider> recaptchaTokenProviderLazy,
      InstanceSource<Executor> executorLazy) {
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
      Screen windowMetrics,
      AdRequestConfig gateway,
      AdSettings adSettings,
      SessionState sessionState,
      LazyInstance<TokenProvider> recaptchaTokenProvider,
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
        LazyInstances.of(this.recaptchaTokenProviderLazy),
        this.executorLazy.get());
  }
}
