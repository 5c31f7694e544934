// Stand-in for Minecraft's Item: only its registry id matters here.
package net.minecraft.world.item;

public class Item {
}
