/*
 * Holds the mod id, the display name and the shared SLF4J logger that is named after that display
 * name.
 */
package com.fenlatra.beyondbasicbeacons;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {

    public static final String MOD_ID = "beyondbasicbeacons";
    public static final String MOD_NAME = "BeyondBasicBeacons";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

}
