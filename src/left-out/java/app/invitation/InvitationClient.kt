/*
 * Implements InvitationApi as a forwarder: each of the four request methods waits for one shared
 * underlying client, then makes the same call on it and returns that call's Single. Nothing runs
 * until a returned Single is subscribed.
 */
package app.invitation

import com.lorretor.invitation.dto.InvitationProto
import io.reactivex.Single
import app.rx2.Schedulers

/**
 * Creates the client from [client] on first use, on a background scheduler, and shares it between all
 * requests, which are forwarded to it.
 */
internal class InvitationClient(
    client: gu.a_2<InvitationApi>,
    schedulers: Schedulers
) : InvitationApi {
    /**
     * cache() runs the provider's get once, on the first subscription, and replays the client or
     * its error to every later one. subscribeOn puts that first get on the computation scheduler,
     * and observeOn moves the forwarding flatMap calls to the io scheduler.
     */
    private val clientSingle =
        Single.fromCallable(client::get)
            .cache()
            .subscribeOn(schedulers.computationScheduler())
            .observeOn(schedulers.ioScheduler())

    override fun acceptGroupInvitation(
        acceptGroupInvitationRequest: InvitationProto.AcceptGroupInvitationRequest
    ): Single<InvitationProto.AcceptGroupInvitationResponse> {
        return clientSingle.flatMap { invitationClient: InvitationApi ->
            invitationClient.acceptGroupInvitation(acceptGroupInvitationRequest)
        }
    }

    override fun acceptBrandInvitation(
        acceptBrandInvitationRequest: InvitationProto.AcceptBrandInvitationRequest
    ): Single<InvitationProto.AcceptBrandInvitationResponse> {
        return clientSingle.flatMap { invitationClient: InvitationApi ->
            invitationClient.acceptBrandInvitation(acceptBrandInvitationRequest)
        }
    }

    override fun getBrandInvitation(
        token: String,
        projections: List<String>
    ): Single<InvitationProto.GetBrandInvitationResponse> {
        return clientSingle.flatMap { invitationClient: InvitationApi ->
            invitationClient.getBrandInvitation(token, projections)
        }
    }

    override fun getGroupInvitation(
        token: String
    ): Single<InvitationProto.GetGroupInvitationResponse> {
        return clientSingle.flatMap { invitationClient: InvitationApi -> invitationClient.getGroupInvitation(token) }
    }
}
