// Stand-in for the app's API server, a small working replacement that runs in memory (described on the class below).
package apistub

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.google.protobuf.CodedInputStream
import java.time.Instant
import java.util.Base64
import java.util.Collections
import java.util.UUID
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import org.http4k.core.Method.DELETE
import org.http4k.core.Method.GET
import org.http4k.core.Method.POST
import org.http4k.core.Method.PUT
import org.http4k.core.Filter
import org.http4k.core.MemoryBody
import org.http4k.core.Request
import org.http4k.core.Response
import org.http4k.core.Status.Companion.BAD_REQUEST
import org.http4k.core.Status.Companion.FORBIDDEN
import org.http4k.core.Status.Companion.NOT_FOUND
import org.http4k.core.Status.Companion.NO_CONTENT
import org.http4k.core.Status.Companion.OK
import org.http4k.core.Status.Companion.UNAUTHORIZED
import org.http4k.core.body.form
import org.http4k.core.cookie.Cookie
import org.http4k.core.cookie.cookie
import org.http4k.core.cookie.invalidateCookie
import org.http4k.core.then
import org.http4k.routing.bind
import org.http4k.routing.path
import org.http4k.routing.routes
import org.http4k.server.Http4kServer
import org.http4k.server.SunHttp
import org.http4k.server.asServer

/**
 * Stand-in for the app's API server (not the maker's server): a small local HTTP server for the tests and the start
 * example. It answers the calls the start makes under `<origin>/_ajax/`: the client config (`env/v2/config`) and client
 * flags (`env/v3/flags`) with the analytics experiments (`env/analytics`), the CSRF token (`csrf3`), sign-in (`login`, which makes the user and session and sets the
 * "CAU" cookie the app reads its user from, base64 of `{"A": userId, "B": brandId}`, and a session cookie), the signed-in user (`profile/me`)
 * and sign-out (`logout`); the phone sign-in's codes (`login/phone/code`: texts a random code, [textedCode], and
 * `login/phone/code/verify`: checks it once; `login/phone/signup`: a verified number's sign-up, users keyed by the number; `login/phone/check`: whether a number has an account; `login/phone/password`: its login with the password it signed up with; `login/phone/password/reset`: a verified number's new password, after a reset code that only a number with an account is texted; `login/email/signup`: a new email's sign-up with its password; `login/email/check`: whether an email has one; `login` with a password checks it, and asks an account of [requireMfa] for a texted code, `login/mfa/verify` and `login/mfa/code`; `login/email/reset`: a reset link to an account's email); the sign-in providers' exchange of what a platform granted (`authn/users/oauthexchange`: an
 * OAuth code or access token becomes a link token, one per platform and grant, [oauthLinkToken]); the profile calls of sign-in (`profile/users/{userId}`: details and updates of the signed-in
 * user) and brand switch (`session/brand/switch`: into a team the user joined, with a new CAU cookie); team invitations
 * (`invitation/brand/invitation`: the invitation of a token that [inviteToTeam] made, and `.../accept`, which joins the
 * signed-in user to its team); group invitations (`invitation/group/invitation`: the invitation and group of a token
 * that [inviteToGroup] made, and `.../accept`, which joins the signed-in user to the group's brand); a team's members
 * (`profile/brands/{brandId}/members`: pages of them, removing one, setting a role) and its join link token
 * (`invitation/brand/{brandId}/token`); files the web app exports (`files/{name}`: stored by PUT, returned by GET
 * as an attachment); privacy: the tracking consent (`privacypreference/trackingconsent/default/add`: the consent token of
 * the session's user, else of the device's CDI cookie, made once from the default consent that `.../default` PUT sets,
 * none at first, and sent as the "CTC" cookie, base64 of the token's JSON) and the privacy preferences the signed-in
 * user last set (`privacypreference/privacypreferences/{userId}`: GET, PUT; none set at first). Every POST under `/_ajax/` needs a CSRF token of `csrf3` (header `X-Csrf-Token`), else 403.
 * Beside the API it is the telemetry collector that the tracer exports to (`/v1/traces`, OTLP/HTTP protobuf): it keeps
 * the names of the spans it is sent ([spans]). Users, sessions, tokens, config and flags are kept in memory. Point the app at it with the
 * origin setting: system property `api.origin` = [origin] (see `api.config.ApiConfig.fromSettings`).
 */
