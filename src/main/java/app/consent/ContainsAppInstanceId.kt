/*
 * Reports whether a consent set includes APP_INSTANCE_ID; an empty set gives false.
 */
package app.consent

import consent.ConsentType

class ContainsAppInstanceId : Function1<Set<ConsentType>, Boolean> {
    override fun invoke(consents: Set<ConsentType>) = ConsentType.APP_INSTANCE_ID in consents
}
