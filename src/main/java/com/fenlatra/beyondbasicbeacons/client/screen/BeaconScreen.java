/*
 * Client-side editor for a custom beacon opened through BeaconMenu. The constructor copies the
 * beacon's saved effects, range, hide-particles flag and points into a BeaconScreenData working
 * copy, and Save sends that copy to the server as a BeaconPacket. A nullable row index picks
 * between two layouts in init: the editor (effect rows, add button, range slider, checkbox, Save)
 * or an effect-picker grid in their place. Structural edits (add, remove, choosing an effect,
 * closing the picker) change data and then call rebuildWidgets, which reruns init from data.
 * Sliders and the checkbox instead call refreshRequiredPoints, which updates the required-points
 * text and the Save button in place.
 */
package com.fenlatra.beyondbasicbeacons.client.screen;

import com.fenlatra.beyondbasicbeacons.Constants;
import com.fenlatra.beyondbasicbeacons.access.NeighboringBeaconAccess;
import com.fenlatra.beyondbasicbeacons.beacon.BeaconEffectEntry;
import com.fenlatra.beyondbasicbeacons.data.BeaconSettingsManager;
import com.fenlatra.beyondbasicbeacons.menu.BeaconMenu;
import com.fenlatra.beyondbasicbeacons.packet.BeaconPacket;
import com.fenlatra.beyondbasicbeacons.platform.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.ScrollableLayout;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.layouts.GridLayout;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Inventory;

import org.jspecify.annotations.Nullable;

public class BeaconScreen extends Screen implements MenuAccess<BeaconMenu> {

    private static final int MARGIN = 8;
    private static final int SPACING = 4;

    private static final int TITLE_HEIGHT = 12;
    private static final int POWER_ICON_SIZE = 16;
    private static final int ROW_HEIGHT = 20;

    private static final int EFFECT_BUTTON_WIDTH = 110;
    private static final int SLIDER_WIDTH = 80;
    private static final int REMOVE_BUTTON_WIDTH = 20;

    private static final int ADD_BUTTON_HEIGHT = 20;
    private static final int SAVE_BUTTON_HEIGHT = 20;

    /**
     * 110 + 4 + 80 + 4 + 20 = 218 px for one effect row. PANEL_WIDTH is then 8 + 218 + 10 + 8 =
     * 244.
     */
    private static final int ROW_CONTENT_WIDTH = EFFECT_BUTTON_WIDTH + SPACING + SLIDER_WIDTH + SPACING + REMOVE_BUTTON_WIDTH;
    private static final int SCROLLBAR_SPACING = SPACING;
    /**
     * Extra panel width kept so the row list's scrollbar fits inside the panel.
     */
    private static final int SCROLLBAR_RESERVE = 10;
    private static final int PANEL_WIDTH = MARGIN + ROW_CONTENT_WIDTH + SCROLLBAR_RESERVE + MARGIN;

    private static final int PICKER_COLUMNS = 8;
    private static final int MAX_VISIBLE_ROWS = 5;
    /**
     * (20 + 4) * 5 - 4 = 116 px, which is five rows with no spacing after the last one. More rows
     * than that scroll.
     */
    private static final int ROWS_AREA_HEIGHT = (ROW_HEIGHT + SPACING) * MAX_VISIBLE_ROWS - SPACING;
    /**
     * Once the effect grid is taller than this, the picker is capped at this height and scrolls.
     */
    private static final int PICKER_MAX_HEIGHT = 160;

    private final BeaconMenu menu;
    /**
     * Working copy of the beacon's configuration. Edits stay here and reach the server only
     * through saveToServer.
     */
    private final BeaconScreenData data;
    /**
     * Effects offered in the picker, fixed when the screen is built.
     */
    private final List<Holder.Reference<MobEffect>> allEffects;

    /**
     * Null means editor mode. Otherwise it is the index of the row whose effect the picker will
     * set.
     */
    private @Nullable Integer pickerRowIndex;
    /**
     * Bounds of the open picker, used both to draw its background and to detect clicks outside it.
     * It is null while the picker is closed.
     */
    private @Nullable ScreenRectangle pickerRectangle;
    /**
     * Assigned only in editor mode. refreshRequiredPoints skips whichever of these is null.
     */
    private @Nullable StringWidget requiredPointsWidget;
    private @Nullable Button saveButton;
    /**
     * Recomputed on every init so the panel stays centred after a resize.
     */
    private int leftPos;
    private int topPos;

