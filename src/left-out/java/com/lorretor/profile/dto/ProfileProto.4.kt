package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.jvm.JvmStatic

class ProfileProto {
  /**
   * The constructor is private, and this annotation makes the generated copy() private too. Code
   * outside the class must build instances through invoke or fromJson and change them through
   * copySafe.
   */
  @ConsistentCopyVisibility
  data class UserDetails private constructor(
    @get:JsonProperty("id") val id: String,
    @get:JsonProperty("creationDate") val creationDate: Long,
    @get:JsonProperty("ageStatus") val ageStatus: AgeStatus?,
    @get:JsonProperty("rawAgeStatus") val rawAgeStatus: RawAgeStatus?,
    @get:JsonProperty("status") val status: UserStatus,
    @get:JsonProperty("deletionDetails") val deletionDetails: DeletionDetails?,
    @get:JsonProperty("userDeletionDetails")
    val userDeletionDetails: UserDeletionDetails?,
    @get:JsonProperty("mfaSecurityDetails")
    val mfaSecurityDetails: MfaSecurityDetails?,
    @get:JsonProperty("totpDetails") val totpDetails: TotpDetails?,
    @get:JsonProperty("webauthnCredentials")
    val webauthnCredentials: List<Any>,
    @get:JsonProperty("passwordDetails") val passwordDetails: PasswordDetails?,
    @get:JsonProperty("locked") val locked: Boolean,
    @get:JsonProperty("temporary") val temporary: Boolean,
    @get:JsonProperty("displayName") val displayName: String?,
    @get:JsonProperty("firstName") val firstName: String?,
    @get:JsonProperty("lastName") val lastName: String?,
    @get:JsonProperty("email") val email: String?,
    @get:JsonProperty("recoveryEmailDetails")
    val recoveryEmailDetails: RecoveryEmailDetails?,
    @get:JsonProperty("dateOfBirth") val dateOfBirth: Long?,
    @get:JsonProperty("emailPendingVerification") val emailPendingVerification: String?,
    @get:JsonProperty("suggestibleEmailDomain") val suggestibleEmailDomain: Boolean?,
    @get:JsonProperty("domainCapturableEmailDomain")
    val domainCapturableEmailDomain: Boolean?,
    @get:JsonProperty("emailStatus") val emailStatus: EmailStatus?,
    @get:JsonProperty("phoneNumber") val phoneNumber: String?,
    @get:JsonProperty("phoneNumberDetails")
    val phoneNumberDetails: PhoneNumberDetails?,
    @get:JsonProperty("mfaEnabled") val mfaEnabled: Boolean,
    @get:JsonProperty("ssoManaged") val ssoManaged: Boolean,
    @get:JsonProperty("managingBrand") val managingBrand: String?,
    @get:JsonProperty("managingDetails") val managingDetails: ManagingDetails?,
    @get:JsonProperty("username") val username: String?,
    @get:JsonProperty("homepage") val homepage: String?,
    @get:JsonProperty("city") val city: String?,
    @get:JsonProperty("countryCode") val countryCode: String?,
    @get:JsonProperty("locale") val locale: String,
    @get:JsonProperty("credentials") val credentials: LoginDetails?,
    @get:JsonProperty("oauthAccounts") val oauthAccounts: List<Any>,
    @get:JsonProperty("oauthAccountTokens")
    val oauthAccountTokens: List<Any>,
    @get:JsonProperty("samlAccounts") val samlAccounts: List<Any>,
    @get:JsonProperty("ssoLinkingRequest")
    val ssoLinkingRequest: SsoLinkingRequest?,
    @get:JsonProperty("domainCaptureRequest")
    val domainCaptureRequest: DomainCaptureRequest?,
    @get:JsonProperty("ltiAccounts") val ltiAccounts: List<LtiAccount>,
    @get:JsonProperty("externalAppAccounts")
    val externalAppAccounts: List<ExternalAppAccount>,
    @get:JsonProperty("externalLinks") val externalLinks: List<ExternalLink>,
    @get:JsonProperty("apiDetails") val apiDetails: ApiDetails?,
    @get:JsonProperty("partnerDetails") val partnerDetails: PartnerDetails?,
    @get:JsonProperty("samlNameId") val samlNameId: String?,
    @get:JsonProperty("roles") val roles: List<UserRole>,
    @get:JsonProperty("userCapabilities")
    val userCapabilities: UserCapabilities?,
    @get:JsonProperty("personalBrand") val personalBrand: String?,
    @get:JsonProperty("preferredBrand") val preferredBrand: String?,
    @get:JsonProperty("avatar") val avatar: AvatarBundle?,
    @get:JsonProperty("signupReferrer") val signupReferrer: String?,
    @get:JsonProperty("userA11ySettings") val userA11ySettings: UserA11ySettings?,
    @get:JsonProperty("profession") val profession: String?,
    @get:JsonProperty("professionalRole") val professionalRole: String?,
    @get:JsonProperty("privacyPolicyNotified") val privacyPolicyNotified: Long?,
    @get:JsonProperty("journey") val journey: String?,
    @get:JsonProperty("isDeveloper") val isDeveloper: Boolean,
    @get:JsonProperty("isStudentWithUsernameAndPassword")
    val isStudentWithUsernameAndPassword: Boolean,
    @get:JsonProperty("referralCode") val referralCode: String?,
    @get:JsonProperty("openDesktopDeeplinks")
    val openDesktopDeeplinks: Boolean,
    @get:JsonProperty("suggestedProductVariant")
    val suggestedProductVariant: ProductVariant?,
    @get:JsonProperty("verified") val verified: Boolean?,
    @get:JsonProperty("lockDetails") val lockDetails: LockDetails?,
    @get:JsonProperty("shard") val shard: ShardEnum.Shard?,
    @get:JsonProperty("updatedAt") val updatedAt: Long,
    @get:JsonProperty("sequenceNumber") val sequenceNumber: Long?
  ) {
    // This is the public way to change fields, because copy() is private. It takes no
    // sequenceNumber parameter, so the result always keeps this instance's sequenceNumber. A new
    // constructor property needs a matching parameter here and in the copy call below, or it
    // cannot be changed from outside.
    fun copySafe(
      id: String = this.id,
      creationDate: Long = this.creationDate,
      ageStatus: AgeStatus? = this.ageStatus,
      rawAgeStatus: RawAgeStatus? = this.rawAgeStatus,
      status: UserStatus = this.status,
      deletionDetails: DeletionDetails? = this.deletionDetails,
      userDeletionDetails: UserDeletionDetails? = this.userDeletionDetails,
      mfaSecurityDetails: MfaSecurityDetails? = this.mfaSecurityDetails,
      totpDetails: TotpDetails? = this.totpDetails,
      webauthnCredentials: List<Any> = this.webauthnCredentials,
      passwordDetails: PasswordDetails? = this.passwordDetails,
      locked: Boolean = this.locked,
      temporary: Boolean = this.temporary,
      displayName: String? = this.displayName,
      firstName: String? = this.firstName,
      lastName: String? = this.lastName,
      email: String? = this.email,
      recoveryEmailDetails: RecoveryEmailDetails? = this.recoveryEmailDetails,
      dateOfBirth: Long? = this.dateOfBirth,
      emailPendingVerification: String? = this.emailPendingVerification,
      suggestibleEmailDomain: Boolean? = this.suggestibleEmailDomain,
      domainCapturableEmailDomain: Boolean? = this.domainCapturableEmailDomain,
      emailStatus: EmailStatus? = this.emailStatus,
      phoneNumber: String? = this.phoneNumber,
      phoneNumberDetails: PhoneNumberDetails? = this.phoneNumberDetails,
      mfaEnabled: Boolean = this.mfaEnabled,
      ssoManaged: Boolean = this.ssoManaged,
      managingBrand: String? = this.managingBrand,
      managingDetails: ManagingDetails? = this.managingDetails,
      username: String? = this.username,
      homepage: String? = this.homepage,
      city: String? = this.city,
      countryCode: String? = this.countryCode,
      locale: String = this.locale,
      credentials: LoginDetails? = this.credentials,
      oauthAccounts: List<Any> = this.oauthAccounts,
      oauthAccountTokens: List<Any> = this.oauthAccountTokens,
      samlAccounts: List<Any> = this.samlAccounts,
      ssoLinkingRequest: SsoLinkingRequest? = this.ssoLinkingRequest,
      domainCaptureRequest: DomainCaptureRequest? = this.domainCaptureRequest,
      ltiAccounts: List<LtiAccount> = this.ltiAccounts,
      externalAppAccounts: List<ExternalAppAccount> = this.externalAppAccounts,
      externalLinks: List<ExternalLink> = this.externalLinks,
      apiDetails: ApiDetails? = this.apiDetails,
      partnerDetails: PartnerDetails? = this.partnerDetails,
      samlNameId: String? = this.samlNameId,
      roles: List<UserRole> = this.roles,
      userCapabilities: UserCapabilities? = this.userCapabilities,
      personalBrand: String? = this.personalBrand,
      preferredBrand: String? = this.preferredBrand,
      avatar: AvatarBundle? = this.avatar,
      signupReferrer: String? = this.signupReferrer,
      userA11ySettings: UserA11ySettings? = this.userA11ySettings,
      profession: String? = this.profession,
      professionalRole: String? = this.professionalRole,
      privacyPolicyNotified: Long? = this.privacyPolicyNotified,
      journey: String? = this.journey,
      isDeveloper: Boolean = this.isDeveloper,
      isStudentWithUsernameAndPassword: Boolean = this.isStudentWithUsernameAndPassword,
      referralCode: String? = this.referralCode,
      openDesktopDeeplinks: Boolean = this.openDesktopDeeplinks,
      suggestedProductVariant: ProductVariant? = this.suggestedProductVariant,
      verified: Boolean? = this.verified,
      lockDetails: LockDetails? = this.lockDetails,
      shard: ShardEnum.Shard? = this.shard,
      updatedAt: Long = this.updatedAt,
    ): UserDetails =
      copy(
        id = id,
        creationDate = creationDate,
        ageStatus = ageStatus,
        rawAgeStatus = rawAgeStatus,
        status = status,
        deletionDetails = deletionDetails,
        userDeletionDetails = userDeletionDetails,
        mfaSecurityDetails = mfaSecurityDetails,
        totpDetails = totpDetails,
        webauthnCredentials = webauthnCredentials,
        passwordDetails = passwordDetails,
        locked = locked,
        temporary = temporary,
        displayName = displayName,
        firstName = firstName,
        lastName = lastName,
        email = email,
        recoveryEmailDetails = recoveryEmailDetails,
        dateOfBirth = dateOfBirth,
        emailPendingVerification = emailPendingVerification,
        suggestibleEmailDomain = suggestibleEmailDomain,
        domainCapturableEmailDomain = domainCapturableEmailDomain,
        emailStatus = emailStatus,
        phoneNumber = phoneNumber,
        phoneNumberDetails = phoneNumberDetails,
        mfaEnabled = mfaEnabled,
        ssoManaged = ssoManaged,
        managingBrand = managingBrand,
        managingDetails = managingDetails,
        username = username,
        homepage = homepage,
        city = city,
        countryCode = countryCode,
        locale = locale,
        credentials = credentials,
        oauthAccounts = oauthAccounts,
        oauthAccountTokens = oauthAccountTokens,
        samlAccounts = samlAccounts,
        ssoLinkingRequest = ssoLinkingRequest,
        domainCaptureRequest = domainCaptureRequest,
        ltiAccounts = ltiAccounts,
        externalAppAccounts = externalAppAccounts,
        externalLinks = externalLinks,
        apiDetails = apiDetails,
        partnerDetails = partnerDetails,
        samlNameId = samlNameId,
        roles = roles,
        userCapabilities = userCapabilities,
        personalBrand = personalBrand,
        preferredBrand = preferredBrand,
        avatar = avatar,
        signupReferrer = signupReferrer,
        userA11ySettings = userA11ySettings,
        profession = profession,
        professionalRole = professionalRole,
        privacyPolicyNotified = privacyPolicyNotified,
        journey = journey,
        isDeveloper = isDeveloper,
        isStudentWithUsernameAndPassword = isStudentWithUsernameAndPassword,
        referralCode = referralCode,
        openDesktopDeeplinks = openDesktopDeeplinks,
        suggestedProductVariant = suggestedProductVariant,
        verified = verified,
        lockDetails = lockDetails,
        shard = shard,
        updatedAt = updatedAt,
      )

    // Personal fields (names, e-mail, phone, location, etc.) are left out of the text form.
    override fun toString(): String {
      // simpleName gives "UserDetails", so the output has the form "UserDetails{id=u1,
      // creationDate=1700, ...}". Fields are listed in declaration order, separated by ", ".
      val builder = StringBuilder(UserDetails::class.java.simpleName)
      builder.append("{")
      builder.append("id=" + id)
      builder.append(", ")
      builder.append("creationDate=" + creationDate)
      builder.append(", ")
      // Each value is turned into text by string concatenation. A null prints as "null", and
      // nested objects print through their own toString.
      builder.append("ageStatus=" + ageStatus)
      builder.append(", ")
      builder.append("rawAgeStatus=" + rawAgeStatus)
      builder.append(", ")
      builder.append("status=" + status)
      builder.append(", ")
      builder.append("deletionDetails=" + deletionDetails)
      builder.append(", ")
      builder.append("userDeletionDetails=" + userDeletionDetails)
      builder.append(", ")
      builder.append("mfaSecurityDetails=" + mfaSecurityDetails)
      builder.append(", ")
      builder.append("totpDetails=" + totpDetails)
      builder.append(", ")
      // Lists print through the List toString, for example "webauthnCredentials=[]" when the list
      // is empty.
      builder.append("webauthnCredentials=" + webauthnCredentials)
      builder.append(", ")
      builder.append("passwordDetails=" + passwordDetails)
      builder.append(", ")
      builder.append("locked=" + locked)
      builder.append(", ")
      builder.append("temporary=" + temporary)
      builder.append(", ")
      // displayName, firstName, lastName and email are skipped just above this line. dateOfBirth
      // and emailPendingVerification are skipped just after it.
      builder.append("recoveryEmailDetails=" + recoveryEmailDetails)
      builder.append(", ")
      builder.append("suggestibleEmailDomain=" + suggestibleEmailDomain)
      builder.append(", ")
      builder.append("domainCapturableEmailDomain=" + domainCapturableEmailDomain)
      builder.append(", ")
      builder.append("emailStatus=" + emailStatus)
      builder.append(", ")
      // phoneNumber is skipped before this line, so only phoneNumberDetails is printed.
      builder.append("phoneNumberDetails=" + phoneNumberDetails)
      builder.append(", ")
      builder.append("mfaEnabled=" + mfaEnabled)
      builder.append(", ")
      builder.append("ssoManaged=" + ssoManaged)
      builder.append(", ")
      builder.append("managingBrand=" + managingBrand)
      builder.append(", ")
      builder.append("managingDetails=" + managingDetails)
      builder.append(", ")
      // username is skipped before homepage. city, countryCode and locale are skipped after it.
      builder.append("homepage=" + homepage)
      builder.append(", ")
      // credentials is printed as a whole object, so what appears here depends entirely on
      // LoginDetails.toString.
      builder.append("credentials=" + credentials)
      builder.append(", ")
      builder.append("oauthAccounts=" + oauthAccounts)
      builder.append(", ")
      builder.append("oauthAccountTokens=" + oauthAccountTokens)
      builder.append(", ")
      builder.append("samlAccounts=" + samlAccounts)
      builder.append(", ")
      builder.append("ssoLinkingRequest=" + ssoLinkingRequest)
      builder.append(", ")
      builder.append("domainCaptureRequest=" + domainCaptureRequest)
      builder.append(", ")
      builder.append("ltiAccounts=" + ltiAccounts)
      builder.append(", ")
      builder.append("externalAppAccounts=" + externalAppAccounts)
      builder.append(", ")
      builder.append("externalLinks=" + externalLinks)
      builder.append(", ")
      builder.append("apiDetails=" + apiDetails)
      builder.append(", ")
      builder.append("partnerDetails=" + partnerDetails)
      builder.append(", ")
      // samlNameId is skipped before roles.
      builder.append("roles=" + roles)
      builder.append(", ")
      builder.append("userCapabilities=" + userCapabilities)
      builder.append(", ")
      builder.append("personalBrand=" + personalBrand)
      builder.append(", ")
      builder.append("preferredBrand=" + preferredBrand)
      builder.append(", ")
      builder.append("avatar=" + avatar)
      builder.append(", ")
      builder.append("signupReferrer=" + signupReferrer)
      builder.append(", ")
      builder.append("userA11ySettings=" + userA11ySettings)
      builder.append(", ")
      // profession and professionalRole are skipped before privacyPolicyNotified.
      builder.append("privacyPolicyNotified=" + privacyPolicyNotified)
      builder.append(", ")
      builder.append("journey=" + journey)
      builder.append(", ")
      builder.append("isDeveloper=" + isDeveloper)
      builder.append(", ")
      builder.append("isStudentWithUsernameAndPassword=" + isStudentWithUsernameAndPassword)
      builder.append(", ")
      builder.append("referralCode=" + referralCode)
      builder.append(", ")
      builder.append("openDesktopDeeplinks=" + openDesktopDeeplinks)
      builder.append(", ")
      builder.append("suggestedProductVariant=" + suggestedProductVariant)
      builder.append(", ")
      builder.append("verified=" + verified)
      builder.append(", ")
      // This chain ends the output. sequenceNumber is the last field and has no trailing
      // separator; the closing "}" follows it. A new field added to the constructor does not
      // appear here unless it is appended explicitly, which keeps personal fields out of the text
      // by default.
      return builder
        .append("lockDetails=" + lockDetails)
        .append(", ")
        .append("shard=" + shard)
        .append(", ")
        .append("updatedAt=" + updatedAt)
        .append(", ")
        .append("sequenceNumber=" + sequenceNumber)
        .append("}")
        .toString()
    }

    // Holds the two entry points for building an instance, since the constructor is private:
    // fromJson for Jackson and invoke for Kotlin callers.
    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("id")
        id: String,
        @JsonProperty("creationDate")
        creationDate: Long,
        @JsonProperty("ageStatus")
        ageStatus: AgeStatus?,
        @JsonProperty("rawAgeStatus")
        rawAgeStatus: RawAgeStatus?,
        @JsonProperty("status")
        status: UserStatus,
        @JsonProperty("deletionDetails")
        deletionDetails: DeletionDetails?,
        @JsonProperty("userDeletionDetails")
        userDeletionDetails: UserDeletionDetails?,
        @JsonProperty("mfaSecurityDetails")
        mfaSecurityDetails: MfaSecurityDetails?,
        @JsonProperty("totpDetails")
        totpDetails: TotpDetails?,
        @JsonProperty("webauthnCredentials")
        webauthnCredentials: List<Any>?,
        @JsonProperty("passwordDetails")
        passwordDetails: PasswordDetails?,
        @JsonProperty("locked")
        locked: Boolean,
        @JsonProperty("temporary")
        temporary: Boolean,
        @JsonProperty("displayName")
        displayName: String?,
        @JsonProperty("firstName")
        firstName: String?,
        @JsonProperty("lastName")
        lastName: String?,
        @JsonProperty("email")
        email: String?,
        @JsonProperty("recoveryEmailDetails")
        recoveryEmailDetails: RecoveryEmailDetails?,
        @JsonProperty("dateOfBirth")
        dateOfBirth: Long?,
        @JsonProperty("emailPendingVerification")
        emailPendingVerification: String?,
        @JsonProperty("suggestibleEmailDomain")
        suggestibleEmailDomain: Boolean?,
        @JsonProperty("domainCapturableEmailDomain")
        domainCapturableEmailDomain: Boolean?,
        @JsonProperty("emailStatus")
        emailStatus: EmailStatus?,
        @JsonProperty("phoneNumber")
        phoneNumber: String?,
        @JsonProperty("phoneNumberDetails")
        phoneNumberDetails: PhoneNumberDetails?,
        @JsonProperty("mfaEnabled")
        mfaEnabled: Boolean,
        @JsonProperty("ssoManaged")
        ssoManaged: Boolean,
        @JsonProperty("managingBrand")
        managingBrand: String?,
        @JsonProperty("managingDetails")
        managingDetails: ManagingDetails?,
        @JsonProperty("username")
        username: String?,
        @JsonProperty("homepage")
        homepage: String?,
        @JsonProperty("city")
        city: String?,
        @JsonProperty("countryCode")
        countryCode: String?,
        @JsonProperty("locale")
        locale: String,
        @JsonProperty("credentials")
        credentials: LoginDetails?,
        @JsonProperty("oauthAccounts")
        oauthAccounts: List<Any>?,
        @JsonProperty("oauthAccountTokens")
        oauthAccountTokens: List<Any>?,
        @JsonProperty("samlAccounts")
        samlAccounts: List<Any>?,
        @JsonProperty("ssoLinkingRequest")
        ssoLinkingRequest: SsoLinkingRequest?,
        @JsonProperty("domainCaptureRequest")
        domainCaptureRequest: DomainCaptureRequest?,
        @JsonProperty("ltiAccounts")
        ltiAccounts: List<LtiAccount>?,
        @JsonProperty("externalAppAccounts")
        externalAppAccounts: List<ExternalAppAccount>?,
        @JsonProperty("externalLinks")
        externalLinks: List<ExternalLink>?,
        @JsonProperty("apiDetails")
        apiDetails: ApiDetails?,
        @JsonProperty("partnerDetails")
        partnerDetails: PartnerDetails?,
        @JsonProperty("samlNameId")
        samlNameId: String?,
        @JsonProperty("roles")
        roles: List<UserRole>?,
        @JsonProperty("userCapabilities")
        userCapabilities: UserCapabilities?,
        @JsonProperty("personalBrand")
        personalBrand: String?,
        @JsonProperty("preferredBrand")
        preferredBrand: String?,
        @JsonProperty("avatar")
        avatar: AvatarBundle?,
        @JsonProperty("signupReferrer")
        signupReferrer: String?,
        @JsonProperty("userA11ySettings")
        userA11ySettings: UserA11ySettings?,
        @JsonProperty("profession")
        profession: String?,
        @JsonProperty("professionalRole")
        professionalRole: String?,
        @JsonProperty("privacyPolicyNotified")
        privacyPolicyNotified: Long?,
        @JsonProperty("journey")
        journey: String?,
        @JsonProperty("isDeveloper")
        isDeveloper: Boolean,
        @JsonProperty("isStudentWithUsernameAndPassword")
        isStudentWithUsernameAndPassword: Boolean,
        @JsonProperty("referralCode")
        referralCode: String?,
        @JsonProperty("openDesktopDeeplinks")
        openDesktopDeeplinks: Boolean,
        @JsonProperty("suggestedProductVariant")
        suggestedProductVariant: ProductVariant?,
        @JsonProperty("verified")
        verified: Boolean?,
        @JsonProperty("lockDetails")
        lockDetails: LockDetails?,
        @JsonProperty("shard")
        shard: ShardEnum.Shard?,
        @JsonProperty("updatedAt")
        updatedAt: Long,
        @JsonProperty("sequenceNumber")
        sequenceNumber: Long?,
      ): UserDetails =
        UserDetails(
          id = id,
          creationDate = creationDate,
          ageStatus = ageStatus,
          rawAgeStatus = rawAgeStatus,
          status = status,
          deletionDetails = deletionDetails,
          userDeletionDetails = userDeletionDetails,
          mfaSecurityDetails = mfaSecurityDetails,
          totpDetails = totpDetails,
          webauthnCredentials = webauthnCredentials ?: emptyList(),
          passwordDetails = passwordDetails,
          locked = locked,
          temporary = temporary,
          displayName = displayName,
          firstName = firstName,
          lastName = lastName,
          email = email,
          recoveryEmailDetails = recoveryEmailDetails,
          dateOfBirth = dateOfBirth,
          emailPendingVerification = emailPendingVerification,
          suggestibleEmailDomain = suggestibleEmailDomain,
          domainCapturableEmailDomain = domainCapturableEmailDomain,
          emailStatus = emailStatus,
          phoneNumber = phoneNumber,
          phoneNumberDetails = phoneNumberDetails,
          mfaEnabled = mfaEnabled,
          ssoManaged = ssoManaged,
          managingBrand = managingBrand,
          managingDetails = managingDetails,
          username = username,
          homepage = homepage,
          city = city,
          countryCode = countryCode,
          locale = locale,
          credentials = credentials,
          oauthAccounts = oauthAccounts ?: emptyList(),
          oauthAccountTokens = oauthAccountTokens ?: emptyList(),
          samlAccounts = samlAccounts ?: emptyList(),
          ssoLinkingRequest = ssoLinkingRequest,
          domainCaptureRequest = domainCaptureRequest,
          ltiAccounts = ltiAccounts ?: emptyList(),
          externalAppAccounts = externalAppAccounts ?: emptyList(),
          externalLinks = externalLinks ?: emptyList(),
          apiDetails = apiDetails,
          partnerDetails = partnerDetails,
          samlNameId = samlNameId,
          roles = roles ?: emptyList(),
          userCapabilities = userCapabilities,
          personalBrand = personalBrand,
          preferredBrand = preferredBrand,
          avatar = avatar,
          signupReferrer = signupReferrer,
          userA11ySettings = userA11ySettings,
          profession = profession,
          professionalRole = professionalRole,
          privacyPolicyNotified = privacyPolicyNotified,
          journey = journey,
          isDeveloper = isDeveloper,
          isStudentWithUsernameAndPassword = isStudentWithUsernameAndPassword,
          referralCode = referralCode,
          openDesktopDeeplinks = openDesktopDeeplinks,
          suggestedProductVariant = suggestedProductVariant,
          verified = verified,
          lockDetails = lockDetails,
          shard = shard,
          updatedAt = updatedAt,
          sequenceNumber = sequenceNumber,
        )

