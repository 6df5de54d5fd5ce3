// Stand-in for the host (Minecraft 1.20.1), not the real class: see README.md.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

/** Records what a screen draws instead of drawing it; strings and widgets keep their on-screen place. */
public class GuiGraphics {
    public record Shape(String kind, int x1, int y1, int x2, int y2, int color) {}
    public record Text(String text, float x, float y, int color) {}
    public record Face(ResourceLocation skin, int x, int y, int size) {}
    public record Area(AbstractWidget widget, float x1, float y1, float x2, float y2) {}

    public final List<Shape> shapes = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    public final List<Face> faces = new ArrayList<>();
    public final List<Area> areas = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() { return pose; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { shapes.add(new Shape("fill", x1, y1, x2, y2, color)); }
    public void m_280637_(int x, int y, int width, int height, int color) { shapes.add(new Shape("outline", x, y, x + width, y + height, color)); }
    public void m_280656_(int x1, int x2, int y, int color) { shapes.add(new Shape("hline", x1, y, x2, y, color)); }
    public void m_280315_(int x, int y1, int y2, int color) { shapes.add(new Shape("vline", x, y1, x, y2, color)); }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        Vector3f at = onScreen(x, y);
        texts.add(new Text(text, at.x, at.y, color));
        return x + font.m_92895_(text);
    }

    /** Breaks the text at spaces into lines no wider than the given width. */
    public void m_280554_(Font font, FormattedText text, int x, int y, int width, int color) {
        String line = "";
        for (String word : text.getString().split(" ")) {
            String longer = line.isEmpty() ? word : line + " " + word;
            // A word wider than the width stays whole on its line here, and a newline is not a
            // break. Minecraft's own wrapping breaks inside such a word and at each newline.
            if (!line.isEmpty() && font.m_92895_(longer) > width) {
                m_280056_(font, line, x, y, color, false);
                y += Font.LINE_HEIGHT;
                longer = word;
            }
            line = longer;
        }
        m_280056_(font, line, x, y, color, false);
    }

    public void face(ResourceLocation skin, int x, int y, int size) { faces.add(new Face(skin, x, y, size)); }

    public void area(AbstractWidget widget, int x, int y, int width, int height) {
        Vector3f from = onScreen(x, y);
        Vector3f to = onScreen(x + width, y + height);
        areas.add(new Area(widget, from.x, from.y, to.x, to.y));
    }

    private Vector3f onScreen(int x, int y) {
        return pose.pose().transformPosition(new Vector3f(x, y, 0));
    }
}
