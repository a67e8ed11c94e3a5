package com.welrerel.keduo.ui.activity.Order;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Distribution orders screen. Holds the preference file and key under which the home screen stores
 * whether this device is an activated PDA ("1") and the distribution screens read it.
 */
public class DistributionOrderActivity extends AppCompatActivity {

    public static final String SharedPreferencesName = "DistributionOrder";
    public static final String isActive = "isActive";

    /** Posted by the detail and PDA screens ("CONFIRM_GOODS", "SAVE") so that the lists refresh. */
    public static class DistributionAction {
        private final String type;

        public DistributionAction(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
