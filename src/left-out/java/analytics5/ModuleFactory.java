/*
 * One Dagger factory serves two different objects, chosen by the kind fixed at construction: kind
 * 0 yields a WebViewTracker and any other value yields a PhoneAuthService. Both branches reuse the
 * same two providers with different expected types, so what they supply must match the chosen
 * kind.
 */
package analytics5;

import android.content.Context;

import app.phoneauth.PageResources;
import app.phoneauth.PhoneAuthService;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlin.jvm.functions.Function0;

import localexport.MultiFactory;

import telemetry.trace.Tracer;

public final class ModuleFactory implements Factory {
    public final int kind;
    public final Provider contextProvider;
    public final Provider moduleProvider;

    public ModuleFactory(int kind, Factory moduleProvider, Provider contextProvider) {
        this.kind = kind;
        this.contextProvider = contextProvider;
        this.moduleProvider = moduleProvider;
    }

    // kind selects which object this provider builds
    @Override
    public Object get() {
        switch (this.kind) {
            case 0:
                // Kind 0 expects a Tracer from contextProvider and a Function0 from
                // moduleProvider.
                return new WebViewTracker((Tracer) this.contextProvider.get(), (Function0) this.moduleProvider.get());
            default:
                // For every other kind, contextProvider must supply a Context, and moduleProvider
                // must itself be a MultiFactory, because it is cast and asked for the
                // PageResources directly.
                Context context = (Context) this.contextProvider.get();
                boolean bool = Boolean.FALSE;
                return new PhoneAuthService(context, "aI1OGiUD2niRHksbZAuuYiye0U6d/3rmYkDxRvkMPUg+gg9GiM2/1hs931VF/9bE9adVAeB6BsodNLFcu4nLQ5V8b3hcQRG1KwtVYv8k0beqfeoQ1d878A5yhxJB2CO0uqCLoOSovDDRCj1DvhAyIruiS9alHKc1aXNWTD8ndf9QNDPLNsNSafcfKwRWTrOH/UBalZD5tJ7KpdbScCFk3/C7ecNirrxZndjj0e7qTAL0YOU8OaeglOEMgSdlmg4BG7sS/suAQngAQD1EzlQU5JtU+L+1kHjGNEyLG6dfC5R=", bool, (PageResources) ((MultiFactory) this.moduleProvider).get());
        }
    }
}
