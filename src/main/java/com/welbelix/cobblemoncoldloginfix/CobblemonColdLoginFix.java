package com.welbelix.cobblemoncoldloginfix;

import net.neoforged.fml.common.Mod;

/**
 * Mod entry point. Intentionally empty: all work happens in the mixins.
 */
@Mod(CobblemonColdLoginFix.MOD_ID)
public final class CobblemonColdLoginFix {

    /**
     * Must match the mod id declared in the mod metadata.
     */
    public static final String MOD_ID = "cobblemon_cold_login_fix";
}
