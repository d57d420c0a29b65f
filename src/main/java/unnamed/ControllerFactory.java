/*
 * Dependency-injection provider that builds a native video ad renderer. Each field supplies one
 * constructor argument. get() resolves the providers at call time and passes the results to
 * create, which calls the renderer constructor directly, so every get() yields a new renderer. The
 * AdRequestData provider is the only one not resolved up front: it is wrapped in a Lazy instead.
 */
package unnamed;

import dagger.Lazy;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import android.content.Context;
import android.view.View;

import java.util.concurrent.Executor;

public final class ControllerFactory implements Provider2 {
  public final Provider<AdRendererParams> configLazy;
  public final Provider<Context> contextLazy;
  public final Provider<AdDimensions> adsConfigLazy;
  public final Provider<View> containerViewLazy;
  public final Provider<AdView> windowMetricsLazy;
  public final Provider<AdRequestConfig> gatewayLazy;
  public final Provider<AdCallbacks> adSettingsLazy;
  public final Provider<AdStateTracker> sessionStateLazy;
  public final Provider<AdRequestData> recaptchaTokenProviderLazy;
  public final Provider<Executor> executorLazy;

  public ControllerFactory(
      Provider<AdRendererParams> configLazy,
      Provider<Context> contextLazy,
      Provider<AdDimensions> adsConfigLazy,
      Provider<View> containerViewLazy,
      Provider<AdView> windowMetricsLazy,
      Provider<AdRequestConfig> gatewayLazy,
      Provider<AdCallbacks> adSettingsLazy,
      Provider<AdStateTracker> sessionStateLazy,
      Provider<AdRequestData> recaptchaTokenProviderLazy,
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

  /**
   * Can be called directly with already resolved dependencies; it passes each argument unchanged,
   * in the same order, to the renderer constructor.
   */
  public static NativeVideoAdRenderer create(
      AdRendererParams config,
      Context applicationContext,
      AdDimensions adsConfig,
      View containerView,
      AdView windowMetrics,
      AdRequestConfig gateway,
      AdCallbacks adSettings,
      AdStateTracker sessionState,
      Lazy<AdRequestData> recaptchaTokenProvider,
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
    // Providers are resolved in declaration order on each call; DoubleCheck.lazy defers the
    // AdRequestData provider until the renderer first calls get() on it, then returns that same
    // instance on later calls.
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
