package canvacast

import app.editor2.ScreenLauncher

/** Opens the cast onboarding (CanvaCastOnboardingActivity). */
class CanvaCastOnboardingLauncher : ScreenLauncher("com.lorretor.crossplatform.canvacast.feature.CanvaCastOnboardingActivity")
