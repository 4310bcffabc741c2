/*
 * Answers two host-auth calls from the cross-platform layer, and each handler checks the HostAuth
 * feature flag when it runs. Capability queries go to the phone-number auth wrapper, and the
 * results are mapped to DTOs. The authorize call starts from a PLATFORM_NOT_SUPPORTED error and
 * replaces it only when the flag is on and the platform is QUICK_PHONE.
 */
package com.lorretor.crossplatform.auth.feature

import capability.handler
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.HostAuthHostServiceClientProto
import com.lorretor.crossplatform.dto.HostAuthProto.GetHostAuthCapabilitiesRequest
import com.lorretor.crossplatform.dto.HostAuthProto.GetHostAuthCapabilitiesResponse
import com.lorretor.crossplatform.dto.HostAuthProto.HostAuthErrorCode
import com.lorretor.crossplatform.dto.HostAuthProto.HostAuthPlatform
import com.lorretor.crossplatform.dto.HostAuthProto.HostAuthRequest
import com.lorretor.crossplatform.dto.HostAuthProto.HostAuthResponse
import featureflags.FeatureFlags
import featureflags.Features
import io.reactivex.Single
import phoneauth.PhoneNumberAuthWrapper

class HostAuthHostServicePlugin(
  options: CrossplatformGeneratedService.Options,
  phoneNumberAuthWrapper: PhoneNumberAuthWrapper,
  flags: FeatureFlags
) : HostAuthHostServiceClientProto.HostAuthService(options) {
  override val getHostAuthCapabilities by
    handler<GetHostAuthCapabilitiesRequest, GetHostAuthCapabilitiesResponse> { _ ->
      if (flags[Features.HostAuth]) {
        phoneNumberAuthWrapper.getCapabilities()
          .map { GetHostAuthCapabilitiesResponse(HostPlatformCapabilitiesMapper.mapToDto(it)) }
      } else {
        // With the flag off, callers get an empty capability list rather than an error.
        Single.just(GetHostAuthCapabilitiesResponse(emptyList()))
      }
    }

  override val authorize by handler<HostAuthRequest, HostAuthResponse> { request ->
    var response: Single<HostAuthResponse> = Single.just(
      HostAuthResponse.HostAuthError(
        code = HostAuthErrorCode.PLATFORM_NOT_SUPPORTED,
        message = "",
      ),
    )
    if (flags[Features.HostAuth]) {
      when (request.platform) {
        HostAuthPlatform.QUICK_PHONE -> {
          // Requests with a null phone number, and maps the status the wrapper emits to the
          // response DTO.
          response = phoneNumberAuthWrapper.requestPhoneNumber(phoneNumber = null)
            .map { status ->
              HostAuthResponseMapper.mapToDto(status)
            }
        }
        else -> Unit
      }
    }
    // Any other platform, or the flag being off, yields the default error with an empty message.
    response
  }
}
