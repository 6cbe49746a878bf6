/*
 * Exercises BeaconScreen as a player would: it reads the widget list printed by the screen command
 * and clicks at points computed from the widgets' boxes. The single test walks the effect rows,
 * the effect picker, the level and range sliders, the point budget shown as Required, and Save,
 * then reads the beacon's saved data.
 */
package com.fenlatra.beyondbasicbeacons.client.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlatra.beyondbasicbeacons.Game;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;

/** The player edits the beacon on BeaconScreen with clicks and saves it. */
class BeaconScreenTest {

    /** Clicks the NTH widget whose line holds TEXT, at FX of its width, and lists the screen then open. */
    private static String click(String text, int nth, double fx) {
        // Takes the nth line, counting from zero, that contains the text. orElseThrow fails the
        // test when fewer than nth + 1 lines match.
        String line = Game.run("screen").lines().filter(l -> l.contains(text)).skip(nth).findFirst().orElseThrow();
        // The second space-separated field of a widget line is its box as x,y,width,height, for
        // example 126,37,110,20.
        String[] b = line.split(" ")[1].split(",");
        // For 126,37,110,20 and fx 0.5, the click lands at 126 + 55 = 181 and 37 + 20 / 2 = 47,
        // the vertical middle.
        Game.run("click " + (Integer.parseInt(b[0]) + (int) (fx * Integer.parseInt(b[2])))
                + " " + (Integer.parseInt(b[1]) + Integer.parseInt(b[3]) / 2));
        // Returns an empty string when the click closed the screen, as Save does.
        return Minecraft.getInstance().screen == null ? "" : Game.run("screen");
    }

    private static void assertShows(String screen, String... lines) {
        for (String line : lines) {
            assertTrue(screen.contains(line), line + " missing from\n" + screen);
        }
    }

    @Test
    void rowsPickerSlidersBudgetAndSave() {
        Game.start();
        // The last value, 2, caps the effect rows; range runs 1 to 5 and amplifier 0 to 4.
        Game.settingsFile(1, 5, 0, 4, 5, 2, 1, 2);
        Game.dataFile("beacon_effect_filters",
                "{\"whitelist\":[\"minecraft:speed\",\"minecraft:haste\",\"minecraft:strength\"],\"blacklist\":[\"minecraft:haste\"]}");
        Game.run("reload");
        Game.poweredBeacon();
        Game.run("use 1 61 1");

        click("\"+\"", 0, 0.5);
        String screen = click("\"+\"", 0, 0.5);
        // After two rows the limit of 2 is reached, so + turns inactive and the second Choose
        // Effect row sits at y 61.
        assertShows(screen, "\"+\" inactive", "126,61,110,20 \"Choose Effect\"");

        screen = click("\"Choose Effect\"", 0, 0.5);
        // Haste is on the whitelist but also on the blacklist, so the picker offers only Speed and
        // Strength.
        assertEquals(List.of("tooltip \"Speed\"", "tooltip \"Strength\""), screen.lines()
                .filter(l -> l.startsWith("EffectIconButton")).map(l -> l.substring(l.indexOf("tooltip"))).toList());
        // A click at 10,10 lands outside the picker, which closes it without choosing an effect.
        Game.run("click 10 10");
        screen = Game.run("screen");
        assertFalse(screen.contains("EffectIconButton"), screen);
        assertShows(screen, "126,37,110,20 \"Choose Effect\"");

        click("\"Choose Effect\"", 0, 0.5);
        screen = click("\"Speed\"", 0, 0.5);
        // Range 1: Speed at level 1 costs 4, the empty row 4.
        assertShows(screen, "126,37,110,20 \"Speed\"", "126,61,110,20 \"Choose Effect\"", "\"Required: 8\" inactive");
        // Halfway along a level slider for amplifiers 0 to 4, that is levels 1 to 5, gives Level
        // 3. Level 3 costs 20 - 4 = 16 at range 1.
        screen = click("\"Level 1\"", 0, 0.5);
        assertShows(screen, "\"Level 3\"", "\"Required: 20\" inactive", "\"Save\" active");
        // A quarter of the way along the 1 to 5 range slider gives range 2, which doubles the
        // total to 2 x 20 = 40. That is more than the 34 points, so the label turns red and Save
        // goes inactive.
        screen = click("\"Range: 1\"", 0, 0.25);
        assertShows(screen, "\"Range: 2\"", "\"Required: 40\" red", "\"Save\" inactive");

        // Index 1 picks the second X, the one on the empty row. Removing that row leaves 2 x 16 =
        // 32, within 34, so Save comes back.
        screen = click("\"X\"", 1, 0.5);
        assertFalse(screen.contains("Choose Effect"), screen);
        assertShows(screen, "\"Required: 32\" inactive", "\"Save\" active");
        click("\"Save\"", 0, 0.5);
        assertNull(Minecraft.getInstance().screen);
        // Level 3 is stored as 2 in the entry's points field, and the range as 2.
        assertShows(Game.run("data 1 61 1"), "\"effects\":[{\"effect\":\"minecraft:speed\",\"points\":2}],\"range\":2,");
    }
}