class ApiStubServer(port: Int = 0) : AutoCloseable {

  data class User(val id: String, val brandId: String, val email: String)

  private val json: ObjectMapper = jacksonObjectMapper()
  private val usersByEmail = ConcurrentHashMap<String, User>()
  private val sessions = ConcurrentHashMap<String, User>()
  private val csrfTokens = ConcurrentHashMap<String, Long>()
  private val flagsByProjection = ConcurrentHashMap<String, Map<String, Any?>>()
  @Volatile private var clientConfig: Map<String, Any?> = emptyMap()
  @Volatile private var experiments: Map<String, String> = emptyMap()
  private val files = ConcurrentHashMap<String, Pair<String, ByteArray>>()
  /** The consent categories' bit lists that a new consent token is informed of and consents to. */
  @Volatile private var defaultConsent: List<Int> = emptyList()
  private val consentTokens = ConcurrentHashMap<String, Map<String, Any>>()
  private val privacyPreferences = ConcurrentHashMap<String, Map<String, Any?>>()
  /** When each user's preferences were first and last set. */
  private val preferenceTimes = ConcurrentHashMap<String, Pair<Long, Long>>()

  /** Team invitations by token: the brand that the token joins and its team name; the brands each user has joined. */
  private val brandInvitations = ConcurrentHashMap<String, Pair<String, String>>()
  private val joinedBrands = ConcurrentHashMap<String, MutableSet<String>>()

  /** A team admin invites to a new team named [teamName] with a multi-use link; returns the link's token. */
  fun inviteToTeam(teamName: String): String =
    UUID.randomUUID().toString().also { brandInvitations[it] = UUID.randomUUID().toString() to teamName }

  /** The user of [email] (made if new) joins the team of [brandId], as accepting its invitation does; returns the user. */
  fun joinTeam(email: String, brandId: String): User =
    signIn(email).first.also { joinedBrands.getOrPut(it.id) { ConcurrentHashMap.newKeySet() }.add(brandId) }

  /** Group invitations by token: the group that the token joins, the group's brand and its name. */
  private val groupInvitations = ConcurrentHashMap<String, Triple<String, String, String>>()

  /** A group admin invites to a new group named [groupName], in a brand of its own, with a multi-use link; returns the link's token. */
  fun inviteToGroup(groupName: String): String =
    UUID.randomUUID().toString().also { groupInvitations[it] = Triple(UUID.randomUUID().toString(), UUID.randomUUID().toString(), groupName) }

  /** Roles set in a brand, by brand and user id; unset: its own brand's user is ADMIN, who joined it MEMBER. */
  private val brandRoles = ConcurrentHashMap<Pair<String, String>, String>()

  /** The members of [brandId], each with their role: its own user, then who joined it, by email. */
  private fun brandMembers(brandId: String): List<Map<String, String>> =
    usersByEmail.values.filter { it.brandId == brandId || joinedBrands[it.id].orEmpty().contains(brandId) }
      .sortedWith(compareBy({ it.brandId != brandId }, { it.email }))
      .map { member ->
        mapOf("user" to member.id, "email" to member.email,
          "role" to (brandRoles[brandId to member.id] ?: if (member.brandId == brandId) "ADMIN" else "MEMBER"))
      }

  /**
   * Runs [block] with the session's user and the members of the path's brand, when the user is one of them: no
   * session 401, not a member 403.
   */
  private fun brandCall(request: Request, block: (User, List<Map<String, String>>) -> Response): Response {
    val user = sessionUser(request) ?: return Response(UNAUTHORIZED)
    val members = brandMembers(request.path("brandId")!!)
    return if (members.any { it["user"] == user.id }) block(user, members) else Response(FORBIDDEN)
  }

  private fun isAdmin(user: User, members: List<Map<String, String>>) = members.any { it["user"] == user.id && it["role"] == "ADMIN" }

  /** The CAU cookie that holds [user] and the brand they act in. */
  private fun userCookie(user: User): String =
    Cookie("CAU", Base64.getEncoder().encodeToString(json.writeValueAsBytes(mapOf("A" to user.id, "B" to user.brandId))),
      path = "/", expires = Instant.now().plusSeconds(SESSION_SECONDS)).fullCookieString(true)

