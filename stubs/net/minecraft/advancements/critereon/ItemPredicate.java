// Stand-in for Minecraft's ItemPredicate: matches the item of one id.
package net.minecraft.advancements.critereon;

public record ItemPredicate(String item) {
}
