/*
 * Answers two host-authentication calls behind the AdvertisingIdToProperties.HostAuthEnabled flag,
 * and phone-number sign-in through PhoneNumberAuth is the only platform it handles.
 * getHostAuthCapabilities reports QUICK_PHONE only when the flag is on and checkAvailability
 * yields true; otherwise it reports an empty list. authorize starts from a PLATFORM_NOT_SUPPORTED
 * error and replaces it only for QUICK_PHONE requests while the flag is on. In that case it maps
 * the authentication outcome either to a result carrying the token or to an UNRECOGNIZED error.
 */
package com.lorretor.crossplatform.auth.feature

import Kb.s_2
import Xb.t_2
import capabilities.capability
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService.ServiceOptions
import com.lorretor.crossplatform.dto.HostAuthHostServiceClientProto.HostAuthService
import com.lorretor.crossplatform.dto.HostAuthProto
import com.lorretor.crossplatform.dto.HostAuthProto.GetHostAuthCapabilitiesRequest
import com.lorretor.crossplatform.dto.HostAuthProto.GetHostAuthCapabilitiesResponse
import com.lorretor.crossplatform.dto.HostAuthProto.HostAuthErrorCode
import com.lorretor.crossplatform.dto.HostAuthProto.HostAuthPlatform
import com.lorretor.crossplatform.dto.HostAuthProto.HostAuthRequest
import com.lorretor.crossplatform.dto.HostAuthProto.HostAuthResponse
import features.AdvertisingIdToProperties
import features.FeatureFlags
import phoneauth.PhoneNumberAuth

class HostAuthHostServiceImpl(
  options: ServiceOptions,
  phoneNumberAuthWrapper: PhoneNumberAuth,
  flags: FeatureFlags
) : CrossplatformGeneratedService(options), HostAuthService {

  override val getHostAuthCapabilities by capability<GetHostAuthCapabilitiesRequest, GetHostAuthCapabilitiesResponse> { _ ->
    if(flags.isEnabled(AdvertisingIdToProperties.HostAuthEnabled)) {
        // The availability answer becomes the response: true gives a one-element list with
        // QUICK_PHONE, and false gives an empty list, so callers see no platforms rather than an
        // error.
        t_2(phoneNumberAuthWrapper.checkAvailability()) { phoneAuthAvailable ->
            if (phoneAuthAvailable) {
              GetHostAuthCapabilitiesResponse(listOf(HostAuthPlatform.QUICK_PHONE))
            } else {
              GetHostAuthCapabilitiesResponse(emptyList())
            }
          }
    } else {
      // With the flag off, checkAvailability is never called and the reply is an empty platform
      // list.
      s_2.f(GetHostAuthCapabilitiesResponse(emptyList()))
    }
  }

  /**
   * The reply defaults to a PLATFORM_NOT_SUPPORTED error with an empty message, and it stays that
   * way when the flag is off or the requested platform is anything other than QUICK_PHONE.
   */
  override val authorize by capability<HostAuthRequest, HostAuthResponse> { request ->
    var single: s_2<HostAuthResponse> = s_2.f(
      HostAuthResponse.HostAuthError(HostAuthErrorCode.PLATFORM_NOT_SUPPORTED, "")
    )
    if(flags.isEnabled(AdvertisingIdToProperties.HostAuthEnabled)) {
        when (request.platform) {
          HostAuthPlatform.QUICK_PHONE -> {
            // authenticate is called with null, and the platform in a successful reply is always
            // QUICK_PHONE whatever else the request holds.
            single  = t_2(phoneNumberAuthWrapper.authenticate(null)) { result ->
                when (result) {
                  is PhoneNumberAuth.Result.Success -> {
                    // A success whose idToken is null or empty is reported as UNRECOGNIZED instead
                    // of being passed on, so every HostAuthResult built here carries a non-empty
                    // idToken.
                    if (result.idToken.isNullOrEmpty()) {
                      HostAuthResponse.HostAuthError(
                        HostAuthErrorCode.UNRECOGNIZED,
                        ""
                      )
                    } else {
                      HostAuthResponse.HostAuthResult(
                        HostAuthPlatform.QUICK_PHONE,
                        HostAuthProto.HostAuthResult(
                          result.idToken,
                          result.uri
                        )
                      )
                    }
                  }
                  is PhoneNumberAuth.Result.Failure -> {
                    // No detail from the failure is carried across: any failure becomes
                    // UNRECOGNIZED with an empty message.
                    HostAuthResponse.HostAuthError(
                      HostAuthErrorCode.UNRECOGNIZED,
                      ""
                    )
                  }
                }
            }
          }
          else -> {
            // do nothing
          }
        }
    }
    single
  }
}
