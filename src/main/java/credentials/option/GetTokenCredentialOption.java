/*
 * A credential option subclass whose only constructor passes three nulls and false to the
 * superclass, and which only this package can construct.
 */
package credentials.option;

import androidx.credentials.GetCustomCredentialOption;

public final class GetTokenCredentialOption extends GetCustomCredentialOption {

    protected GetTokenCredentialOption() {
        super(null, null, null, false);
    }
}