  private fun ok(body: Any?) = Response(OK).header("Content-Type", "application/json").body(json.writeValueAsString(body))

  private fun sessionUser(request: Request): User? = request.cookie(SESSION_COOKIE)?.value?.let { sessions[it] }

  /**
   * Finds or makes the user of [email] and opens a session; returns the user and the Set-Cookie values that sign-in
   * sends (unquoted, as the app's cookie parser keeps quotes): the session cookie and the CAU cookie with the user.
   */
  fun signIn(email: String): Pair<User, List<String>> {
    val user = usersByEmail.computeIfAbsent(email) { User(UUID.randomUUID().toString(), UUID.randomUUID().toString(), it) }
    val session = UUID.randomUUID().toString()
    sessions[session] = user
    val token = Base64.getEncoder().encodeToString(json.writeValueAsBytes(mapOf("A" to user.id, "B" to user.brandId)))
    val expires = Instant.now().plusSeconds(SESSION_SECONDS)
    return user to listOf(Cookie(SESSION_COOKIE, session, path = "/", expires = expires), Cookie("CAU", token, path = "/", expires = expires))
      .map { it.fullCookieString(true) } // true: the value unquoted
  }

  /** Link tokens by the platform and the code or access token that they were exchanged for. */
  private val oauthLinkTokens = ConcurrentHashMap<String, String>()

  /** The link token that [platform]'s [grant] (an OAuth code or access token) was exchanged for, if it was. */
  fun oauthLinkToken(platform: String, grant: String): String? = oauthLinkTokens["$platform:$grant"]

  /** A phone verification: the number texted, its state, the code sent and the sign-in step it is for. */
  private data class PhoneCode(val phoneNumber: String, val state: String, val code: String, val type: String)
  /** Phone verifications by their token. */
  private val phoneCodes = ConcurrentHashMap<String, PhoneCode>()
  private val random = SecureRandom()
  /** Phone numbers by the token that their code's verification answered. */
  private val verifiedPhones = ConcurrentHashMap<String, String>()
  /** The password of each email that signed up with one. */
  private val emailPasswords = ConcurrentHashMap<String, String>()
  /** The phone number of each email whose login asks for a second factor ([requireMfa]); pending second factors by token. */
  private val mfaPhones = ConcurrentHashMap<String, String>()
  private val mfaLogins = ConcurrentHashMap<String, String>()

  /** Makes the account of [email] with [password], as its sign-up does (`login/email/signup`). */
  fun signUp(email: String, password: String) {
    emailPasswords[email] = password
  }

  /** The account of [email] asks for a code texted to [phoneNumber] at each login with its password. */
  fun requireMfa(email: String, phoneNumber: String) {
    mfaPhones[email] = phoneNumber
  }

  /** The emails that a password reset link was sent to. */
  val resetLinksSent: MutableSet<String> = ConcurrentHashMap.newKeySet()

  /** The last code texted to each phone number (the phone's inbox). */
  private val textedCodes = ConcurrentHashMap<String, String>()

  /** The password of each phone number's account, as it signed up. */
  private val phonePasswords = ConcurrentHashMap<String, String>()

  /** Makes the account of [phoneNumber] with [password], as its sign-up does. */
  fun phoneAccount(phoneNumber: String, password: String) {
    phonePasswords[phoneNumber] = password
    signIn(phoneNumber)
  }

  /** The last verification code texted to [phoneNumber], if one was. */
  fun textedCode(phoneNumber: String): String? = textedCodes[phoneNumber]

  /** Texts a random six-digit code to [phoneNumber]. */
  private fun textCode(phoneNumber: String) {
    textedCodes[phoneNumber] = "%06d".format(random.nextInt(1_000_000))
  }

  /** The names of the spans exported to `/v1/traces`, in the order they came. */
  val spans: MutableList<String> = Collections.synchronizedList(mutableListOf())