      /**
       * This lets callers write UserDetails(...) even though the constructor is private. The
       * required arguments are id, creationDate, status, locale, updatedAt and sequenceNumber.
       */
      operator fun invoke(
        id: String,
        creationDate: Long,
        ageStatus: AgeStatus? = null,
        rawAgeStatus: RawAgeStatus? = null,
        status: UserStatus,
        deletionDetails: DeletionDetails? = null,
        userDeletionDetails: UserDeletionDetails? = null,
        mfaSecurityDetails: MfaSecurityDetails? = null,
        totpDetails: TotpDetails? = null,
        webauthnCredentials: List<Any> = emptyList(),
        passwordDetails: PasswordDetails? = null,
        locked: Boolean = false,
        temporary: Boolean = false,
        displayName: String? = null,
        firstName: String? = null,
        lastName: String? = null,
        email: String? = null,
        recoveryEmailDetails: RecoveryEmailDetails? = null,
        dateOfBirth: Long? = null,
        emailPendingVerification: String? = null,
        suggestibleEmailDomain: Boolean? = null,
        domainCapturableEmailDomain: Boolean? = null,
        emailStatus: EmailStatus? = null,
        phoneNumber: String? = null,
        phoneNumberDetails: PhoneNumberDetails? = null,
        mfaEnabled: Boolean = false,
        ssoManaged: Boolean = false,
        managingBrand: String? = null,
        managingDetails: ManagingDetails? = null,
        username: String? = null,
        homepage: String? = null,
        city: String? = null,
        countryCode: String? = null,
        locale: String,
        credentials: LoginDetails? = null,
        oauthAccounts: List<Any> = emptyList(),
        oauthAccountTokens: List<Any> = emptyList(),
        samlAccounts: List<Any> = emptyList(),
        ssoLinkingRequest: SsoLinkingRequest? = null,
        domainCaptureRequest: DomainCaptureRequest? = null,
        ltiAccounts: List<LtiAccount> = emptyList(),
        externalAppAccounts: List<ExternalAppAccount> = emptyList(),
        externalLinks: List<ExternalLink> = emptyList(),
        apiDetails: ApiDetails? = null,
        partnerDetails: PartnerDetails? = null,
        samlNameId: String? = null,
        roles: List<UserRole> = emptyList(),
        userCapabilities: UserCapabilities? = null,
        personalBrand: String? = null,
        preferredBrand: String? = null,
        avatar: AvatarBundle? = null,
        signupReferrer: String? = null,
        userA11ySettings: UserA11ySettings? = null,
        profession: String? = null,
        professionalRole: String? = null,
        privacyPolicyNotified: Long? = null,
        journey: String? = null,
        isDeveloper: Boolean = false,
        isStudentWithUsernameAndPassword: Boolean = false,
        referralCode: String? = null,
        openDesktopDeeplinks: Boolean = false,
        suggestedProductVariant: ProductVariant? = null,
        verified: Boolean? = null,
        lockDetails: LockDetails? = null,
        shard: ShardEnum.Shard? = null,
        updatedAt: Long,
        sequenceNumber: Long,
      ): UserDetails =
        UserDetails(
          id = id,
          creationDate = creationDate,
          ageStatus = ageStatus,
          rawAgeStatus = rawAgeStatus,
          status = status,
          deletionDetails = deletionDetails,
          userDeletionDetails = userDeletionDetails,
          mfaSecurityDetails = mfaSecurityDetails,
          totpDetails = totpDetails,
          webauthnCredentials = webauthnCredentials,
          passwordDetails = passwordDetails,
          locked = locked,
          temporary = temporary,
          displayName = displayName,
          firstName = firstName,
          lastName = lastName,
          email = email,
          recoveryEmailDetails = recoveryEmailDetails,
          dateOfBirth = dateOfBirth,
          emailPendingVerification = emailPendingVerification,
          suggestibleEmailDomain = suggestibleEmailDomain,
          domainCapturableEmailDomain = domainCapturableEmailDomain,
          emailStatus = emailStatus,
          phoneNumber = phoneNumber,
          phoneNumberDetails = phoneNumberDetails,
          mfaEnabled = mfaEnabled,
          ssoManaged = ssoManaged,
          managingBrand = managingBrand,
          managingDetails = managingDetails,
          username = username,
          homepage = homepage,
          city = city,
          countryCode = countryCode,
          locale = locale,
          credentials = credentials,
          oauthAccounts = oauthAccounts,
          oauthAccountTokens = oauthAccountTokens,
          samlAccounts = samlAccounts,
          ssoLinkingRequest = ssoLinkingRequest,
          domainCaptureRequest = domainCaptureRequest,
          ltiAccounts = ltiAccounts,
          externalAppAccounts = externalAppAccounts,
          externalLinks = externalLinks,
          apiDetails = apiDetails,
          partnerDetails = partnerDetails,
          samlNameId = samlNameId,
          roles = roles,
          userCapabilities = userCapabilities,
          personalBrand = personalBrand,
          preferredBrand = preferredBrand,
          avatar = avatar,
          signupReferrer = signupReferrer,
          userA11ySettings = userA11ySettings,
          profession = profession,
          professionalRole = professionalRole,
          privacyPolicyNotified = privacyPolicyNotified,
          journey = journey,
          isDeveloper = isDeveloper,
          isStudentWithUsernameAndPassword = isStudentWithUsernameAndPassword,
          referralCode = referralCode,
          openDesktopDeeplinks = openDesktopDeeplinks,
          suggestedProductVariant = suggestedProductVariant,
          verified = verified,
          lockDetails = lockDetails,
          shard = shard,
          updatedAt = updatedAt,
          sequenceNumber = sequenceNumber,
        )
    }
  }
}
