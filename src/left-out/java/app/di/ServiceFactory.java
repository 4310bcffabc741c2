/*
 * One provider class builds three different objects, chosen by the kind field set at construction:
 * 0 yields a PartnershipFeatureEnrollerImpl, 1 yields a UriDeepLinkService, and any other value
 * yields a ReviewPromptController. The three Provider fields mean something different for each
 * kind, and get casts them to whatever that branch expects. The constructor caller must therefore
 * pass providers that match the kind. The three-argument constructor fixes kind to 1, the
 * deep-link branch.
 */
package app.di;

import app.deeplink4.DeepLinkXParser;
import app.deeplink4.ResourceLoaderFactory;
import app.deeplink5.UriDeepLinkService;
import app.feature2.EditorStateProvider;
import app.feature2.FeatureEnrolmentApi;
import app.rating.RatingPreferences;
import app.rating.ReviewPromptConfigService;
import app.rating.ReviewPromptController;
import app.review.ClockProvider;
import app.review.InAppReviewConfig;

import crossplatform.alipay.NetworkProvider;

import dagger.internal.Provider;

import java.util.Set;

import partnership.PartnershipDetector;

import profile.SessionChangeCookieApi;

import schedulers.Schedulers2;

import time.Clock2;

/** Creates the service */
public final class ServiceFactory implements Provider {

  public final Provider source;
  public final Provider primary;
  public final Provider secondary;
  /**
   * Selects the branch in get. Every value other than 0 and 1, such as 2 or -1, falls to the
   * review-prompt branch.
   */
  public final int kind;

  public ServiceFactory(Provider source, Provider primary, Provider secondary, int kind) {
    this.kind = kind;
    this.source = source;
    this.primary = primary;
    this.secondary = secondary;
  }

  /**
   * The argument order differs from the four-argument constructor: primary comes first and source
   * comes last.
   */
  public ServiceFactory(Provider primary, ResourceLoaderFactory secondary, Provider source) {
    this.kind = 1;
    this.primary = primary;
    this.secondary = secondary;
    this.source = source;
  }

  @Override
  public final Object get() {
    switch (kind) {

      case 0:
        {
          FeatureEnrolmentApi editorStateAdapter =
              (FeatureEnrolmentApi) ((EditorStateProvider) source).get();
          PartnershipDetector partnershipDetectorStub = (PartnershipDetector) primary.get();
          SessionChangeCookieApi partnershipStateService = (SessionChangeCookieApi) secondary.get();
          return new PartnershipFeatureEnrollerImpl(
              editorStateAdapter, partnershipDetectorStub, partnershipStateService);
        }

      case 1:
        {
          Set set = (Set) primary.get();
          DeepLinkXParser deepLinkXParser = (DeepLinkXParser) secondary.get();
          Set set2 = (Set) ((Provider) source).get();
          return new UriDeepLinkService(set, deepLinkXParser, set2);
        }

      default:
        {
          ReviewPromptConfigService reviewPromptConfigService =
              (ReviewPromptConfigService) ((NetworkProvider) source).get();
          RatingPreferences ratingPreferences = (RatingPreferences) primary.get();
          // The clock and schedulers are created fresh on each call instead of being taken from
          // providers.
          Clock2 systemClock2 = new Clock2();
          Schedulers2 foregroundServiceBinding = new Schedulers2();
          int num = 29693806;
          InAppReviewConfig inAppReviewConfig =
              (InAppReviewConfig) ((ClockProvider) secondary).get();
          return new ReviewPromptController(
              reviewPromptConfigService,
              ratingPreferences,
              systemClock2,
              foregroundServiceBinding,
              num,
              inAppReviewConfig);
        }
    }
  }
}