    private int panelHeight;

    public BeaconScreen(final BeaconMenu menu, final Inventory playerInventory, final Component title) {
        super(title);
        this.menu = menu;
        this.data = new BeaconScreenData();
        this.allEffects = menu.getAllowedEffects();
        // Seeding happens once, here and not in init, so the many rebuilds during editing keep the
        // unsaved edits in data.
        this.syncFromMenu();
    }

    /**
     * Seeds {@link #data} from the stored state of the custom beacon the player opened,
     * so the GUI reflects what is actually saved.
     * Effect keys resolve against the full registry so existing configurations render even when
     * their effect is not offered in the addable picker.
     * Entries whose key does not resolve to a registered effect are skipped with a log line.
     */
    private void syncFromMenu() {
        final Optional<NeighboringBeaconAccess> beaconAccess = menu.getBeaconAccess();
        // Without a beacon, data keeps its freshly constructed state and the screen still opens.
        if (beaconAccess.isEmpty()) {
            Constants.LOG.info("BeaconScreen.syncFromMenu: no local beacon block entity found yet");
            return;
        }
        final NeighboringBeaconAccess beacon = beaconAccess.get();

        final List<BeaconScreenData.EffectSelection> selections = new ArrayList<>();
        for (final BeaconEffectEntry entry : beacon.bbb_getEffects()) {
            // The key resolves against the full built-in registry, not allEffects.
            final ResourceKey<MobEffect> key = ResourceKey.create(Registries.MOB_EFFECT, Identifier.parse(entry.key()));
            BuiltInRegistries.MOB_EFFECT.get(key).ifPresentOrElse(effect -> {
                final BeaconScreenData.EffectSelection selection = new BeaconScreenData.EffectSelection();
                selection.setEffect(effect);
                // The stored amplifier is copied as it is, with no clamping to the settings range
                // here.
                selection.setAmplifier(entry.amplifier());
                selections.add(selection);
            }, () -> Constants.LOG.info(
                    "Could not resolve effect key '{}' to a registered MobEffect - skipping", entry.key()));
        }
        data.setEffects(selections);
        data.setRange(beacon.bbb_getRange());
        data.setHideParticles(beacon.bbb_isHideParticles());
        // Available power is base block points plus the neighbouring beacon count. For example, 40
        // and 2 give 42.
        data.setTotalPoints(beacon.bbb_getBaseBlockPoints() + beacon.bbb_getNeighboringBeacons());

        // Kept separately for the shared-power icon and its tooltip in init.
        data.setNeighboringBeacons(beacon.bbb_getNeighboringBeacons());
    }

    /**
     * Sends the configured effects, range, and hide-particle flag to the server to apply.
     * Skipped when the selection costs more than the beacon's total points.
     */
    private void saveToServer() {
        // Same check as the Save button's active flag, so an over-budget selection is never sent.
        if (data.getRequiredPoints() > data.getTotalPoints()) {
            return;
        }

        final List<BeaconEffectEntry> effects = new ArrayList<>();
        for (final BeaconScreenData.EffectSelection selection : data.getEffects()) {
            final Holder.@Nullable Reference<MobEffect> effect = selection.getEffect();
            // Rows whose effect is still null produce no entry, so they are dropped from the
            // packet.
            if (effect != null) {
                effects.add(new BeaconEffectEntry(
                        effect.key().identifier().toString(), selection.getAmplifier()));
            }
        }

        Services.NETWORKING.sendToServer(new BeaconPacket(effects, data.getRange(), data.isHideParticles()));
    }

