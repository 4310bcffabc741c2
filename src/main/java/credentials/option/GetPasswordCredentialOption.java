/*
 * A credential option subclass whose only constructor passes three nulls and false to the
 * superclass. Being protected in a final class, it can be called only from this package.
 */
package credentials.option;

import androidx.credentials.GetCustomCredentialOption;

public final class GetPasswordCredentialOption extends GetCustomCredentialOption {

    protected GetPasswordCredentialOption() {
        super(null, null, null, false);
    }
}