  private val app = routes(
    "/v1/traces" bind POST to { request ->
      // ExportTraceServiceRequest: resource_spans (1) > scope_spans (2) > spans (2) > name (5)
      spans += fields(request.body.stream.readBytes(), 1).flatMap { fields(it, 2) }.flatMap { fields(it, 2) }
        .flatMap { span -> fields(span, 5).map { String(it) } }
      Response(OK).header("Content-Type", "application/x-protobuf")
    },
    "/_ajax/env/v2/config" bind GET to { ok(clientConfig) },
    "/_ajax/env/v2/config" bind PUT to { request ->
      clientConfig = json.readValue(request.bodyString(), Map::class.java) as Map<String, Any?>
      ok(clientConfig)
    },
    "/_ajax/env/v3/flags" bind GET to { request -> ok(flagsByProjection[request.query("projection") ?: "ANDROID"] ?: emptyMap<String, Any?>()) },
    "/_ajax/env/v3/flags" bind PUT to { request ->
      val flags = json.readValue(request.bodyString(), Map::class.java) as Map<String, Any?>
      flagsByProjection[request.query("projection") ?: "ANDROID"] = flags
      ok(flags)
    },
    "/_ajax/env/analytics" bind GET to { ok(mapOf("experiments" to experiments)) },
    "/_ajax/env/analytics" bind PUT to { request ->
      experiments = (json.readValue(request.bodyString(), Map::class.java)["experiments"] as Map<String, String>?).orEmpty()
      ok(mapOf("experiments" to experiments))
    },
    "/_ajax/csrf3" bind GET to {
      val token = UUID.randomUUID().toString()
      val expiry = System.currentTimeMillis() + SESSION_SECONDS * 1000
      csrfTokens[token] = expiry
      ok(mapOf("A" to token, "B" to expiry))
    },
    "/_ajax/login" bind POST to { request ->
      val email = request.form("email") ?: request.query("email")
      val password = request.form("password")
      if (email.isNullOrBlank() || (password != null && emailPasswords[email] != password)) {
        Response(UNAUTHORIZED)
      } else if (password != null && mfaPhones.containsKey(email)) {
        // The account's second factor: a code texted to its phone, which login/mfa/verify checks.
        val token = UUID.randomUUID().toString()
        mfaLogins[token] = email
        textCode(mfaPhones.getValue(email))
        ok(mapOf("mfaToken" to token, "phoneNumber" to mfaPhones.getValue(email).let { "*".repeat(it.length - 4) + it.takeLast(4) }))
      } else {
        val (user, cookies) = signIn(email)
        cookies.fold(ok(user)) { response, cookie -> response.header("Set-Cookie", cookie) }
      }
    },
    "/_ajax/authn/users/oauthexchange" bind POST to { request ->
      // CreateOauthLinkTokenRequest: credentials "A", a code "U" or an access token "e" of platform "V"
      val credentials = json.readValue(request.bodyString(), Map::class.java)["A"] as Map<String, Any?>
      val platform = credentials["V"] as String
      val token = oauthLinkTokens.computeIfAbsent("$platform:${credentials["U"] ?: credentials["e"]}") { UUID.randomUUID().toString() }
      ok(mapOf("A" to mapOf("token" to token, "platform" to platform)))
    },
    // The native phone sign-in (com.lorretor.profile.service.LoginApi): a random six-digit code is texted (kept in
    // textedCodes), and a code is verified once, against the state and token that its sending answered.
    // A phone number has an account once it signed up (users are keyed by their number): it logs in, else signs up.
    "/_ajax/login/phone/check" bind POST to { request ->
      val body = json.readValue(request.bodyString(), Map::class.java) as Map<String, String>
      ok(mapOf("hasAccount" to usersByEmail.containsKey(body.getValue("phoneNumber"))))
    },
    // A number's account logs in with the password it signed up with.
    "/_ajax/login/phone/password" bind POST to { request ->
      val body = json.readValue(request.bodyString(), Map::class.java) as Map<String, String>
      val phoneNumber = body["phoneNumber"]
      if (phoneNumber == null || phonePasswords[phoneNumber] == null || phonePasswords[phoneNumber] != body["password"]) {
        Response(BAD_REQUEST)
      } else {
        val (user, cookies) = signIn(phoneNumber)
        cookies.fold(ok(user)) { response, cookie -> response.header("Set-Cookie", cookie) }
      }
    },
    // A reset code is texted only to a number with an account.
    "/_ajax/login/phone/code" bind POST to { request ->
      val body = json.readValue(request.bodyString(), Map::class.java) as Map<String, String>
      if (body["type"] == "RESET_PASSWORD" && !phonePasswords.containsKey(body["phoneNumber"])) {
        Response(NOT_FOUND)
      } else {
        val code = PhoneCode(body.getValue("phoneNumber"), UUID.randomUUID().toString(), "%06d".format(random.nextInt(1_000_000)), body.getValue("type"))
        val token = UUID.randomUUID().toString()
        phoneCodes[token] = code
        textedCodes[code.phoneNumber] = code.code
        ok(mapOf("state" to code.state, "token" to token))
      }
    },
    "/_ajax/login/phone/code/verify" bind POST to { request ->
      val body = json.readValue(request.bodyString(), Map::class.java) as Map<String, String>
      val sent = phoneCodes[body["token"]]
      if (sent == null || sent != PhoneCode(body["phoneNumber"] ?: "", body["state"] ?: "", body["code"] ?: "", body["type"] ?: "")) {
        Response(BAD_REQUEST)
      } else {
        phoneCodes.remove(body["token"])
        ok(mapOf("token" to UUID.randomUUID().toString().also { verifiedPhones[it] = sent.phoneNumber }))
      }
    },
    // A verified phone number signs up once with a password of at least 8 characters, and is signed in.
    "/_ajax/login/phone/signup" bind POST to { request ->
      val body = json.readValue(request.bodyString(), Map::class.java) as Map<String, String>
      val phoneNumber = body["phoneNumber"]
      if (phoneNumber == null || verifiedPhones[body["token"]] != phoneNumber || (body["password"]?.length ?: 0) < 8) {
        Response(BAD_REQUEST)
      } else {
        verifiedPhones.remove(body["token"])
        phonePasswords[phoneNumber] = body.getValue("password")
        val (user, cookies) = signIn(phoneNumber)
        cookies.fold(ok(user)) { response, cookie -> response.header("Set-Cookie", cookie) }
      }
    },
    // A verified number with an account sets a new password of at least 8 characters, once; its login then takes it.
    "/_ajax/login/phone/password/reset" bind POST to { request ->
      val body = json.readValue(request.bodyString(), Map::class.java) as Map<String, String>
      val phoneNumber = body["phoneNumber"]
      if (phoneNumber == null || verifiedPhones[body["token"]] != phoneNumber || !phonePasswords.containsKey(phoneNumber) ||
          (body["password"]?.length ?: 0) < 8) {
        Response(BAD_REQUEST)
      } else {
        verifiedPhones.remove(body["token"])
        phonePasswords[phoneNumber] = body.getValue("password")
        ok(emptyMap<String, String>())
      }
    },
    // An email with no account yet signs up once with a password of at least 8 characters, and is signed in.
    "/_ajax/login/email/signup" bind POST to { request ->
      val body = json.readValue(request.bodyString(), Map::class.java) as Map<String, String>
      val email = body["email"]
      val password = body["password"].orEmpty()
      if (email.isNullOrBlank() || password.length < 8 || usersByEmail.containsKey(email)) {
        Response(BAD_REQUEST)
      } else {
        emailPasswords[email] = password
        val (user, cookies) = signIn(email)
        cookies.fold(ok(user)) { response, cookie -> response.header("Set-Cookie", cookie) }
      }
    },
    // Whether an email has an account with a password; an email without "@" is refused.
    "/_ajax/login/email/check" bind POST to { request ->
      val email = (json.readValue(request.bodyString(), Map::class.java) as Map<String, String>)["email"].orEmpty()
      if ('@' !in email) Response(BAD_REQUEST) else ok(mapOf("exists" to emailPasswords.containsKey(email)))
    },
    // A login's second factor: the code last texted to the account's phone signs it in, once.
    "/_ajax/login/mfa/verify" bind POST to { request ->
      val body = json.readValue(request.bodyString(), Map::class.java) as Map<String, String>
      val email = mfaLogins[body["token"]]
      if (email == null || body["code"] == null || textedCodes[mfaPhones[email]] != body["code"]) {
        Response(BAD_REQUEST)
      } else {
        mfaLogins.remove(body["token"])
        textedCodes.remove(mfaPhones[email])
        val (user, cookies) = signIn(email)
        cookies.fold(ok(user)) { response, cookie -> response.header("Set-Cookie", cookie) }
      }
    },
    "/_ajax/login/mfa/code" bind POST to { request ->
      val email = mfaLogins[(json.readValue(request.bodyString(), Map::class.java) as Map<String, String>)["token"]]
      if (email == null) Response(BAD_REQUEST) else ok(mapOf<String, String>().also { textCode(mfaPhones.getValue(email)) })
    },
    // A password reset link, "emailed" to an email that has an account ([resetLinksSent]).
    "/_ajax/login/email/reset" bind POST to { request ->
      val email = (json.readValue(request.bodyString(), Map::class.java) as Map<String, String>)["email"]
      if (email == null || !emailPasswords.containsKey(email)) Response(NOT_FOUND)
      else ok(emptyMap<String, String>()).also { resetLinksSent.add(email) }
    },
    "/_ajax/profile/me" bind GET to { request -> sessionUser(request)?.let { ok(it) } ?: Response(UNAUTHORIZED) },
    "/_ajax/logout" bind POST to { request ->
      request.cookie(SESSION_COOKIE)?.value?.let { sessions.remove(it) }
      Response(OK).invalidateCookie(SESSION_COOKIE, path = "/").invalidateCookie("CAU", path = "/")
    },
    // Sign-in jobs' profile calls (app.profile.ProfileApi): the signed-in user's details and updates, brand switch.
    "/_ajax/profile/users/{userId}" bind GET to { request ->
      profileCall(request) { user -> ok(userDetails(user)) }
    },
    "/_ajax/profile/users/{userId}" bind POST to { request ->
      profileCall(request) { user ->
        val update = json.readValue(request.bodyString(), Map::class.java) as Map<String, Any?>
        profileUpdates.getOrPut(user.id) { ConcurrentHashMap() }.putAll(update.filterValues { it != null } as Map<String, Any>)
        ok(emptyMap<String, Any?>())
      }
    },
    "/_ajax/privacypreference/trackingconsent/default" bind PUT to { request ->
      defaultConsent = json.readValue(request.bodyString(), IntArray::class.java).toList()
      ok(defaultConsent)
    },
    "/_ajax/privacypreference/trackingconsent/default/add" bind POST to { request ->
      val key = sessionUser(request)?.id ?: request.cookie("CDI")?.value
      val now = System.currentTimeMillis()
      val newToken = { _: String -> mapOf("A" to now, "B" to now, "D" to true, "I" to defaultConsent, "J" to defaultConsent) }
      val token = if (key == null) newToken("") else consentTokens.computeIfAbsent(key, newToken)
      val value = Base64.getEncoder().withoutPadding().encodeToString(json.writeValueAsBytes(token))
      ok(emptyMap<String, Any?>()).header("Set-Cookie", Cookie("CTC", value, path = "/").fullCookieString(true))
    },
    "/_ajax/privacypreference/privacypreferences/{userId}" bind GET to { request ->
      profileCall(request) { user ->
        val (created, updated) = preferenceTimes[user.id] ?: (0L to 0L)
        ok(mapOf("E" to user.id, "A" to created, "B" to updated, "C" to privacyPreferences[user.id].orEmpty()))
      }
    },
    "/_ajax/privacypreference/privacypreferences/{userId}" bind PUT to { request ->
      profileCall(request) { user ->
        val now = System.currentTimeMillis()
        privacyPreferences[user.id] = json.readValue(request.bodyString(), Map::class.java) as Map<String, Any?>
        preferenceTimes[user.id] = (preferenceTimes[user.id]?.first ?: now) to now
        ok(privacyPreferences[user.id])
      }
    },
    "/_ajax/files/{name}" bind PUT to { request ->
      files[request.path("name")!!] = (request.header("Content-Type") ?: "application/octet-stream") to request.body.stream.readBytes()
      Response(NO_CONTENT)
    },
    "/_ajax/files/{name}" bind GET to { request ->
      val name = request.path("name")!!
      files[name]?.let { (type, bytes) ->
        Response(OK).header("Content-Type", type).header("Content-Disposition", "attachment; filename=\"$name\"").body(MemoryBody(bytes))
      } ?: Response(NOT_FOUND)
    },
    "/_ajax/session/brand/switch" bind POST to { request ->
      val user = sessionUser(request)
      val brandId = (json.readValue(request.bodyString(), Map::class.java) as Map<String, Any?>)["id"] as? String
      when {
        user == null || brandId.isNullOrBlank() -> Response(UNAUTHORIZED)
        // A brand the user joined: the session and the CAU cookie act in it from now on.
        joinedBrands[user.id].orEmpty().contains(brandId) -> user.copy(brandId = brandId).let { switched ->
          sessions[request.cookie(SESSION_COOKIE)!!.value] = switched
          ok(emptyMap<String, Any?>()).header("Set-Cookie", userCookie(switched))
        }
        else -> ok(emptyMap<String, Any?>())
      }
    },
    // Team invitations (app.invitation.InvitationApi): the invitation of a token, and accepting it (the user joins its brand).
    "/_ajax/invitation/brand/invitation" bind GET to { request ->
      brandInvitations[request.query("token")]?.let { (brandId, teamName) ->
        val details = if ("B" in request.queries("projection")) mapOf("A" to teamName) else null
        ok(mapOf("A" to mapOf("A?" to "B", "N" to brandId, "P" to "admin", "L" to details, "A" to request.query("token"))))
      } ?: Response(NOT_FOUND)
    },
    "/_ajax/invitation/brand/invitation/accept" bind POST to { request ->
      val user = sessionUser(request)
      val token = (json.readValue(request.bodyString(), Map::class.java) as Map<String, Any?>)["A"] as? String
      val invitation = token?.let { brandInvitations[it] }
      when {
        user == null -> Response(UNAUTHORIZED)
        invitation == null -> ok(mapOf("A?" to "B", "A" to "H", "B" to "No invitation for this token"))
        else -> {
          joinedBrands.getOrPut(user.id) { ConcurrentHashMap.newKeySet() }.add(invitation.first)
          ok(mapOf("A?" to "A", "A" to mapOf("user" to user.id, "brand" to invitation.first), "B" to invitation.first))
        }
      }
    },
    // Team members (the team management screen's BrandMembersApi): pages of MEMBERS_PAGE members, a continuation
    // (the next index) while more follow; an admin removes members and sets roles, anyone removes themselves.
    "/_ajax/profile/brands/{brandId}/members" bind GET to { request ->
      brandCall(request) { _, members ->
        val from = request.query("continuation")?.toIntOrNull() ?: 0
        val next = (from + MEMBERS_PAGE).takeIf { it < members.size }
        ok(mapOf("members" to members.drop(from).take(MEMBERS_PAGE), "continuation" to next?.toString()))
      }
    },
    "/_ajax/profile/brands/{brandId}/members/{userId}" bind DELETE to { request ->
      brandCall(request) { user, members ->
        val brandId = request.path("brandId")!!
        val member = usersByEmail.values.firstOrNull { it.id == request.path("userId") && members.any { m -> m["user"] == it.id } }
        when {
          member == null -> Response(NOT_FOUND)
          // Its own user stays in a brand; another member goes only by an admin.
          member.brandId == brandId || (member.id != user.id && !isAdmin(user, members)) -> Response(FORBIDDEN)
          else -> {
            joinedBrands[member.id]?.remove(brandId)
            brandRoles.remove(brandId to member.id)
            Response(NO_CONTENT)
          }
        }
      }
    },
    "/_ajax/profile/brands/{brandId}/members/{userId}" bind POST to { request ->
      brandCall(request) { user, members ->
        val role = (json.readValue(request.bodyString(), Map::class.java) as Map<String, Any?>)["role"] as? String
        when {
          members.none { it["user"] == request.path("userId") } -> Response(NOT_FOUND)
          !isAdmin(user, members) || role !in setOf("ADMIN", "MEMBER") -> Response(FORBIDDEN)
          else -> {
            brandRoles[request.path("brandId")!! to request.path("userId")!!] = role!!
            Response(NO_CONTENT)
          }
        }
      }
    },
    // A member's join link token for their team (the site's /brand/join?token= link; accepted as the invitations above).
    "/_ajax/invitation/brand/{brandId}/token" bind POST to { request ->
      brandCall(request) { _, _ ->
        val brandId = request.path("brandId")!!
        val teamName = brandInvitations.values.firstOrNull { it.first == brandId }?.second ?: "Team"
        ok(mapOf("token" to UUID.randomUUID().toString().also { brandInvitations[it] = brandId to teamName }))
      }
    },
    // Group invitations: the invitation of a token with its group, and accepting it (the user joins the group's brand).
    "/_ajax/invitation/group/invitation" bind GET to { request ->
      groupInvitations[request.query("token")]?.let { (groupId, brandId, groupName) ->
        ok(mapOf("A" to mapOf("A?" to "B", "M" to groupId, "L" to "admin", "A" to request.query("token")),
          "B" to mapOf("A" to groupId, "B" to brandId, "C" to groupName)))
      } ?: Response(NOT_FOUND)
    },
    "/_ajax/invitation/group/invitation/accept" bind POST to { request ->
      val user = sessionUser(request)
      val token = (json.readValue(request.bodyString(), Map::class.java) as Map<String, Any?>)["A"] as? String
      val invitation = token?.let { groupInvitations[it] }
      when {
        user == null -> Response(UNAUTHORIZED)
        invitation == null -> ok(mapOf("A?" to "B", "A" to "J", "B" to "No invitation for this token"))
        else -> {
          joinedBrands.getOrPut(user.id) { ConcurrentHashMap.newKeySet() }.add(invitation.second)
          ok(mapOf("A?" to "A", "A" to invitation.second, "B" to invitation.first))
        }
      }
    },
  )

