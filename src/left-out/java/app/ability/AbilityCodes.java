/*
 * Moves ability requests and their state results between components as Android Bundles, and maps a
 * small set of ability type numbers to codes. Both argument classes write and read the same string
 * keys, so toBundle on one side and fromBundle on the other must agree key for key. The state
 * class reports type number 10 and the data class reports 9.
 */
package app.ability;

import android.annotation.SuppressLint;
import android.os.Bundle;

public final class AbilityCodes {
    /**
     * Types 1 and 2 both give 1, 3 gives 2 and 4 gives 4; any other input, such as 0 or 5, gives
     * Integer.MAX_VALUE.
     */
    public static int mapCode(int type) {
        if (type == 1) {
            return 1;
        }
        if (type == 2) {
            return 1;
        }
        if (type == 3) {
            return 2;
        }
        if (type != 4) {
            return Integer.MAX_VALUE;
        }
        return 4;
    }

    public static final class AbilityStateArgs extends c9.b_2 {
        public String state;
        public int type;

        @Override
        public final int getType() {
            return 10;
        }

        @Override
        @SuppressLint("MissingSuperCall")
        public final void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            this.state = bundle.getString("_aweme_open_sdk_params_ability_state");
            // Bundle.getInt returns 0 for an absent key, so a bundle without the type key reads
            // back as type 0.
            this.type = bundle.getInt("__aweme_open_sdk_params_ability_type");
        }

        @Override
        @SuppressLint("MissingSuperCall")
        public final void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_aweme_open_sdk_params_ability_state", this.state);
            bundle.putInt("__aweme_open_sdk_params_ability_type", this.type);
        }
    }

    public static final class AbilityDataArgs extends c9.a_2 {
        public String data;
        public String state;
        public int type;

        @Override
        public final boolean checkArgs() {
            // A type of 0, which is also what a bundle missing the type key yields, fails here
            // before the parent checks run.
            if (this.type <= 0) {
                return false;
            }
            return super.checkArgs();
        }

        @Override
        public final int getType() {
            return 9;
        }

        @Override
        public final void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            this.state = bundle.getString("_aweme_open_sdk_params_ability_state");
            this.type = bundle.getInt("__aweme_open_sdk_params_ability_type");
            this.data = bundle.getString("__aweme_open_sdk_params_ability_data");
        }

        @Override
        public final void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            // The inherited callerPackage is written here too, while fromBundle in this class
            // reads back only state, type and data.
            bundle.putString("_bytedance_params_type_caller_package", this.callerPackage);
            bundle.putString("_aweme_open_sdk_params_ability_state", this.state);
            bundle.putInt("__aweme_open_sdk_params_ability_type", this.type);
            bundle.putString("__aweme_open_sdk_params_ability_data", this.data);
        }
    }
}