    @Override
    public BeaconMenu getMenu() {
        return menu;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void onClose() {
        // Closes the menu on the player side as well as the screen. This is skipped when no player
        // exists.
        if (minecraft.player != null) {
            minecraft.player.closeContainer();
        }

        super.onClose();
    }

    @Override
    protected void init() {
        // These settings bound the amplifier and range sliders and the number of effect rows.
        final BeaconSettingsManager.Settings settings = menu.getSettings();
        final List<BeaconScreenData.EffectSelection> rows = data.getEffects();

        final boolean pickerOpen = pickerRowIndex != null;

        // Built before layout because its height feeds miscRowHeight. Its callback only refreshes
        // and does not rebuild.
        final Checkbox hideParticlesCheckbox = Checkbox.builder(Component.literal("Hide Particles"), font)
                .selected(data.isHideParticles())
                .onValueChange((checkbox, value) -> {
                    data.setHideParticles(value);
                    refreshRequiredPoints();
                })
                .build();
        // The misc row is at least 20 px, and taller if the checkbox is taller.
        final int miscRowHeight = Math.max(ROW_HEIGHT, hideParticlesCheckbox.getHeight());

        // It is always sized for the full editor, even while the picker is open, so the panel
        // doesn't jump. With a 20 px misc row this gives 228, and 244 with margins.
        final int contentHeight =
                TITLE_HEIGHT + SPACING
                        + ROWS_AREA_HEIGHT + SPACING
                        + ADD_BUTTON_HEIGHT + SPACING
                        + ADD_BUTTON_HEIGHT + SPACING
                        + miscRowHeight + SPACING
                        + SAVE_BUTTON_HEIGHT;
        this.panelHeight = contentHeight + MARGIN * 2;
        // Centres the panel. For example, a width of 427 gives (427 - 244) / 2 = 91.
        this.leftPos = (this.width - PANEL_WIDTH) / 2;
        this.topPos = (this.height - this.panelHeight) / 2;

        int y = this.topPos + MARGIN;

        this.addRenderableWidget(new StringWidget(
                this.leftPos + MARGIN, y, 122, TITLE_HEIGHT,
                Component.literal("Beyond Basic Beacons"), this.font));

        final Component pointsText = Component.literal("Power: " + this.data.getTotalPoints());
        final int pointsWidth = this.font.width(pointsText);

        // Right-aligned: x = leftPos + 244 - textWidth - 8.
        this.addRenderableWidget(new StringWidget(
                this.leftPos + PANEL_WIDTH - pointsWidth - MARGIN, y, pointsWidth, TITLE_HEIGHT,
                pointsText, this.font));

        final int sharedWith = data.getNeighboringBeacons();
        // Shown only when sharing. It sits SPACING to the left of the power text and 2 px higher,
        // so the 16 px icon is centred on the 12 px title row.
        if (sharedWith > 0) {
            final Component sharedTooltip = Component.literal(
                    "Beacon power is being shared with " + sharedWith + " other beacon" + (sharedWith == 1 ? "" : "s"));

            this.addRenderableWidget(new BeaconIconWidget(this.leftPos + PANEL_WIDTH - pointsWidth - MARGIN - SPACING - POWER_ICON_SIZE,
                    y - 2, POWER_ICON_SIZE, this.font, sharedTooltip));
        }

        y += TITLE_HEIGHT + SPACING;

        // Cleared first so a picker-mode layout never updates a widget from an earlier layout.
        requiredPointsWidget = null;
        if (!pickerOpen) {
            final LinearLayout rowsColumn = LinearLayout.vertical().spacing(SPACING);
            for (int i = 0; i < rows.size(); i++) {
                // Final copy for the lambdas. It stays correct because every add or remove
                // rebuilds all rows with fresh indices.
                final int rowIndex = i;
                final BeaconScreenData.EffectSelection row = rows.get(i);

                final LinearLayout rowLayout = LinearLayout.horizontal().spacing(SPACING);
                rowLayout.addChild(new EffectChooserButton(
                        EFFECT_BUTTON_WIDTH, ROW_HEIGHT, row.getEffect(),
                        button -> {
                            // Setting the index before the rebuild makes init take the picker
                            // branch.
                            pickerRowIndex = rowIndex;
                            this.rebuildWidgets();
                        }));
                rowLayout.addChild(new IntRangeSlider(
                        0, 0, SLIDER_WIDTH, ROW_HEIGHT,
                        settings.minAmplifier(), settings.maxAmplifier(), row.getAmplifier(),
                        value -> Component.literal("Level " + (value + 1)),
                        value -> {
                            // Changes the row in place and does not rebuild, so the slider
                            // survives while it is being dragged.
                            row.setAmplifier(value);
                            refreshRequiredPoints();
                        }));
                rowLayout.addChild(Button.builder(Component.literal("X"), button -> {
                            // A rebuild is needed because the rows after the removed one shift
                            // down one index.
                            data.removeEffect(rowIndex);
                            this.rebuildWidgets();
                        })
                        .size(REMOVE_BUTTON_WIDTH, ROW_HEIGHT)
                        .build());
                rowsColumn.addChild(rowLayout);
            }

            // Shows up to ROWS_AREA_HEIGHT of rows and scrolls the rest, keeping the scrollbar
            // space on the right.
            final ScrollableLayout rowsScroll = new ScrollableLayout(this.minecraft, rowsColumn, ROWS_AREA_HEIGHT,
                    ScrollableLayout.ReserveStrategy.RIGHT);
            rowsScroll.setScrollbarSpacing(SCROLLBAR_SPACING);
            rowsScroll.setMinWidth(ROW_CONTENT_WIDTH);
            // Elements are arranged before positioning. The children are then added to the screen
            // one by one so they render and receive input.
            rowsScroll.arrangeElements();
            rowsScroll.setPosition(this.leftPos + MARGIN, y);
            rowsScroll.visitWidgets(this::addRenderableWidget);
            // y moves by the fixed area height whatever the row count, so the controls below never
            // move.
            y += ROWS_AREA_HEIGHT + SPACING;

            final Button addButton = this.addRenderableWidget(Button.builder(Component.literal("+"), button -> {
                        data.addEffect();
                        this.rebuildWidgets();
                    })
                    .bounds(this.leftPos + MARGIN, y, PANEL_WIDTH - MARGIN * 2, ADD_BUTTON_HEIGHT)
                    .build());
            // Disabled once the row count reaches maxEffectsPerBeacon.
            addButton.active = rows.size() < settings.maxEffectsPerBeacon();
            y += ADD_BUTTON_HEIGHT + SPACING;

            // Full-width slider (228 px) bounded by the settings' range limits.
            this.addRenderableWidget(new IntRangeSlider(
                    this.leftPos + MARGIN, y, PANEL_WIDTH - MARGIN * 2, ADD_BUTTON_HEIGHT,
                    settings.minRange(), settings.maxRange(), data.getRange(),
                    value -> Component.literal("Range: " + value),
                    value -> {
                        data.setRange(value);
                        refreshRequiredPoints();
                    }));
            y += ADD_BUTTON_HEIGHT + SPACING;

            hideParticlesCheckbox.setPosition(this.leftPos + MARGIN, y);
            this.addRenderableWidget(hideParticlesCheckbox);

            final Component requiredText = this.requiredPointsText();
            final int requiredWidth = this.font.width(requiredText);
            // Right-aligned and centred vertically in the misc row. For a 20 px row the offset is
            // (20 - 12) / 2 = 4.
            this.requiredPointsWidget = this.addRenderableWidget(new StringWidget(
                    this.leftPos + PANEL_WIDTH - requiredWidth - MARGIN,
                    y + (miscRowHeight - TITLE_HEIGHT) / 2, requiredWidth, TITLE_HEIGHT, requiredText, this.font));

            y += miscRowHeight + SPACING;
            this.saveButton = this.addRenderableWidget(Button.builder(Component.literal("Save"), button -> {
                        // The screen closes after the click even if saveToServer returned early.
                        // The button is disabled in that case, though.
                        saveToServer();
                        this.onClose();
                    })
                    .bounds(this.leftPos + MARGIN, y, PANEL_WIDTH - MARGIN * 2, SAVE_BUTTON_HEIGHT)
                    .build());
            this.saveButton.active = data.getRequiredPoints() <= data.getTotalPoints();
        }

        // Picker mode: below the title row only the effect grid is shown.
        this.pickerRectangle = null;
        if (pickerOpen) {
            final GridLayout grid = new GridLayout(0, 0);
            grid.columnSpacing(2);
            grid.rowSpacing(2);
            // Starts a new grid row after every 8 effect icons.
            final GridLayout.RowHelper rowHelper = grid.createRowHelper(PICKER_COLUMNS);
            for (final Holder.Reference<MobEffect> effect : this.allEffects) {
                rowHelper.addChild(new EffectIconButton(effect, button -> selectEffect(effect)));
            }

            final ScrollableLayout pickerScroll = new ScrollableLayout(this.minecraft, grid, PICKER_MAX_HEIGHT,
                    ScrollableLayout.ReserveStrategy.RIGHT);
            pickerScroll.setScrollbarSpacing(SCROLLBAR_SPACING);
            pickerScroll.arrangeElements();

            // In that case the layout's width, which includes the scrollbar space, is used instead
            // of the bare grid width.
            final boolean needsScrollbar = grid.getHeight() > PICKER_MAX_HEIGHT;

            final int pickerWidth = needsScrollbar ? pickerScroll.getWidth() : grid.getWidth();
            final int pickerHeight = needsScrollbar ? PICKER_MAX_HEIGHT : grid.getHeight();
            // Centred horizontally at the y where the row list would begin.
            final int pickerX = this.leftPos + (PANEL_WIDTH - pickerWidth) / 2;
            pickerScroll.setPosition(pickerX, y);
            pickerScroll.visitWidgets(this::addRenderableWidget);
            this.pickerRectangle = new ScreenRectangle(pickerX, y, pickerWidth, pickerHeight);
        }
    }

    @Override
    public void extractRenderState(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY, final float partialTicks) {
        // Backgrounds are drawn before super draws the widgets, so the widgets sit on top. The
        // picker backing adds 4 px on every side.
        this.extractMenuBackground(graphics, this.leftPos, this.topPos, PANEL_WIDTH, this.panelHeight);
        if (this.pickerRectangle != null) {
            this.extractMenuBackground(graphics, this.pickerRectangle.left() - 4, this.pickerRectangle.top() - 4,
                    this.pickerRectangle.width() + 8, this.pickerRectangle.height() + 8);
        }
        super.extractRenderState(graphics, mouseX, mouseY, partialTicks);
    }

    private void selectEffect(final Holder.Reference<MobEffect> effect) {
        // Writes the chosen effect into the row that opened the picker, then returns to editor
        // mode with a rebuild.
        if (this.pickerRowIndex != null) {
            this.data.getEffects().get(this.pickerRowIndex).setEffect(effect);
        }
        this.pickerRowIndex = null;
        this.rebuildWidgets();
    }

    /**
     * The x is recomputed because the text width changes. For example, "Required: 9" is narrower
     * than "Required: 120", and the text must stay right-aligned.
     */
    private void refreshRequiredPoints() {
        if (this.requiredPointsWidget != null) {
            final Component requiredText = this.requiredPointsText();
            this.requiredPointsWidget.setX(this.leftPos + PANEL_WIDTH - this.font.width(requiredText) - MARGIN);
            this.requiredPointsWidget.setMessage(requiredText);
        }
        if (this.saveButton != null) {
            this.saveButton.active = this.data.getRequiredPoints() <= this.data.getTotalPoints();
        }
    }

    private Component requiredPointsText() {
        // Show required points in red when current selection exceeds available points.
        final boolean overBudget = this.data.getRequiredPoints() > this.data.getTotalPoints();
        final Component text = Component.literal("Required: " + this.data.getRequiredPoints());
        // Same text, but styled red when over budget.
        return overBudget ? text.copy().withStyle(ChatFormatting.RED) : text;
    }

    @Override
    public boolean mouseClicked(final MouseButtonEvent event, final boolean doubleClick) {
        // While the picker is open, a click outside it only closes the picker. Returning true
        // stops that click from reaching widgets underneath, while clicks inside go to the icon
        // buttons as usual.
        if (this.pickerRowIndex != null && this.pickerRectangle != null
                && !this.pickerRectangle.containsPoint((int) event.x(), (int) event.y())) {
            this.pickerRowIndex = null;
            this.rebuildWidgets();
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

}