  /** The length-delimited fields numbered [number] of the protobuf message [bytes]. */
  private fun fields(bytes: ByteArray, number: Int): List<ByteArray> {
    val input = CodedInputStream.newInstance(bytes)
    val found = mutableListOf<ByteArray>()
    while (true) {
      val tag = input.readTag()
      if (tag == 0) return found
      if (tag ushr 3 == number && tag and 7 == 2) found += input.readByteArray() else input.skipField(tag)
    }
  }

  /** Fields that profile updates set, per user id. */
  private val profileUpdates = ConcurrentHashMap<String, ConcurrentHashMap<String, Any>>()

  /** Runs [block] for the session's user when the path names that user: no session 401, another user 403. */
  private fun profileCall(request: Request, block: (User) -> Response): Response {
    val user = sessionUser(request) ?: return Response(UNAUTHORIZED)
    return if (request.path("userId") == user.id) block(user) else Response(FORBIDDEN)
  }

  /** The user as the profile service returns it (ProfileProto.UserDetails: its required fields, then the updates). */
  private fun userDetails(user: User): Map<String, Any?> = mapOf(
    "id" to user.id, "email" to user.email, "creationDate" to 0L, "updatedAt" to 0L, "status" to "A",
    "locale" to "en", "locked" to false, "temporary" to false, "mfaEnabled" to false, "ssoManaged" to false,
    "isDeveloper" to false, "isStudentWithUsernameAndPassword" to false, "openDesktopDeeplinks" to false,
  ) + profileUpdates[user.id].orEmpty()

