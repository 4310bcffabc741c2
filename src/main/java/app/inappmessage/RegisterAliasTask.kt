/*
 * Waits for SDK initialization, then binds the alias unless that alias is already stored. After
 * binding it records the alias and sn, which GeTuiManager.onStop later uses to unbind.
 */
package app.inappmessage

class RegisterAliasTask(
    private val owner:GeTuiManager,
    private val alias: String,
    private val sn: String
) {
    companion object {
        private const val KEY_ALIAS = "alias"
        private const val KEY_SN = "sn"
    }

    suspend fun run(){
        val preferences = owner.getuiPreferences
        owner.initSignal.await()
        val registeredAlias = preferences.getString(KEY_ALIAS, null)
        if(registeredAlias == alias){
            return
        }
        else {
            owner.pushManager.bindAlias(owner.context,alias,sn)

            preferences.edit()
                .putString(KEY_ALIAS,alias)
                .putString(KEY_SN,sn)
                .apply()
        }
    }
}
