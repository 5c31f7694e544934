/*
 * Edits the rule strings held in Config.RULES, showing each rule as a source box, a direction
 * toggle, a target box and a delete button, with a final row that appends blank rules. Save and
 * Reload collects the complete rows, stores them in the config, hands them to StateManager and
 * sends /reload when a player is connected. View Results opens GeneratedRecipesScreen with this
 * screen as its parent, but only while StateManager.isBusy is false. The rule list object outlives
 * re-init, while the bottom buttons are rebuilt each time.
 */
package com.evrovia.pearity.screen;

import com.evrovia.pearity.Config;
import com.evrovia.pearity.core.StateManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PearityConfigScreen extends Screen {
    private final Screen lastScreen;
    private RuleListWidget ruleList;

    private Button viewResultsBtn;
    private Button saveBtn;

    public PearityConfigScreen(Screen lastScreen) {
        super(Component.literal("Pearity Rule Manager"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        // init runs again on a resize and on coming back from the results: the rows, unsaved edits
        // included, are kept and only resized.
        if (this.ruleList != null) {
            // Only the size changes here; the rows and their typed text stay as they were.
            this.ruleList.updateSizeAndPosition(this.width, this.height - 60, 40);
            // The kept list is added again on each init so that it is among this pass's widgets
            // and keeps drawing and receiving input.
            this.addRenderableWidget(this.ruleList);
        } else {
            // Main rule list takes up almost the entire screen, leaving room at the very top (for description) and bottom (for buttons)
            this.ruleList = new RuleListWidget(this.minecraft, this.width, this.height - 60, 40, 24);
            this.addRenderableWidget(this.ruleList);

            // Populate the list with saved rules
            for (String rule : Config.RULES.get()) {
                this.ruleList.addRule(rule);
            }
            this.ruleList.addAddButtonEntry();
        }

        // Bottom Buttons
        int bottomY = this.height - 25;

        // Both buttons are recreated on every init. The handlers read the fields, so they always
        // refer to the current instances.
        this.saveBtn = Button.builder(Component.literal("Save and Reload"), btn -> {
            this.saveBtn.active = false;
            this.viewResultsBtn.active = false;
            this.saveBtn.setMessage(Component.literal("Processing..."));

            // 1. Gather rules from UI
            List<String> newRules = this.ruleList.getAllRules();

            // 2. Save to config
            Config.RULES.set(newRules);
            Config.SPEC.save();

            // 3. Update StateManager
            StateManager.updateRules(newRules);

            // 4. Trigger /reload
            if (this.minecraft.player != null) {
                // sendCommand takes the command without a leading slash. It is skipped when no
                // player exists, so the config and StateManager are still updated.
                this.minecraft.player.connection.sendCommand("reload");
            }

            // 5. Re-enable buttons
            this.saveBtn.active = true;
            this.saveBtn.setMessage(Component.literal("Save and Reload"));
            this.viewResultsBtn.active = true;
        }).bounds(this.width / 2 - 105, bottomY, 100, 20).build();
        this.addRenderableWidget(this.saveBtn);

        // View Results (opens the generated recipes screen)
        this.viewResultsBtn = Button.builder(Component.literal("View Results ->"), btn -> {
            // Clicks do nothing while StateManager.isBusy is true. The results screen reads the
            // files as it is constructed and returns here on Back, with the rule list and any
            // unsaved edits intact.
            if (!StateManager.isBusy) {
                this.minecraft.setScreen(new GeneratedRecipesScreen(this));
            }
        }).bounds(this.width / 2 + 5, bottomY, 100, 20).build();
        this.addRenderableWidget(this.viewResultsBtn);
    }



    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // The title is drawn at y=8 and the hint at y=20, both above the list's top edge at 40.
        guiGraphics.drawCenteredString(this.font, this.title, this.width / 2, 8, 0xFFFFFF);

        // Meta-description at the top
        String desc = "Wildcards: '*' = Everything, '?' = Matching Variable";
        guiGraphics.drawCenteredString(this.font, desc, this.width / 2, 20, 0xAAAAAA);
    }

    @Override
    public void onClose() {
        // Escape returns to the previous screen without saving, so edits made after the last save
        // are not written.
        this.minecraft.setScreen(lastScreen);
    }

    // --- INNER CLASSES ---

    class RuleListWidget extends ContainerObjectSelectionList<RuleListWidget.BaseEntry> {

        public RuleListWidget(Minecraft mc, int width, int height, int y0, int itemHeight) {
            super(mc, width, height, y0, itemHeight);
        }

        @Override
        public int getRowWidth() {
            // The scrollbar is drawn 10 px from the right edge, inside the margin left by this
            // width.
            return this.width - 60; // Give space for the scrollbar
        }

        @Override
        protected int getScrollbarPosition() {
            return this.width - 10;
        }

        public void addRule(String ruleString) {
            // When the add row is last, the new rule goes just above it. For example, with [rule,
            // rule, add] the size is 3 and the rule is inserted at index 2, keeping the button at
            // the end. Before the add row exists, the rule is appended.
            int size = this.children().size();
            if (size > 0 && this.children().get(size - 1) instanceof AddButtonEntry) {
                this.children().add(size - 1, new RuleEntry(ruleString));
            } else {
                this.addEntry(new RuleEntry(ruleString));
            }
        }

        public void addAddButtonEntry() {
            this.addEntry(new AddButtonEntry());
        }

        /**
         * Only RuleEntry rows are read, in display order. Rows whose getRuleString is empty are
         * skipped.
         */
        public List<String> getAllRules() {
            List<String> rules = new ArrayList<>();
            for (BaseEntry entry : this.children()) {
                if (entry instanceof RuleEntry ruleEntry) {
                    String r = ruleEntry.getRuleString();
                    if (!r.isEmpty()) rules.add(r);
                }
            }
            return rules;
        }

        // Abstract base so we can have different entry types (Rule vs Add Button)
        static abstract class BaseEntry extends ContainerObjectSelectionList.Entry<BaseEntry> {}

        class AddButtonEntry extends BaseEntry {
            private final Button addBtn;

            public AddButtonEntry() {
                // addRule places the blank row directly above this button's row.
                this.addBtn = Button.builder(Component.literal("+ Add New Rule"), btn -> {
                    RuleListWidget.this.addRule(""); // Add an empty rule
                }).bounds(0, 0, 100, 20).build();
            }

            @Override
            public void render(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
                // The position is set every frame because scrolling and resizing move the row. For
                // example, a 200-px row puts the button at left+50.
                this.addBtn.setX(left + (width - 100) / 2); // Center it
                this.addBtn.setY(top);
                this.addBtn.render(guiGraphics, mouseX, mouseY, partialTick);
            }

            @Override
            public List<? extends GuiEventListener> children() { return List.of(addBtn); }
            @Override
            public List<? extends NarratableEntry> narratables() { return List.of(addBtn); }
        }

        class RuleEntry extends BaseEntry {
            private final EditBox sourceBox;
            private final EditBox targetBox;
            private final Button toggleBtn;
            private final Button deleteBtn;
            private boolean isBidirectional = false;

            public RuleEntry(String ruleData) {
                // 1. Parse the existing string to determine direction and text
                String left = "";
                String right = "";

                // "<->" is tested first because it contains "->". Otherwise "a <-> b" would split
                // on "->" and give a source of "a <".
                if (ruleData.contains("<->")) {
                    isBidirectional = true;
                    // Only the first two parts are used, so "a -> b -> c" loads as source "a" and
                    // target "b".
                    String[] parts = ruleData.split("<->");
                    if (parts.length > 0) left = parts[0].trim();
                    if (parts.length > 1) right = parts[1].trim();
                } else if (ruleData.contains("->")) {
                    String[] parts = ruleData.split("->");
                    if (parts.length > 0) left = parts[0].trim();
                    if (parts.length > 1) right = parts[1].trim();
                } else {
                    // Handle blank rules or broken states
                    left = ruleData;
                }

                // 2. Calculate widths based on the widget's total width
                int totalWidth = RuleListWidget.this.getRowWidth();
                int btnWidth = 30;
                int delWidth = 20;
                int spacing = 5;

                // For example, a 340-px row gives (340 - 30 - 20 - 15) / 2 = 137 px per box.
                // render later replaces this width with (width - 60) / 2.
                int boxWidth = (totalWidth - btnWidth - delWidth - (spacing * 3)) / 2;

                // 3. Initialize Widgets
                this.sourceBox = new EditBox(Minecraft.getInstance().font, 0, 0, boxWidth, 18, Component.empty());
                this.sourceBox.setMaxLength(256);
                this.sourceBox.setValue(left);

                this.targetBox = new EditBox(Minecraft.getInstance().font, 0, 0, boxWidth, 18, Component.empty());
                this.targetBox.setMaxLength(256);
                this.targetBox.setValue(right);

                // The flag drives both the separator that getRuleString writes and this label.
                this.toggleBtn = Button.builder(Component.literal(isBidirectional ? "<->" : "->"), btn -> {
                    isBidirectional = !isBidirectional;
                    btn.setMessage(Component.literal(isBidirectional ? "<->" : "->"));
                }).bounds(0, 0, btnWidth, 18).build();

                // Removing the row discards its text. It stays out of the config only after the
                // next save.
                this.deleteBtn = Button.builder(Component.literal("X"), btn -> {
                    // Remove this entry from the parent list
                    RuleListWidget.this.removeEntry(this);
                }).bounds(0, 0, delWidth, 18).build();
            }

            public String getRuleString() {
                String s = sourceBox.getValue().trim();
                String t = targetBox.getValue().trim();
                // Either side being blank yields "", which getAllRules skips. For example, " stone
                // " and "dirt" with the toggle on give "stone <-> dirt".
                if (s.isEmpty() || t.isEmpty()) return "";
                return s + (isBidirectional ? " <-> " : " -> ") + t;
            }

            @Override
            public void render(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovering, float partialTick) {
                // 1. Update positions for this specific frame (Handles resizing)
                int spacing = 5;
                this.sourceBox.setX(left);
                this.sourceBox.setY(top + 2);
                // Each widget is placed at the right edge of the one before it plus 5 px. For
                // example, width 280 gives 110-px boxes, the toggle at left+115, the target at
                // left+150 and delete at left+265.
                this.sourceBox.setWidth((width - 60) / 2);

                this.toggleBtn.setX(sourceBox.getX() + sourceBox.getWidth() + spacing);
                this.toggleBtn.setY(top + 2);

                this.targetBox.setX(toggleBtn.getX() + toggleBtn.getWidth() + spacing);
                this.targetBox.setY(top + 2);
                this.targetBox.setWidth((width - 60) / 2);

                this.deleteBtn.setX(targetBox.getX() + targetBox.getWidth() + spacing);
                this.deleteBtn.setY(top + 2);
                deleteBtn.visible = true;

                if(!hovering)
                    guiGraphics.fill(deleteBtn.getX(), deleteBtn.getY(), deleteBtn.getX() + deleteBtn.getWidth(), deleteBtn.getY() + deleteBtn.getHeight(), 0);
                // 2. Render the widgets
                this.sourceBox.render(guiGraphics, mouseX, mouseY, partialTick);
                this.targetBox.render(guiGraphics, mouseX, mouseY, partialTick);
                this.toggleBtn.render(guiGraphics, mouseX, mouseY, partialTick);
                this.deleteBtn.render(guiGraphics, mouseX, mouseY, partialTick);
            }

            @Override
            public List<? extends GuiEventListener> children() { return List.of(sourceBox, targetBox, toggleBtn, deleteBtn); }
            @Override
            public List<? extends NarratableEntry> narratables() { return List.of(sourceBox, targetBox, toggleBtn, deleteBtn); }
        }
    }
}