  /**
   * An API POST must carry, in the `X-Csrf-Token` header, a token that `csrf3` handed out and that has not expired; else
   * 403. The collector's path is not the API's.
   */
  private val csrfCheck = Filter { next ->
    { request ->
      val expiry = request.header(CSRF_HEADER)?.let { csrfTokens[it] }
      if (request.method == POST && request.uri.path.startsWith("/_ajax/") && (expiry == null || expiry <= System.currentTimeMillis())) Response(FORBIDDEN) else next(request)
    }
  }

  private val server: Http4kServer = csrfCheck.then(app).asServer(SunHttp(port)).start()

  /** The origin to give the app: `http://localhost:<port>`. */
  val origin: String get() = "http://localhost:${server.port()}"

  override fun close() {
    server.stop()
  }

  companion object {
    const val SESSION_SECONDS = 30L * 24 * 3600
    const val SESSION_COOKIE = "CSESSION"
    const val CSRF_HEADER = "X-Csrf-Token"
    const val MEMBERS_PAGE = 20

    /** Runs the server on the port given as the first argument (default 8080) until stopped. */
    @JvmStatic
    fun main(args: Array<String>) {
      val server = ApiStubServer(args.firstOrNull()?.toInt() ?: 8080)
      println("API stand-in at ${server.origin}")
    }
  }
}
