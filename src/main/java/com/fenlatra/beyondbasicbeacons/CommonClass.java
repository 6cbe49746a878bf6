/*
 * Runs the loader-independent setup: a platform mod-loaded check, then registration of the mod's
 * menu types and packet types.
 */
package com.fenlatra.beyondbasicbeacons;

import com.fenlatra.beyondbasicbeacons.menu.MenuTypes;
import com.fenlatra.beyondbasicbeacons.packet.PacketTypes;
import com.fenlatra.beyondbasicbeacons.platform.Services;

public class CommonClass {

    public static void init() {
        if (Services.PLATFORM.isModLoaded(Constants.MOD_ID)) {
        }

        MenuTypes.register();
        PacketTypes.register();
    }

}
